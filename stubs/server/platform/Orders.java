// Stand-in for the supplier platform's HTTP API (not the real server): stores, orders, shipping, one-key orders, scan receipt, push messages.
package platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The vendor's stores (branch companies) and the order lines for the days around today, from
 * seed-orders.json: "vendor", "stores", "customers" (the shops goods go to), "goods" (skus with
 * their sale units "ssus"; rate = sku units per sale unit) and "orders" (one line each: day,
 * store, source 1 采购 / 2 备货 / 3 直送, sku, customer, qty in sale units, status 0 waiting /
 * 1 shipped, netWeight in sku units once shipped, printStatus, optional sortStatus 2 = shipped
 * by the sorting machine, optional cancelled). Push messages are made from the lines: one per
 * store, day and source (new orders), one per store and day for cancelled lines.
 */
public class Orders {
    private static final String[] SOURCES = {"全部", "采购", "备货", "直送"};

    static void register(PlatformServer s) {
        s.route("v3/authStore/list", c -> storeList(c.state(), true));
        s.route("authStore/list", c -> storeList(c.state(), false));
        s.route("v2/order/query", Orders::query);
        s.route("v2/order/detail", Orders::detail);
        s.route("v4/order/detail", Orders::doubleUnitDetail);
        s.route("order/manualOut", c -> manualOut(c, true));
        s.route("order/unWmsManualOut", c -> manualOut(c, false));
        s.route("v5/order/batchOrder", Orders::batchOrder);
        s.route("oneKeyOrder/listing", Orders::oneKeyOrder);
        s.route("oneKeyOrder/list", c -> page(records(c.state()), c.body()));
        s.route("v4/scan/scanAndCheck", Orders::scanCheck);
        s.route("v4/scan/receive", Orders::scanReceive);
        s.route("push/message/page", Orders::messagePage);
        s.route("push/message/getPushSku", Orders::pushSkus);
    }

    // ---- accessors, also for the other areas ----

    static JSONObject area(PlatformState st) {
        return st.area("orders");
    }

    public static JSONObject vendor(PlatformState st) {
        return area(st).getJSONObject("vendor");
    }

    public static JSONArray stores(PlatformState st) {
        return area(st).getJSONArray("stores");
    }

    /** The store with this id, or null. */
    public static JSONObject store(PlatformState st, long id) {
        return find(stores(st), "id", id);
    }

    public static JSONArray goods(PlatformState st) {
        return area(st).getJSONArray("goods");
    }

    public static JSONObject sku(PlatformState st, long skuId) {
        return find(goods(st), "skuId", skuId);
    }

    static JSONObject customer(PlatformState st, long id) {
        return find(area(st).getJSONArray("customers"), "id", id);
    }

    /** The live order lines. */
    static JSONArray lines(PlatformState st) {
        return area(st).getJSONArray("orders");
    }

    static JSONObject line(PlatformState st, long id) {
        return find(lines(st), "id", id);
    }

    /** The default delivery day: tomorrow, "yyyy-MM-dd". */
    public static String defaultDay() {
        return PlatformState.today(1);
    }

