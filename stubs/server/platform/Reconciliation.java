// Stand-in for the supplier platform's HTTP API (not the real server): receipts and settlement (对账).
package platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Receipts of one store: one per store, day and order source made from the shipped order lines of
 * Orders (amount = net weight x price; order type 3 采购, 8 备货, 9 直送), plus the older receipts
 * of seed-reconciliation.json (goods receipts, a return (type 2, counted negative) and money
 * adjustments (types 5-7, attach_money)). Settlement state: 0 unsettled, 1 settled, 2 initiated,
 * 3 on hold; initiating moves unsettled or on-hold receipts to 2. Month figures are computed from
 * the receipts of the asked days, so they follow what is initiated.
 */
public class Reconciliation {
    private static final long HOUR = 3600_000L;

    static void register(PlatformServer s) {
        s.route("reconciliation/listMonthReceipt", Reconciliation::month);
        s.route("reconciliation/receiptDetail", Reconciliation::detail);
        s.route("reconciliation/receiptAnalysis", Reconciliation::analysis);
        s.route("reconciliation/receiptInitiateSettleDetail", Reconciliation::settleDetail);
        s.route("reconciliation/receiptInitiateSettle", Reconciliation::initiate);
    }

    // ---- the receipts ----

    /**
     * Every receipt, newest first: receipt_no, store_id, order_type, receipt_type, time, day, amount
     * (signed), status, lines[{sku_id, qty, price}] (goods receipts), attach_source, and "live": the
     * object whose "status" (seeded) or map entry (made from orders) holds the settlement state.
     */
    private static List<JSONObject> receipts(Call c) throws Exception {
        JSONObject area = Kit.area(c, "reconciliation");
        JSONObject names = area.getJSONObject("typeNames");
        JSONObject settled = Kit.object(area, "settled");
        List<JSONObject> out = new ArrayList<>();
        Map<String, JSONObject> made = new TreeMap<>();
        for (JSONObject l : Orders.shippedLines(c.state())) {
            int type = area.getJSONObject("sourceTypes").getIntValue(l.getString("source"));
            String no = "SH" + l.getString("day").replace("-", "") + "-" + l.getLongValue("storeId") + "-" + type;
            JSONObject r = made.get(no);
            if (r == null) {
                r = new JSONObject(true);
                r.put("receipt_no", no);
                r.put("store_id", l.getLongValue("storeId"));
                r.put("order_type", type);
                r.put("time", l.getLongValue("date") + 8 * HOUR);
                r.put("status", settled.getIntValue(no));
                r.put("lines", new JSONArray());
                made.put(no, r);
            }
            // one line per sku: ordered and shipped quantities summed over the day's order lines
            JSONObject line = Kit.find(r.getJSONArray("lines"), "sku_id", l.getLongValue("skuId"));
            if (line == null) {
                line = new JSONObject(true);
                line.put("sku_id", l.getLongValue("skuId"));
                line.put("price", l.getDoubleValue("price"));
                r.getJSONArray("lines").add(line);
            }
            line.put("ordered", line.getDoubleValue("ordered") + l.getDoubleValue("qty"));
            line.put("qty", line.getDoubleValue("qty") + l.getDoubleValue("netWeight"));
        }
        out.addAll(made.values());
        for (JSONObject seed : Kit.objs(area.getJSONArray("receipts"))) {
            JSONObject r = Kit.pick(seed, "receipt_no", "store_id", "order_type", "status", "attach_source");
            r.put("time", seed.getLongValue("date") + 10 * HOUR);
            r.put("lines", seed.getJSONArray("skus") == null ? new JSONArray() : seed.getJSONArray("skus"));
            r.put("attach_money", seed.getDoubleValue("attach_money"));
            r.put("live", seed);
            out.add(r);
        }
        for (JSONObject r : out) {
            double sum = 0;
            for (JSONObject line : Kit.objs(r.getJSONArray("lines"))) {
                line.putIfAbsent("ordered", line.getDoubleValue("qty"));
                sum += line.getDoubleValue("qty") * line.getDoubleValue("price");
            }
            int type = r.getIntValue("order_type");
            r.put("amount", type >= 5 && type <= 7 ? r.getDoubleValue("attach_money") : type == 2 ? -sum : sum);
            r.put("receipt_type", names.getString(String.valueOf(type)));
            r.put("day", PlatformState.day(r.getLongValue("time")));
        }
        out.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("time")).reversed());
        return out;
    }

    private static void setStatus(Call c, JSONObject r, int status) throws Exception {
        JSONObject live = r.getJSONObject("live");
        if (live != null) {
            live.put("status", status);
        } else {
            Kit.object(Kit.area(c, "reconciliation"), "settled").put(r.getString("receipt_no"), status);
        }
    }

    /** The store's receipts on the days from receipt_start_time to receipt_end_time (0 = open end). */
    private static List<JSONObject> inRange(Call c, JSONObject b) throws Exception {
        long store = b.getLongValue("store_id");
        long start = b.getLongValue("receipt_start_time");
        long end = b.getLongValue("receipt_end_time");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : receipts(c)) {
            String day = r.getString("day");
            if ((store == 0 || r.getLongValue("store_id") == store)
                    && (start == 0 || day.compareTo(PlatformState.day(start)) >= 0)
                    && (end == 0 || day.compareTo(PlatformState.day(end)) <= 0)) {
                out.add(r);
            }
        }
        return out;
    }

    private static String time(JSONObject r) {
        return Kit.format(r.getLongValue("time"), "yyyy-MM-dd HH:mm");
    }

    // ---- routes ----

    /** ReconciliationMonthRequest -&gt; month totals and day_receipt_output_list (settlement_status 0-3, else all). */
    private static Object month(Call c) throws Exception {
        JSONObject b = c.body();
        int want = b.getIntValue("settlement_status");
        double received = 0;
        double settledSum = 0;
        JSONArray rows = new JSONArray();
        for (JSONObject r : inRange(c, b)) {
            received += r.getDoubleValue("amount");
            settledSum += r.getIntValue("status") == 1 ? r.getDoubleValue("amount") : 0;
            if (want >= 0 && want <= 3 && r.getIntValue("status") != want) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("receipt_day_amount", Kit.money(r.getDoubleValue("amount")));
            o.put("date", r.getString("day"));
            o.put("receipt_no", r.getString("receipt_no"));
            o.put("receipt_type", r.getString("receipt_type"));
            o.put("receipt_time", r.getLongValue("time"));
            o.put("receipt_time_str", time(r));
            o.put("order_type", r.getIntValue("order_type"));
            o.put("receipt_pay_order_settle_status", r.getIntValue("status"));
            rows.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("month_received_amount", Kit.money(received));
        out.put("month_settled_amount", Kit.money(settledSum));
        out.put("month_unsettle_amount", Kit.money(received - settledSum));
        out.put("day_receipt_output_list", rows);
        return out;
    }

    /** DocumentDetailsRequest{receipt_no, store_id, ...} -&gt; SettleGoodsInfoBaseBean. */
    private static Object detail(Call c) throws Exception {
        JSONObject b = c.body();
        long store = b.getLongValue("store_id");
        JSONObject r = null;
        for (JSONObject x : receipts(c)) {
            if (x.getString("receipt_no").equals(b.getString("receipt_no"))
                    && (store == 0 || x.getLongValue("store_id") == store)) {
                r = x;
            }
        }
        Kit.check(r != null, "单据不存在");
        JSONArray skus = new JSONArray();
        for (JSONObject line : Kit.objs(r.getJSONArray("lines"))) {
            JSONObject g = Orders.sku(c.state(), line.getLongValue("sku_id"));
            JSONObject o = new JSONObject(true);
            o.put("sku_id", line.getLongValue("sku_id"));
            o.put("spu_name", g.getString("spuName"));
            o.put("sku_spec", g.getString("skuSpec"));
            o.put("sku_unit", g.getString("skuUnit"));
            o.put("ssu_unit", g.getString("skuUnit"));
            o.put("ssu_pre_qty", Kit.num(line.getDoubleValue("ordered")) + g.getString("skuUnit"));
            o.put("sku_settled_qty", Kit.money(line.getDoubleValue("qty")));
            o.put("sku_settled_price", Kit.money(line.getDoubleValue("price")));
            o.put("sku_settled_amount", Kit.money(line.getDoubleValue("qty") * line.getDoubleValue("price")));
            o.put("sku_remark", null);
            skus.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("receipt_id", Math.abs((long) r.getString("receipt_no").hashCode()));
        out.put("receipt_no", r.getString("receipt_no"));
        out.put("receipt_time_str", time(r));
        out.put("receipt_total_amount", Kit.money(r.getDoubleValue("amount")));
        out.put("attach_source", r.getString("attach_source"));
        out.put("attach_money", Kit.money(r.getDoubleValue("attach_money")));
        out.put("receipt_pay_order_settle_status", r.getIntValue("status"));
        out.put("sku_list", skus);
        return out;
    }

    /** ReconciliationMonthRequest -&gt; month_received_amount, receipt_num, kind_receipt_list per order type. */
    private static Object analysis(Call c) throws Exception {
        Map<Integer, double[]> kinds = new TreeMap<>();
        Map<Integer, String> names = new TreeMap<>();
        double received = 0;
        List<JSONObject> list = inRange(c, c.body());
        for (JSONObject r : list) {
            double[] k = kinds.computeIfAbsent(r.getIntValue("order_type"), t -> new double[2]);
            k[0] += r.getDoubleValue("amount");
            k[1] += r.getIntValue("status") == 1 ? r.getDoubleValue("amount") : 0;
            names.put(r.getIntValue("order_type"), r.getString("receipt_type"));
            received += r.getDoubleValue("amount");
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<Integer, double[]> e : kinds.entrySet()) {
            double[] k = e.getValue();
            JSONObject o = new JSONObject(true);
            o.put("order_type", e.getKey());
            o.put("receipt_type", names.get(e.getKey()));
            o.put("month_kind_receipt_received_amount", Kit.money(k[0]));
            o.put("month_kind_receipt_settled_amount", Kit.money(k[1]));
            o.put("month_kind_receipt_unsettle_amount", Kit.money(k[0] - k[1]));
            o.put("rate", k[0] == 0 ? "0" : Kit.num(Math.round(k[1] / k[0] * 1000) / 10.0));
            rows.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("month_received_amount", Kit.money(received));
        out.put("receipt_num", list.size());
        out.put("kind_receipt_list", rows);
        return out;
    }

    /** ReconciliationMonthRequest -&gt; the receipts that can be settled (unsettled or on hold). */
    private static Object settleDetail(Call c) throws Exception {
        double sum = 0;
        JSONArray rows = new JSONArray();
        for (JSONObject r : inRange(c, c.body())) {
            int st = r.getIntValue("status");
            if (st != 0 && st != 3) {
                continue;
            }
            sum += r.getDoubleValue("amount");
            JSONObject o = new JSONObject(true);
            o.put("receipt_no", r.getString("receipt_no"));
            o.put("receipt_time", r.getString("day"));
            o.put("receipt_time_str", time(r));
            o.put("receipt_total_amount", Kit.money(r.getDoubleValue("amount")));
            o.put("order_type", r.getIntValue("order_type"));
            o.put("receipt_type", r.getString("receipt_type"));
            o.put("isSelected", 0);
            rows.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("receipt_unsettle_amount", Kit.money(sum));
        out.put("receipt_unsettle_num", rows.size());
        out.put("receipt_initiate_list", rows);
        return out;
    }

    /** InitiateSettlementRequest{store_id, receipt_initiate_list[{receipt_no, order_type}]}: all or none move to 2. */
    private static Object initiate(Call c) throws Exception {
        JSONObject b = c.body();
        JSONArray list = b.getJSONArray("receipt_initiate_list");
        Kit.check(list != null && !list.isEmpty(), "请选择要结算的单据");
        long store = b.getLongValue("store_id");
        List<JSONObject> all = receipts(c);
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject in : Kit.objs(list)) {
            JSONObject r = null;
            for (JSONObject x : all) {
                if (x.getString("receipt_no").equals(in.getString("receipt_no"))) {
                    r = x;
                }
            }
            Kit.check(r != null && (store == 0 || r.getLongValue("store_id") == store)
                    && r.getIntValue("order_type") == in.getIntValue("order_type"), "单据不存在: " + in.getString("receipt_no"));
            int st = r.getIntValue("status");
            Kit.check(st == 0 || st == 3, "单据" + r.getString("receipt_no") + (st == 1 ? "已结算" : "已发起结算"));
            chosen.add(r);
        }
        for (JSONObject r : chosen) {
            setStatus(c, r, 2);
        }
        c.msg("已发起结算");
        return null;
    }
}
