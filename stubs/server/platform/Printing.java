// Stand-in for the supplier platform's HTTP API (not the real server): label template, label lists, printed marks.
package platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Sorting labels. The template (seed-print.json: a band size and text/barcode objects) goes out as
 * the XML that the app's PrintHandler reads. Labels are the shipped lines of one store and day
 * (Orders); a line's printStatus turns 1 when the app reports it printed.
 */
public class Printing {
    static void register(PlatformServer s) {
        s.route("collectlablePrint/appfindStorePrintTemplate", Printing::template);
        s.route("v2/collectlablePrint/appCollectLableInfo", c -> {
            int printed = 0;
            List<JSONObject> labels = labels(c);
            for (JSONObject l : labels) {
                printed += l.getIntValue("printStatus");
            }
            JSONObject out = new JSONObject(true);
            out.put("collect_lable_sum", labels.size());
            out.put("collected_lable_sum", printed);
            out.put("last_collect_lable_sum", labels.size() - printed);
            return out;
        });
        s.route("v2/collectlablePrint/appPrintAllCollectLable", c -> entities(c, false));
        s.route("v2/collectlablePrint/appPrintLastCollectLable", c -> entities(c, true));
        s.route("collectlablePrint/appPrintLableCallBack", c -> {
            JSONArray ids = c.body().getJSONArray("ids");
            int marked = 0;
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JSONObject l = Orders.line(c.state(), ids.getLongValue(i));
                if (l != null) {
                    l.put("printStatus", 1);
                    marked++;
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("count", marked);
            return out;
        });
    }

    private static Object template(Call c) throws ApiException {
        JSONObject b = c.body();
        String storeId = b.getString("storeId");
        try {
            if (storeId == null || Orders.store(c.state(), Long.parseLong(storeId.trim())) == null) {
                throw new ApiException(1, "分公司不存在");
            }
        } catch (NumberFormatException e) {
            throw new ApiException(1, "分公司不存在");
        }
        for (JSONObject t : Orders.objects(c.state().area("print").getJSONArray("templates"))) {
            if (t.getString("printType").equals(b.getString("printType"))) {
                JSONObject out = new JSONObject(true);
                out.put("printType", t.getString("printType"));
                out.put("tplName", t.getString("tplName"));
                out.put("tpl_content", xml(t));
                return out;
            }
        }
        throw new ApiException(1, "未找到打印模板");
    }

    /** Report > DataBand (Width, Height) > TextObject (Text, ...) / BarcodeObject (Barcode, ...). */
    static String xml(JSONObject t) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Report>\n  <DataBand");
        for (Map.Entry<String, Object> e : t.getJSONObject("band").entrySet()) {
            sb.append(' ').append(e.getKey()).append("=\"").append(escape(e.getValue())).append('"');
        }
        sb.append(">\n");
        for (JSONObject o : Orders.objects(t.getJSONArray("objects"))) {
            sb.append("    <").append(o.getString("type"));
            for (Map.Entry<String, Object> e : o.entrySet()) {
                if (!e.getKey().equals("type")) {
                    sb.append(' ').append(e.getKey()).append("=\"").append(escape(e.getValue())).append('"');
                }
            }
            sb.append("/>\n");
        }
        return sb.append("  </DataBand>\n</Report>\n").toString();
    }

    private static String escape(Object v) {
        return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The shipped lines of the request's store and day (PrintLabelsRequest). */
    private static List<JSONObject> labels(Call c) {
        JSONObject b = c.body();
        return Orders.select(c.state(), b.getLongValue("storeId"), b.getLongValue("deliveryDate"), "1", 0, 0, false);
    }

    /** PrintEntity list, printType 0 by product, 1 by customer; onlyLeft = not yet printed. */
    private static Object entities(Call c, boolean onlyLeft) {
        PlatformState st = c.state();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject l : labels(c)) {
            if (onlyLeft && l.getIntValue("printStatus") == 1) {
                continue;
            }
            JSONObject d = Orders.detailRow(st, l);
            JSONObject p = new JSONObject(true);
            p.put("id", d.get("id"));
            p.put("deliverNo", d.get("deliverNo"));
            p.put("storeId", l.getLongValue("storeId"));
            p.put("storeName", d.get("storeName"));
            p.put("storeNo", d.get("storeNo"));
            p.put("customerId", d.get("customerId"));
            p.put("customer_rate_str", d.get("customer_rate_str"));
            p.put("short_url", d.get("short_url"));
            p.put("skuId", d.get("skuId"));
            p.put("spuName", d.get("spuName"));
            p.put("skuSpec", d.get("skuSpec"));
            p.put("skuUnit", d.get("skuUnit"));
            p.put("ssuSpec", d.get("ssuSpec"));
            p.put("ssuUnit", d.get("ssuUnit"));
            p.put("purchaseQty", Orders.round(Orders.purchaseQty(st, l)));
            p.put("ssuPurchaseQty", l.getDoubleValue("qty"));
            p.put("netWeight", l.getDoubleValue("netWeight"));
            p.put("sortStatus", d.get("sortStatus"));
            p.put("orderTypeName", d.get("orderTypeName"));
            p.put("note", d.get("note"));
            p.put("delivery_date", l.getLongValue("date"));
            p.put("delivery_date_str", l.getString("day"));
            p.put("printStatus", d.get("printStatus"));
            rows.add(p);
        }
        Comparator<JSONObject> bySku = Comparator.comparingLong(p -> p.getLongValue("skuId"));
        Comparator<JSONObject> byCustomer = Comparator.comparing(p -> p.getString("deliverNo"));
        rows.sort(c.body().getIntValue("printType") == 1 ? byCustomer.thenComparing(bySku) : bySku.thenComparing(byCustomer));
        return rows;
    }
}