    /**
     * Copies of the shipped, not cancelled lines: id, storeId, storeName, day ("yyyy-MM-dd"), date
     * (millis), skuId, skuNo, spuName, skuSpec, skuUnit, qty (ordered, sku units), ssuQty, ssuUnit,
     * netWeight (shipped, sku units), price (per sku unit), amount (netWeight x price), customerId,
     * customerName, source, received (the store confirmed receipt of that day by scan).
     */
    public static List<JSONObject> shippedLines(PlatformState st) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : objects(lines(st))) {
            if (l.getIntValue("status") != 1 || l.getBooleanValue("cancelled")) {
                continue;
            }
            JSONObject sku = sku(st, l.getLongValue("skuId"));
            JSONObject store = store(st, l.getLongValue("storeId"));
            JSONObject cust = customer(st, l.getLongValue("customerId"));
            double price = sku.getDoubleValue("price");
            double net = l.getDoubleValue("netWeight");
            JSONObject v = new JSONObject(true);
            v.put("id", l.getLongValue("id"));
            v.put("storeId", l.getLongValue("storeId"));
            v.put("storeName", store == null ? null : store.getString("store_name"));
            v.put("day", l.getString("day"));
            v.put("date", l.getLongValue("date"));
            v.put("skuId", sku.getLongValue("skuId"));
            v.put("skuNo", sku.getString("skuNo"));
            v.put("spuName", sku.getString("spuName"));
            v.put("skuSpec", sku.getString("skuSpec"));
            v.put("skuUnit", sku.getString("skuUnit"));
            v.put("qty", round(purchaseQty(st, l)));
            v.put("ssuQty", l.getDoubleValue("qty"));
            v.put("ssuUnit", unit(st, l));
            v.put("netWeight", round(net));
            v.put("price", price);
            v.put("amount", round(net * price));
            v.put("customerId", l.getLongValue("customerId"));
            v.put("customerName", cust == null ? null : cust.getString("name"));
            v.put("source", l.getIntValue("source"));
            v.put("received", received(st).contains(l.getLongValue("storeId") + "|" + l.getString("day")));
            out.add(v);
        }
        return out;
    }

    // ---- stores ----

    private static Object storeList(PlatformState st, boolean withShop) {
        JSONArray out = new JSONArray();
        for (JSONObject s : objects(stores(st))) {
            JSONObject o = new JSONObject(true);
            o.put("id", s.getLongValue("id"));
            if (withShop) {
                o.put("shop_id", s.getLongValue("shop_id"));
            }
            o.put("store_name", s.getString("store_name"));
            o.put("store_no", s.getString("store_no"));
            out.add(o);
        }
        return out;
    }

    // ---- order lists ----

    /** GoodListFragment (OrderRequest, camelCase) or QueryOrderFragment (snake_case) on one path. */
    private static Object query(Call c) {
        JSONObject b = c.body();
        PlatformState st = c.state();
        if (b.containsKey("store_id") || b.containsKey("order_status")) {
            return queryItems(st, b);
        }
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> sel = select(st, b.getLongValue("storeId"), b.getLongValue("date"), b.getString("orderStatus"),
                b.getIntValue("source"), 0, false);
        for (Map.Entry<Long, List<JSONObject>> e : bySku(st, sel).entrySet()) {
            JSONObject sku = sku(st, e.getKey());
            double ordered = 0;
            double out = 0;
            for (JSONObject l : e.getValue()) {
                ordered += purchaseQty(st, l);
                out += l.getIntValue("status") == 1 ? l.getDoubleValue("netWeight") : 0;
            }
            JSONObject row = new JSONObject(true);
            row.put("skuId", sku.getLongValue("skuId"));
            row.put("skuNo", sku.getString("skuNo"));
            row.put("spuName", sku.getString("spuName"));
            row.put("skuSpec", sku.getString("skuSpec"));
            row.put("skuUnit", sku.getString("skuUnit"));
            row.put("sorting", sku.getIntValue("sorting"));
            row.put("double_unit", sku.getIntValue("double_unit"));
            row.put("purchaseTotalQty", orderedText(st, e.getValue()));
            row.put("sku_total_qty", fmt(ordered) + sku.getString("skuUnit"));
            row.put("outTotalQty", fmt(out));
            rows.add(row);
        }
        return page(rows, b);
    }

    /** QueryOrderItem rows: every line of the store and day, cancelled ones struck through. */
    private static Object queryItems(PlatformState st, JSONObject b) {
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> sel = select(st, b.getLongValue("store_id"), b.getLongValue("date"), b.getString("order_status"),
                0, 0, true);
        for (Map.Entry<Long, List<JSONObject>> e : bySku(st, sel).entrySet()) {
            JSONObject sku = sku(st, e.getKey());
            List<JSONObject> live = new ArrayList<>();
            JSONArray parts = new JSONArray();
            double out = 0;
            for (JSONObject l : e.getValue()) {
                boolean cancelled = l.getBooleanValue("cancelled");
                if (!cancelled) {
                    live.add(l);
                    out += l.getIntValue("status") == 1 ? l.getDoubleValue("netWeight") : 0;
                }
                JSONObject p = new JSONObject(true);
                p.put("id", l.getLongValue("id"));
                p.put("ssu_qty_str", fmt(l.getDoubleValue("qty")) + unit(st, l));
                p.put("status", cancelled ? 1 : 0);
                parts.add(p);
            }
            JSONObject row = new JSONObject(true);
            row.put("sku_id", sku.getLongValue("skuId"));
            row.put("sku_no", sku.getString("skuNo"));
            row.put("spu_name", sku.getString("spuName"));
            row.put("sku_spec", sku.getString("skuSpec"));
            row.put("sku_unit", sku.getString("skuUnit"));
            row.put("sorting", sku.getIntValue("sorting"));
            row.put("purchase_total_qty", live.isEmpty() ? "0" + sku.getString("skuUnit") : orderedText(st, live));
            row.put("out_total_qty", fmt(out));
            row.put("ssu_qty_str_list", parts);
            rows.add(row);
        }
        return page(rows, b);
    }

    /** OrderDetail rows of one sku. */
    private static Object detail(Call c) {
        JSONObject b = c.body();
        PlatformState st = c.state();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject l : select(st, b.getLongValue("storeId"), b.getLongValue("date"), b.getString("orderStatus"),
                b.getIntValue("source"), b.getLongValue("skuId"), false)) {
            rows.add(detailRow(st, l));
        }
        return page(rows, b);
    }

    /** DiffUnitGood rows of one sku, split by whether the line's sale unit is the sku unit. */
    private static Object doubleUnitDetail(Call c) {
        JSONObject b = c.body();
        PlatformState st = c.state();
        List<JSONObject> diff = new ArrayList<>();
        List<JSONObject> same = new ArrayList<>();
        int allConvert = 1;
        List<JSONObject> sel = select(st, b.getLongValue("store_id"), b.getLongValue("date"), b.getString("order_status"),
                b.getIntValue("source"), b.getLongValue("sku_id"), false);
        for (JSONObject l : sel) {
            JSONObject sku = sku(st, l.getLongValue("skuId"));
            if (unit(st, l).equals(sku.getString("skuUnit"))) {
                same.add(diffRow(st, l));
            } else {
                diff.add(diffRow(st, l));
            }
        }
        // all_convert: every different-unit line of this sku, store and day has a shipped weight
        for (JSONObject l : select(st, b.getLongValue("store_id"), b.getLongValue("date"), "0", 0, b.getLongValue("sku_id"), false)) {
            if (!unit(st, l).equals(sku(st, l.getLongValue("skuId")).getString("skuUnit"))) {
                allConvert = 0;
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("all_convert", allConvert);
        out.put("double_unit_sku_page", page(diff, b));
        out.put("single_unit_sku_page", page(same, b));
        return out;
    }

    static JSONObject detailRow(PlatformState st, JSONObject l) {
        JSONObject sku = sku(st, l.getLongValue("skuId"));
        JSONObject cust = customer(st, l.getLongValue("customerId"));
        JSONObject r = new JSONObject(true);
        r.put("id", l.getLongValue("id"));
        r.put("taskId", l.getLongValue("id"));
        r.put("deliverNo", cust.getString("deliver_no"));
        r.put("orderTypeName", SOURCES[l.getIntValue("source")]);
        r.put("customerId", cust.getLongValue("id"));
        r.put("customerNo", cust.getString("no"));
        r.put("customerName", cust.getString("name"));
        r.put("storeNo", cust.getString("store_no"));
        r.put("storeName", cust.getString("name"));
        r.put("customer_rate_str", cust.getString("rate"));
        r.put("short_url", cust.getString("short_url"));
        r.put("sortStatus", l.getIntValue("sortStatus"));
        r.put("display", 1);
        r.put("skuId", sku.getLongValue("skuId"));
        r.put("skuNo", sku.getString("skuNo"));
        r.put("spuName", sku.getString("spuName"));
        r.put("skuSpec", sku.getString("skuSpec"));
        r.put("skuUnit", sku.getString("skuUnit"));
        r.put("standardFlag", sku.getIntValue("standardFlag"));
        r.put("purchaseQty", fmt(purchaseQty(st, l)));
        r.put("ssuPurchaseQty", fmt(l.getDoubleValue("qty")));
        r.put("ssu_purchase_qty_num", l.getDoubleValue("qty"));
        r.put("ssuUnit", unit(st, l));
        r.put("ssuSpec", ssu(st, l).getString("spec"));
        r.put("netWeight", l.getIntValue("status") == 1 ? fmt(l.getDoubleValue("netWeight")) : null);
        r.put("printStatus", l.getIntValue("printStatus"));
        r.put("note", l.getString("note"));
        return r;
    }

    private static JSONObject diffRow(PlatformState st, JSONObject l) {
        JSONObject d = detailRow(st, l);
        JSONObject r = new JSONObject(true);
        r.put("id", d.get("id"));
        r.put("task_id", String.valueOf(d.get("taskId")));
        r.put("deliver_no", d.get("deliverNo"));
        r.put("order_type_name", d.get("orderTypeName"));
        r.put("customer_id", String.valueOf(d.get("customerId")));
        r.put("store_id", l.getLongValue("storeId"));
        r.put("store_no", d.get("storeNo"));
        r.put("store_name", d.get("storeName"));
        r.put("customer_rate_str", d.get("customer_rate_str"));
        r.put("short_url", d.get("short_url"));
        r.put("sort_status", d.get("sortStatus"));
        r.put("display", 1);
        r.put("sku_id", d.get("skuId"));
        r.put("sku_no", d.get("skuNo"));
        r.put("spu_name", d.get("spuName"));
        r.put("sku_spec", d.get("skuSpec"));
        r.put("sku_unit", d.get("skuUnit"));
        r.put("standard_flag", d.get("standardFlag"));
        r.put("purchase_qty", d.get("purchaseQty"));
        r.put("ssu_purchase_qty", d.get("ssuPurchaseQty"));
        r.put("ssu_purchase_qty_num", d.get("ssu_purchase_qty_num"));
        r.put("ssu_unit", d.get("ssuUnit"));
        r.put("ssu_spec", d.get("ssuSpec"));
        r.put("netWeight", d.get("netWeight"));
        r.put("printStatus", d.get("printStatus"));
        r.put("note", d.get("note"));
        return r;
    }

    // ---- shipping ----

    /** One line (OrderManualItem). manualOut ships a waiting line; unWmsManualOut corrects a weight. */
    private static Object manualOut(Call c, boolean waitingOnly) throws ApiException {
        JSONObject b = c.body();
        JSONObject l = line(c.state(), b.getLongValue("id"));
        if (l == null) {
            throw new ApiException(1, "订单不存在");
        }
        if (l.getBooleanValue("cancelled")) {
            throw new ApiException(1, "该订单已取消");
        }
        Double net = b.getDouble("netWeight");
        if (net == null || net < 0 || (waitingOnly && net == 0)) {
            throw new ApiException(1, "请输入数量");
        }
        if (waitingOnly && l.getIntValue("status") == 1) {
            throw new ApiException(1, "该订单已出货");
        }
        if (!waitingOnly && l.getIntValue("sortStatus") == 2) {
            throw new ApiException(1, "该订单已由分拣机出库，不能修改");
        }
        ship(l, net);
        c.msg("出货成功");
        return null;
    }

    /** BatchOrderSubmitRequest: ships every listed line with its weight, or none if one is wrong. */
    private static Object batchOrder(Call c) throws ApiException {
        JSONObject b = c.body();
        JSONArray tasks = b.getJSONArray("tasks");
        if (tasks == null || tasks.isEmpty()) {
            throw new ApiException(1, "请选择要出货的商品");
        }
        long storeId = b.getLongValue("store_id");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            JSONObject t = tasks.getJSONObject(i);
            JSONObject l = line(c.state(), t.getLongValue("id"));
            if (l == null) {
                throw new ApiException(1, "订单不存在: " + t.getLongValue("id"));
            }
            if (l.getBooleanValue("cancelled")) {
                throw new ApiException(1, "订单已取消: " + t.getLongValue("id"));
            }
            if (storeId != 0 && l.getLongValue("storeId") != storeId) {
                throw new ApiException(1, "订单不属于该分公司");
            }
            if (t.getDouble("net_weight") == null || t.getDoubleValue("net_weight") < 0) {
                throw new ApiException(1, "请输入数量");
            }
            found.add(l);
        }
        for (int i = 0; i < found.size(); i++) {
            ship(found.get(i), tasks.getJSONObject(i).getDoubleValue("net_weight"));
        }
        c.msg("出货成功");
        return null;
    }

    private static void ship(JSONObject l, double net) {
        l.put("status", 1);
        l.put("netWeight", round(net));
    }

    // ---- one-key orders ----

    private static Object oneKeyOrder(Call c) throws ApiException {
        JSONObject b = c.body();
        JSONObject store = store(c.state(), b.getLongValue("storeId"));
        if (store == null) {
            throw new ApiException(1, "请选择分公司");
        }
        if (b.getLongValue("deliveryDate") == 0) {
            throw new ApiException(1, "请选择日期");
        }
        JSONObject vendor = vendor(c.state());
        JSONObject r = new JSONObject(true);
        r.put("ct", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.put("cu", vendor.getString("contact"));
        r.put("storeId", store.getLongValue("id"));
        r.put("storeName", store.getString("store_name"));
        r.put("deliveryDate", PlatformState.day(b.getLongValue("deliveryDate")));
        records(c.state()).add(0, r);
        c.msg("提交成功");
        return null;
    }

    private static List<JSONObject> records(PlatformState st) {
        JSONArray a = area(st).getJSONArray("oneKeyRecords");
        if (a == null) {
            a = new JSONArray();
            area(st).put("oneKeyRecords", a);
        }
        return (List) a;
    }

    // ---- scan receipt ----

    /** The code "<vendorId>_<storeId>": answers the oldest shipped, not received day (else tomorrow). */
    private static Object scanCheck(Call c) throws ApiException {
        JSONObject b = c.body();
        if (!String.valueOf(c.vendorId()).equals(b.getString("id"))) {
            throw new ApiException(1, "二维码无效");
        }
        JSONObject store = storeOf(c.state(), b.getString("store_id"));
        String day = null;
        for (JSONObject l : shippedLines(c.state())) {
            if (l.getLongValue("storeId") == store.getLongValue("id") && !l.getBooleanValue("received")
                    && (day == null || l.getString("day").compareTo(day) < 0)) {
                day = l.getString("day");
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("delivery_date", day == null ? defaultDay() : day);
        out.put("store_id", store.getString("id"));
        out.put("store_name", store.getString("store_name"));
        return out;
    }

    private static Object scanReceive(Call c) throws ApiException {
        JSONObject b = c.body();
        JSONObject store = storeOf(c.state(), b.getString("store_id"));
        String day = PlatformState.day(b.getLongValue("deliver_date"));
        String key = store.getLongValue("id") + "|" + day;
        boolean shipped = false;
        for (JSONObject l : shippedLines(c.state())) {
            shipped |= l.getLongValue("storeId") == store.getLongValue("id") && day.equals(l.getString("day"));
        }
        if (!shipped) {
            throw new ApiException(1, "该日期没有出货记录");
        }
        if (received(c.state()).contains(key)) {
            throw new ApiException(1, "该日期已入库，请勿重复提交");
        }
        received(c.state()).add(key);
        c.msg("入库成功");
        return null;
    }

    private static JSONObject storeOf(PlatformState st, String id) throws ApiException {
        JSONObject store = null;
        try {
            store = store(st, Long.parseLong(id == null ? "" : id.trim()));
        } catch (NumberFormatException ignored) {
        }
        if (store == null) {
            throw new ApiException(1, "分公司不存在");
        }
        return store;
    }

    /** Keys "storeId|yyyy-MM-dd" of the days a store confirmed by scan. */
    static List<Object> received(PlatformState st) {
        JSONArray a = area(st).getJSONArray("received");
        if (a == null) {
            a = new JSONArray();
            area(st).put("received", a);
        }
        return a;
    }

    // ---- push messages ----

    /** Messages newest first; each: push_id, push_type (0 new, 9 cancelled), time, store, day, source, lines. */
    static List<JSONObject> messages(PlatformState st) {
        JSONObject ids = child(area(st), "pushIds");
        JSONObject read = child(area(st), "pushRead");
        List<JSONObject> sorted = objects(lines(st));
        sorted.sort(Comparator.<JSONObject>comparingLong(l -> l.getLongValue("date"))
                .thenComparingLong(l -> l.getLongValue("storeId"))
                .thenComparingInt(l -> l.getIntValue("source"))
                .thenComparingLong(l -> l.getLongValue("id")));
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject l : sorted) {
            boolean cancelled = l.getBooleanValue("cancelled");
            String key = l.getLongValue("storeId") + "|" + l.getString("day") + "|" + (cancelled ? 0 : l.getIntValue("source"))
                    + "|" + (cancelled ? 9 : 0);
            JSONObject m = groups.get(key);
            if (m == null) {
                if (!ids.containsKey(key)) {
                    ids.put(key, 70001L + ids.size());
                }
                long pushId = ids.getLongValue(key);
                int storeIndex = stores(st).indexOf(store(st, l.getLongValue("storeId")));
                m = new JSONObject(true);
                m.put("push_id", pushId);
                m.put("push_type", cancelled ? 9 : 0);
                m.put("storeId", l.getLongValue("storeId"));
                m.put("day", l.getString("day"));
                m.put("date", l.getLongValue("date"));
                m.put("source", cancelled ? 0 : l.getIntValue("source"));
                // new orders arrive two mornings before delivery, cancellations the evening before
                long time = l.getLongValue("date") - (cancelled ? 86400000L : 2 * 86400000L)
                        + (cancelled ? 19 : 9) * 3600000L + (storeIndex * 10 + l.getIntValue("source")) * 60000L;
                m.put("time", Math.min(time, System.currentTimeMillis()));
                m.put("read", read.getBooleanValue(String.valueOf(pushId)));
                m.put("lines", new ArrayList<JSONObject>());
                groups.put(key, m);
            }
            ((List<JSONObject>) m.get("lines")).add(l);
        }
        List<JSONObject> out = new ArrayList<>(groups.values());
        out.sort(Comparator.<JSONObject>comparingLong(m -> m.getLongValue("time"))
                .thenComparingLong(m -> m.getLongValue("push_id")).reversed());
        return out;
    }

    /** {total, unread, read} message counts. */
    static int[] messageCounts(PlatformState st) {
        int unread = 0;
        List<JSONObject> all = messages(st);
        for (JSONObject m : all) {
            unread += m.getBooleanValue("read") ? 0 : 1;
        }
        return new int[]{all.size(), unread, all.size() - unread};
    }

    private static Object messagePage(Call c) {
        PlatformState st = c.state();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : messages(st)) {
            JSONObject store = store(st, m.getLongValue("storeId"));
            boolean cancel = m.getIntValue("push_type") == 9;
            int skus = bySku(st, (List<JSONObject>) m.get("lines")).size();
            String when = m.getString("day").substring(5).replace('-', '月') + "日";
            JSONObject n = new JSONObject(true);
            n.put("push_id", m.getLongValue("push_id"));
            n.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.getLongValue("time"))));
            n.put("title", cancel ? "取消订单提醒" : "新订单提醒");
            n.put("content", cancel
                    ? store.getString("store_name") + " " + when + "配送的订单有" + skus + "个商品已取消"
                    : store.getString("store_name") + " " + when + "配送的" + SOURCES[m.getIntValue("source")] + "订单共" + skus + "个商品，请及时出货");
            n.put("msg_read", m.getBooleanValue("read") ? 1 : 0);
            n.put("ground_action", groundAction(m));
            JSONObject extra = new JSONObject();
            extra.put("extrasparam", notifyExtra(st, m).toJSONString());
            n.put("extras_prams", extra.toJSONString());
            rows.add(n);
        }
        return page(rows, c.body());
    }

    /** Purchase orders and cancellations open the goods list; the others go to the waiting list. */
    private static String groundAction(JSONObject m) {
        return m.getIntValue("push_type") == 9 || m.getIntValue("source") == 1 ? "pushGoodsDetail" : "";
    }

    /** The NotifyExtra a message carries as "extrasparam" text in extras_prams, as a push does in n_extras. */
    private static JSONObject notifyExtra(PlatformState st, JSONObject m) {
        JSONObject store = store(st, m.getLongValue("storeId"));
        boolean cancel = m.getIntValue("push_type") == 9;
        JSONObject e = new JSONObject(true);
        e.put("storeId", store.getLongValue("id"));
        e.put("storeName", store.getString("store_name"));
        e.put("shopId", store.getLongValue("shop_id"));
        e.put("date", m.getLongValue("date"));
        e.put("source", cancel ? 1 : m.getIntValue("source"));
        e.put("orderStatus", cancel ? "2" : "0");
        e.put("action", cancel ? "order" : "wait");
        e.put("pushId", m.getLongValue("push_id"));
        e.put("groundAction", groundAction(m));
        return e;
    }

    private static Object pushSkus(Call c) throws ApiException {
        PlatformState st = c.state();
        long pushId = c.body().getLongValue("push_id");
        JSONObject m = null;
        for (JSONObject each : messages(st)) {
            if (each.getLongValue("push_id") == pushId) {
                m = each;
            }
        }
        if (m == null) {
            throw new ApiException(1, "消息不存在");
        }
        child(area(st), "pushRead").put(String.valueOf(pushId), true);
        JSONArray skus = new JSONArray();
        for (Map.Entry<Long, List<JSONObject>> e : bySku(st, (List<JSONObject>) m.get("lines")).entrySet()) {
            JSONObject sku = sku(st, e.getKey());
            JSONObject s = new JSONObject(true);
            s.put("sku_id", e.getKey());
            s.put("spu_name", sku.getString("spuName"));
            s.put("sku_spec", sku.getString("skuSpec"));
            s.put("sku_unit", sku.getString("skuUnit"));
            s.put("ssu_qty_str", orderedText(st, e.getValue()));
            skus.add(s);
        }
        JSONObject out = new JSONObject(true);
        out.put("sku_list", skus);
        out.put("push_type", m.getIntValue("push_type"));
        out.put("c_t_str", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.getLongValue("time"))));
        out.put("order_query_output", notifyExtra(st, m));
        return out;
    }

    // ---- helpers ----

    /**
     * Lines of one store and day (date in millis, any time of that day). status "0" waiting, "1"
     * shipped, anything else both; source 0 and skuId 0 match all. Cancelled lines only when asked.
     */
    static List<JSONObject> select(PlatformState st, long storeId, long date, String status, int source, long skuId,
                                   boolean withCancelled) {
        String day = PlatformState.day(date);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : objects(lines(st))) {
            boolean cancelled = l.getBooleanValue("cancelled");
            boolean byStatus = "0".equals(status) || "1".equals(status);
            if (l.getLongValue("storeId") != storeId || !day.equals(l.getString("day"))
                    || (source != 0 && l.getIntValue("source") != source)
                    || (skuId != 0 && l.getLongValue("skuId") != skuId)
                    || (cancelled && (!withCancelled || byStatus))
                    || (byStatus && !status.equals(l.getString("status")))) {
                continue;
            }
            out.add(l);
        }
        return out;
    }

    /** Lines grouped by sku, in the order of the goods list. */
    static Map<Long, List<JSONObject>> bySku(PlatformState st, List<JSONObject> lines) {
        Map<Long, List<JSONObject>> out = new LinkedHashMap<>();
        for (JSONObject sku : objects(goods(st))) {
            for (JSONObject l : lines) {
                if (l.getLongValue("skuId") == sku.getLongValue("skuId")) {
                    out.computeIfAbsent(sku.getLongValue("skuId"), k -> new ArrayList<>()).add(l);
                }
            }
        }
        return out;
    }

    /** The line's sale unit entry of its sku. */
    static JSONObject ssu(PlatformState st, JSONObject l) {
        JSONObject sku = sku(st, l.getLongValue("skuId"));
        JSONArray ssus = sku.getJSONArray("ssus");
        JSONObject found = find(ssus, "unit", unit(st, l));
        return found != null ? found : ssus.getJSONObject(0);
    }

    static String unit(PlatformState st, JSONObject l) {
        String u = l.getString("ssuUnit");
        return u != null ? u : sku(st, l.getLongValue("skuId")).getString("skuUnit");
    }

    /** Ordered quantity in sku units. */
    static double purchaseQty(PlatformState st, JSONObject l) {
        return l.getDoubleValue("qty") * ssu(st, l).getDoubleValue("rate");
    }

    /** Ordered quantities per sale unit, "3箱+12斤". */
    static String orderedText(PlatformState st, List<JSONObject> lines) {
        Map<String, Double> byUnit = new LinkedHashMap<>();
        for (JSONObject l : lines) {
            byUnit.merge(unit(st, l), l.getDoubleValue("qty"), Double::sum);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Double> e : byUnit.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "+").append(fmt(e.getValue())).append(e.getKey());
        }
        return sb.toString();
    }

    /** {total, rows} of one page; page from 1, size 0 = all. */
    static JSONObject page(List<?> rows, JSONObject b) {
        int page = Math.max(1, b.getIntValue("page"));
        int size = b.getIntValue("size") <= 0 ? Math.max(rows.size(), 1) : b.getIntValue("size");
        int from = Math.min(rows.size(), (page - 1) * size);
        JSONObject out = new JSONObject(true);
        out.put("total", rows.size());
        out.put("rows", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        return out;
    }

    static String fmt(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static double round(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static JSONObject child(JSONObject parent, String key) {
        JSONObject o = parent.getJSONObject(key);
        if (o == null) {
            o = new JSONObject(true);
            parent.put(key, o);
        }
        return o;
    }

    /** The objects of a JSON array, live (not copies). */
    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    private static JSONObject find(JSONArray array, String key, Object value) {
        if (array == null) {
            return null;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject o = array.getJSONObject(i);
            if (String.valueOf(value).equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }
}
