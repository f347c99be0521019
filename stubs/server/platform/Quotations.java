// Stand-in for the supplier platform's HTTP API (not the real server): price quotations (报价).
package platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Quotation requests to the vendor (seed-quotations.json), one per store: state 0 quoting (until
 * its deadline; after it, shown as 3), 1 confirmed, 2 rejected (quote again), 3 voided. Each line
 * is one of the vendor's goods (Orders) with a price or a no-price reason (1 out of stock, 2
 * season, 3 other) and a state: 0 open, 1 confirmed (kept as it is), 2 rejected. Save (cmd 0)
 * keeps prices and reasons; submit (cmd 1) needs every open line quoted and confirms the
 * quotation. Both carry the versions the detail gave: a submit bumps them, so a stale screen is
 * refused.
 */
public class Quotations {
    private static final long HOUR = 3600_000L;

    static void register(PlatformServer s) {
        s.route("quotation/queryPageList", Quotations::list);
        s.route("quotation/detail", Quotations::detail);
        s.route("quotation/saveQuote", Quotations::save);
    }

    /** The live area; seeded quotations get their times and numbers on first use. */
    private static JSONObject area(Call c) throws Exception {
        JSONObject area = Kit.area(c, "quotations");
        if (!area.getBooleanValue("_timesSet")) {
            for (JSONObject q : Kit.objs(area.getJSONArray("quotations"))) {
                q.putIfAbsent("ct", q.getLongValue("createdDate") + 9 * HOUR);
                q.putIfAbsent("deadline", q.containsKey("deadlineDate") ? q.getLongValue("deadlineDate") + 18 * HOUR : 0L);
                q.putIfAbsent("complete_time", q.containsKey("completeDate") ? q.getLongValue("completeDate") + 16 * HOUR : 0L);
                q.putIfAbsent("quotation_no", "BJ" + Kit.format(q.getLongValue("ct"), "yyyyMMdd")
                        + String.format("%04d", q.getLongValue("id")));
            }
            area.put("_timesSet", true);
        }
        return area;
    }

    /** The state as shown: a quoting one past its deadline reads as voided. */
    private static int state(JSONObject q) {
        int st = q.getIntValue("state");
        return st == 0 && System.currentTimeMillis() > q.getLongValue("deadline") ? 3 : st;
    }

    private static long remain(JSONObject q) {
        return state(q) == 0 ? Math.max(0, q.getLongValue("deadline") - System.currentTimeMillis()) : 0;
    }

    private static boolean priced(JSONObject line) {
        BigDecimal p = line.getBigDecimal("price");
        return (p != null && p.signum() > 0) || line.getIntValue("price_remark") > 0;
    }

    /** PriceQueryRequest{page, size, quotation_state (9 = all), store_id} -&gt; {total, rows[PriceQuery]}. */
    private static Object list(Call c) throws Exception {
        JSONObject b = c.body();
        int want = b.getIntValue("quotation_state");
        long store = b.getLongValue("store_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject q : Kit.objs(area(c).getJSONArray("quotations"))) {
            int st = state(q);
            if ((store != 0 && q.getLongValue("store_id") != store) || (want >= 0 && want <= 3 && st != want)) {
                continue;
            }
            JSONObject o = Kit.pick(q, "id", "quotation_no", "ct", "cycle_type", "valid_period", "vendor_class_name",
                    "vendor_type", "vendor_type_str", "complete_time");
            o.put("cycle_data", q.getLongValue("deadline"));
            o.put("quotation_state", st);
            long left = remain(q);
            o.put("remain_time_str", st != 0 ? "" : left / (24 * HOUR) + "天" + left / HOUR % 24 + "小时" + left / 60_000 % 60 + "分");
            rows.add(o);
        }
        rows.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("ct")).reversed());
        int page = Math.max(1, b.getIntValue("page"));
        int size = b.getIntValue("size") > 0 ? b.getIntValue("size") : Math.max(1, rows.size());
        int from = Math.min(rows.size(), (page - 1) * size);
        JSONObject out = new JSONObject(true);
        out.put("total", rows.size());
        out.put("rows", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        return out;
    }

    private static JSONObject quotation(Call c, long id, long store) throws Exception {
        JSONObject q = Kit.find(area(c).getJSONArray("quotations"), "id", id);
        Kit.check(q != null && q.getLongValue("store_id") == store, "报价单不存在");
        return q;
    }

    /** PriceQueryDetailRequest{id, store_id, page, size} -&gt; QuotationDetailsBaseBean. */
    private static Object detail(Call c) throws Exception {
        JSONObject q = quotation(c, c.body().getLongValue("id"), c.body().getLongValue("store_id"));
        JSONArray skus = new JSONArray();
        int priced = 0;
        for (JSONObject line : Kit.objs(q.getJSONArray("skus"))) {
            JSONObject g = Orders.sku(c.state(), line.getLongValue("sku_id"));
            boolean done = priced(line);
            priced += done ? 1 : 0;
            int st = line.getIntValue("state");
            JSONObject o = new JSONObject(true);
            o.put("id", line.getLongValue("id"));
            o.put("version", line.getIntValue("version"));
            o.put("sku_id", line.getLongValue("sku_id"));
            o.put("survey_task_id", 0);
            o.put("class_name", q.getString("vendor_class_name"));
            o.put("spu_name", g.getString("spuName"));
            o.put("sku_no", g.getString("skuNo"));
            o.put("sku_name", g.getString("spuName") + " " + g.getString("skuSpec"));
            o.put("sku_spec", g.getString("skuSpec"));
            o.put("sku_unit", g.getString("skuUnit"));
            o.put("sku_pics", line.getString("sku_pics"));
            o.put("price", line.getBigDecimal("price"));
            o.put("price_remark", line.getIntValue("price_remark"));
            o.put("status", done ? 2 : 1);
            o.put("quotation_state", st);
            o.put("quotation_state_str", st == 1 ? "已确认" : st == 2 ? "已驳回" : done ? "已报价" : "待报价");
            o.put("source", 0);
            o.put("survey_state", 0);
            skus.add(o);
        }
        long now = System.currentTimeMillis();
        JSONObject out = new JSONObject(true);
        out.put("id", q.getLongValue("id"));
        out.put("version", q.getIntValue("version"));
        out.put("quotation_state", state(q));
        out.put("c_t", q.getLongValue("ct"));
        out.put("now_time", now);
        out.put("now_time_str", Kit.format(now, "yyyy-MM-dd HH:mm:ss"));
        out.put("remain_time", remain(q));
        out.put("complete_time", q.getLongValue("complete_time"));
        out.put("valid_period", q.getLongValue("valid_period"));
        out.put("price_tips", q.getString("price_tips"));
        out.put("priced_sku_num", priced);
        out.put("price_progress", priced + "/" + skus.size());
        out.put("batch_no", null);
        out.put("skus", skus);
        return out;
    }

    /** SaveQuotationBaseRequest{id, version, store_id, cmd 0 save / 1 submit, save_list[...]}. */
    private static Object save(Call c) throws Exception {
        JSONObject b = c.body();
        JSONObject q = quotation(c, b.getLongValue("id"), b.getLongValue("store_id"));
        int cmd = b.getIntValue("cmd");
        Kit.check(cmd == 0 || cmd == 1, "操作指令错误");
        int st = state(q);
        Kit.check(st != 1, "报价已完成，不能修改");
        Kit.check(st != 3, q.getIntValue("state") == 0 ? "报价已截止" : "报价已作废");
        if (b.getIntValue("version") != q.getIntValue("version")) {
            throw new ApiException(2, "报价单已更新，请刷新后重试");
        }
        JSONArray list = b.getJSONArray("save_list");
        Kit.check(list != null && !list.isEmpty(), "请先报价");
        // check every entry first, then apply them all (a later entry for the same line wins)
        Map<Long, JSONObject> changes = new HashMap<>();
        for (JSONObject in : Kit.objs(list)) {
            JSONObject line = Kit.find(q.getJSONArray("skus"), "id", in.getLongValue("id"));
            Kit.check(line != null, "商品不在此报价单中");
            if (line.getIntValue("state") == 1) {
                continue;
            }
            if (in.getIntValue("version") != line.getIntValue("version")) {
                throw new ApiException(2, "报价单已更新，请刷新后重试");
            }
            BigDecimal price = in.getBigDecimal("price");
            int remark = in.getIntValue("price_remark");
            Kit.check(price == null || price.signum() >= 0, "价格不能为负数");
            Kit.check(price == null || price.compareTo(new BigDecimal("100000")) < 0, "价格超出范围");
            Kit.check(remark >= 0 && remark <= 3, "请选择暂无报价的原因");
            boolean hasPrice = price != null && price.signum() > 0;
            Kit.check(hasPrice || remark > 0, "请填写价格或选择暂无报价的原因");
            JSONObject ch = new JSONObject(true);
            ch.put("price", hasPrice ? Kit.money(price.doubleValue()) : null);
            ch.put("price_remark", hasPrice ? 0 : remark);
            changes.put(line.getLongValue("id"), ch);
        }
        if (cmd == 1) {
            for (JSONObject line : Kit.objs(q.getJSONArray("skus"))) {
                boolean done = changes.containsKey(line.getLongValue("id")) || priced(line);
                Kit.check(line.getIntValue("state") == 1 || done, "所有商品都报价后才能提交");
            }
        }
        for (JSONObject line : Kit.objs(q.getJSONArray("skus"))) {
            JSONObject ch = changes.get(line.getLongValue("id"));
            if (ch != null) {
                line.putAll(ch);
            }
        }
        if (cmd == 1) {
            q.put("state", 1);
            q.put("complete_time", System.currentTimeMillis());
            q.put("version", q.getIntValue("version") + 1);
            for (JSONObject line : Kit.objs(q.getJSONArray("skus"))) {
                line.put("state", 1);
                line.put("version", line.getIntValue("version") + 1);
            }
            c.msg("提交成功");
        } else {
            c.msg("保存成功");
        }
        return null;
    }
}
