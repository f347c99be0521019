// Stand-in for the supplier platform's HTTP API (not the real server): quality certificates (票证).
package platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Batch certificates (type 1, for one purchase batch: the goods shipped to one store on one day,
 * numbered "PC&lt;yyyyMMdd&gt;-&lt;storeId&gt;") and long-term certificates (type 2, with a validity
 * period), from seed-certs.json: "batchTypes" and "longTermTypes" (the kinds offered), "files"
 * (fid -&gt; URL of every uploaded file) and "certs". A new certificate waits for review (audit
 * state 0); it can be changed while pending or refused (2), and a change sends it back to review.
 * A day's list holds the batch certificates of that day's batch or made that day, and the
 * long-term certificates valid that day or made that day.
 */
public class Certificates {
    static void register(PlatformServer s) {
        s.route("service/cert/getCertList", Certificates::list);
        s.route("service/cert/getCertType", Certificates::types);
        s.route("service/cert/uploadFile", Certificates::upload);
        s.route("service/cert/baseCreate", Certificates::createBatch);
        s.route("service/cert/longCreate", Certificates::createLongTerm);
        s.route("service/cert/getCertById", Certificates::detail);
        s.route("service/cert/baseUpdate", Certificates::updateBatch);
        s.route("service/cert/longUpdate", Certificates::updateLongTerm);
        s.route("service/vendor/batchList", c -> {
            JSONArray out = new JSONArray();
            for (Map.Entry<String, Set<Long>> b : batches(c.state(), c.body().getLongValue("store_id")).entrySet()) {
                JSONObject o = new JSONObject(true);
                o.put("batch_no", b.getKey());
                o.put("skus", skus(c.state(), b.getValue()));
                o.put("checked", false);
                out.add(o);
            }
            return out;
        });
        s.route("service/vendor/goodsList", c -> {
            Set<Long> ids = new LinkedHashSet<>();
            for (JSONObject g : Kit.objs(Orders.goods(c.state()))) {
                ids.add(g.getLongValue("skuId"));
            }
            return skus(c.state(), ids);
        });
    }

    /** The live area; seeded certificates get their times from their day offsets on first use. */
    private static JSONObject area(Call c) throws Exception {
        JSONObject area = Kit.area(c, "certs");
        if (!area.getBooleanValue("_timesSet")) {
            for (JSONObject cert : Kit.objs(area.getJSONArray("certs"))) {
                // Seeded certificates get made-up times: created ten hours after their
                // createdDate, and checked fifteen hours after their checkedDate, or u_t 0 when
                // they have none. putIfAbsent keeps any time already stored.
                cert.putIfAbsent("c_t", cert.getLongValue("createdDate") + 10 * 3600_000L);
                cert.putIfAbsent("u_t", cert.containsKey("checkedDate") ? cert.getLongValue("checkedDate") + 15 * 3600_000L : 0L);
                cert.putIfAbsent("start_date", cert.getLongValue("startDate"));
                cert.putIfAbsent("end_date", cert.getLongValue("endDate"));
            }
            area.put("_timesSet", true);
        }
        return area;
    }

    // ---- batches and goods ----

    static String batchNo(String day, long storeId) {
        return "PC" + day.replace("-", "") + "-" + storeId;
    }

    /** The store's purchase batches (newest first): batch_no -&gt; sku ids shipped that day. */
    private static Map<String, Set<Long>> batches(PlatformState st, long storeId) {
        List<JSONObject> lines = Orders.shippedLines(st);
        lines.sort(Comparator.comparing((JSONObject l) -> l.getString("day")).reversed());
        Map<String, Set<Long>> out = new LinkedHashMap<>();
        for (JSONObject l : lines) {
            if (storeId == 0 || l.getLongValue("storeId") == storeId) {
                out.computeIfAbsent(batchNo(l.getString("day"), l.getLongValue("storeId")), k -> new LinkedHashSet<>())
                        .add(l.getLongValue("skuId"));
            }
        }
        return out;
    }

    /** BatchInfo.Sku objects of these goods. */
    private static JSONArray skus(PlatformState st, Iterable<Long> ids) {
        JSONArray out = new JSONArray();
        for (long id : ids) {
            JSONObject g = Orders.sku(st, id);
            if (g == null) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("sku_id", String.valueOf(id));
            o.put("spu_name", g.getString("spuName"));
            o.put("sku_no", g.getString("skuNo"));
            o.put("sku_spec", g.getString("skuSpec"));
            o.put("sku_unit", g.getString("skuUnit"));
            o.put("checked", false);
            out.add(o);
        }
        return out;
    }

    /** The sku ids of a request's skus[{sku_id}]; each must be one of the vendor's goods. */
    private static List<Long> skuIds(PlatformState st, JSONArray skus) throws ApiException {
        Kit.check(skus != null && !skus.isEmpty(), "请选择关联商品");
        Set<Long> ids = new LinkedHashSet<>();
        for (JSONObject s : Kit.objs(skus)) {
            long id = s.getLongValue("sku_id");
            Kit.check(Orders.sku(st, id) != null, "商品不存在: " + s.getString("spu_name"));
            ids.add(id);
        }
        return new ArrayList<>(ids);
    }

    /** The fids of a request's files[{fid}]; each must be an uploaded file. */
    private static List<String> fids(JSONObject area, JSONArray files) throws ApiException {
        Kit.check(files != null && !files.isEmpty(), "请上传证件图片");
        List<String> out = new ArrayList<>();
        for (JSONObject f : Kit.objs(files)) {
            String fid = f.getString("fid");
            Kit.check(fid != null && Kit.object(area, "files").containsKey(fid), "文件不存在，请重新上传");
            if (!out.contains(fid)) {
                out.add(fid);
            }
        }
        Kit.check(out.size() <= 4, "每个证件最多上传4张图片");
        return out;
    }

    // ---- kinds ----

    private static Object types(Call c) throws Exception {
        int type = c.body().getIntValue("type");
        Kit.check(type == 1 || type == 2, "证件类型错误");
        return area(c).getJSONArray(type == 1 ? "batchTypes" : "longTermTypes");
    }

    /** The kind's name, or null when the id is not one of the kinds offered for this type. */
    private static String kindName(JSONObject area, int type, int certType, long certId) {
        if (type == 2) {
            JSONObject k = Kit.find(area.getJSONArray("longTermTypes"), "cert_id", certId);
            return k == null ? null : k.getString("cert_name");
        }
        for (JSONObject group : Kit.objs(area.getJSONArray("batchTypes"))) {
            JSONObject k = Kit.find(group.getJSONArray("child"), "cert_id", certId);
            if (k != null && (certType == 0 || group.getIntValue("cert_type") == certType)) {
                return k.getString("cert_name");
            }
        }
        return null;
    }

    // ---- upload ----

    /** Parts "file0".. -&gt; data[] {fid, furl}, in the order of the parts. */
    private static Object upload(Call c) throws Exception {
        JSONObject files = Kit.object(area(c), "files");
        JSONArray out = new JSONArray();
        for (Call.Part p : c.parts()) {
            if (p.filename == null || p.data.length == 0) {
                continue;
            }
            String fid = "F" + Kit.nextId(area(c));
            String url = Files.store(p.data, p.filename);
            files.put(fid, url);
            JSONObject o = new JSONObject(true);
            o.put("fid", fid);
            o.put("furl", url);
            out.add(o);
        }
        Kit.check(!out.isEmpty(), "请选择要上传的文件");
        return out;
    }

    // ---- list and detail ----

    private static Object list(Call c) throws Exception {
        JSONObject b = c.body();
        int type = b.getIntValue("type");
        long store = b.getLongValue("store_id");
        String day = PlatformState.day(b.getLongValue("date"));
        long dayStart = PlatformState.millis(day);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject cert : Kit.objs(area(c).getJSONArray("certs"))) {
            if (cert.getIntValue("type") != type || (store != 0 && cert.getLongValue("store_id") != store)) {
                continue;
            }
            boolean madeThatDay = day.equals(PlatformState.day(cert.getLongValue("c_t")));
            boolean forThatDay = type == 1 ? day.equals(cert.getString("batchDay"))
                    : cert.getLongValue("start_date") <= dayStart && dayStart <= cert.getLongValue("end_date");
            if (!madeThatDay && !forThatDay) {
                continue;
            }
            JSONObject o = Kit.pick(cert, "id", "cert_id", "cert_name", "start_date", "end_date", "audits_status",
                    "c_t", "cert_type");
            o.put("batch_no", type == 1 ? batchNo(cert.getString("batchDay"), cert.getLongValue("store_id")) : null);
            JSONArray names = new JSONArray();
            for (Object sku : skus(c.state(), cert.getJSONArray("skuIds").toJavaList(Long.class))) {
                JSONObject n = new JSONObject(true);
                n.put("spu_name", ((JSONObject) sku).getString("spu_name"));
                names.add(n);
            }
            o.put("skus", names);
            rows.add(o);
        }
        rows.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("c_t")).reversed());
        return rows;
    }

    private static JSONObject cert(Call c, long id, int type) throws Exception {
        JSONObject cert = Kit.find(area(c).getJSONArray("certs"), "id", id);
        Kit.check(cert != null && cert.getIntValue("type") == type, "证件不存在");
        return cert;
    }

    /** CertDetailRequest{id, type} -&gt; LongTermCertDetail (type 2) or BatchCertDetail (type 1). */
    private static Object detail(Call c) throws Exception {
        int type = c.body().getIntValue("type");
        JSONObject cert = cert(c, c.body().getLongValue("id"), type);
        JSONObject files = Kit.object(area(c), "files");
        JSONObject out = Kit.pick(cert, "id", "cert_id", "cert_name", "audits_status", "reason", "u_t", "c_t", "u_u");
        JSONArray certFile = new JSONArray();
        for (Object fid : cert.getJSONArray("fids")) {
            JSONObject f = new JSONObject(true);
            f.put("fid", fid);
            f.put("furl", files.getString((String) fid));
            certFile.add(f);
        }
        out.put("cert_file", certFile);
        if (type == 1) {
            out.put("cert_type", cert.getIntValue("cert_type"));
            out.put("batch_no", batchNo(cert.getString("batchDay"), cert.getLongValue("store_id")));
            out.put("certFile", certFile.toJSONString());
        } else {
            out.put("start_date", cert.getLongValue("start_date"));
            out.put("end_date", cert.getLongValue("end_date"));
        }
        out.put("skus", skus(c.state(), cert.getJSONArray("skuIds").toJavaList(Long.class)));
        return out;
    }

    // ---- create and update ----

    /** A new certificate (its id is given when it is stored, after every check passed). */
    private static JSONObject newCert(Call c, int type, long storeId) throws Exception {
        Kit.check(Orders.store(c.state(), storeId) != null, "请选择分公司");
        JSONObject cert = new JSONObject(true);
        cert.put("id", 0L);
        cert.put("type", type);
        cert.put("store_id", storeId);
        cert.put("c_t", System.currentTimeMillis());
        return cert;
    }

    /** Pending again, with the reviewer's verdict cleared. */
    private static void toReview(JSONObject cert) {
        // Nothing in this class ever sets audits_status to 1 (passed) or 2 (refused). Every create
        // and update leaves a certificate pending at 0, so only seeded certificates can show a
        // verdict, a reason or a checker.
        cert.put("audits_status", 0);
        cert.put("reason", null);
        cert.put("u_u", null);
        cert.put("u_t", 0L);
    }

    /** The day of a batch number of this store, checked against its batches. */
    private static String batchDay(Call c, String batchNo, long storeId) throws ApiException {
        Kit.check(!Kit.blank(batchNo), "请选择采购批次");
        Kit.check(batches(c.state(), storeId).containsKey(batchNo), "采购批次不存在");
        String d = batchNo.substring(2, 10);
        return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
    }

    /** CreateCertRequest{store_id, batch_no, cert_type, certs[{cert_id, cert_name, files, skus}]}. */
    private static Object createBatch(Call c) throws Exception {
        JSONObject b = c.body();
        JSONObject area = area(c);
        long storeId = b.getLongValue("store_id");
        String day = batchDay(c, b.getString("batch_no"), storeId);
        Set<Long> batchSkus = batches(c.state(), storeId).get(b.getString("batch_no"));
        JSONArray certs = b.getJSONArray("certs");
        Kit.check(certs != null && !certs.isEmpty(), "请上传证件");
        List<JSONObject> made = new ArrayList<>();
        for (JSONObject in : Kit.objs(certs)) {
            String name = kindName(area, 1, b.getIntValue("cert_type"), in.getLongValue("cert_id"));
            Kit.check(name != null, "证件类型错误");
            JSONObject cert = newCert(c, 1, storeId);
            cert.put("cert_id", in.getLongValue("cert_id"));
            cert.put("cert_name", name);
            cert.put("cert_type", b.getIntValue("cert_type"));
            cert.put("batchDay", day);
            cert.put("fids", fids(area, in.getJSONArray("files")));
            JSONArray skus = in.getJSONArray("skus");
            cert.put("skuIds", skus == null || skus.isEmpty() ? new ArrayList<>(batchSkus) : skuIds(c.state(), skus));
            toReview(cert);
            made.add(cert);
        }
        JSONArray ids = new JSONArray();
        for (JSONObject cert : made) {
            cert.put("id", Kit.nextId(area));
            Kit.array(area, "certs").add(cert);
            ids.add(cert.getLongValue("id"));
        }
        c.msg("提交成功，等待审核");
        return ids;
    }

    /** Checks and sets the validity period of a long-term certificate. */
    private static void period(JSONObject cert, long start, long end) throws ApiException {
        Kit.check(start != 0 && end != 0, "请选择有效期");
        Kit.check(start <= end, "开始日期不能晚于结束日期");
        cert.put("start_date", start);
        cert.put("end_date", end);
    }

    /** CreateLongTermCertRequest{store_id, cert_id, cert_name, files, start_date, end_date, skus}. */
    private static Object createLongTerm(Call c) throws Exception {
        JSONObject b = c.body();
        JSONObject area = area(c);
        String name = kindName(area, 2, 0, b.getLongValue("cert_id"));
        Kit.check(name != null, "请选择证件类型");
        JSONObject cert = newCert(c, 2, b.getLongValue("store_id"));
        cert.put("cert_id", b.getLongValue("cert_id"));
        cert.put("cert_name", name);
        cert.put("fids", fids(area, b.getJSONArray("files")));
        period(cert, b.getLongValue("start_date"), b.getLongValue("end_date"));
        cert.put("skuIds", skuIds(c.state(), b.getJSONArray("skus")));
        toReview(cert);
        cert.put("id", Kit.nextId(area));
        Kit.array(area, "certs").add(cert);
        c.msg("提交成功，等待审核");
        return cert.getLongValue("id");
    }

    private static void checkEditable(JSONObject cert) throws ApiException {
        int st = cert.getIntValue("audits_status");
        Kit.check(st == 0 || st == 2, st == 1 ? "证件已审核通过，不能修改" : "证件已撤销，不能修改");
    }

    /** UpdateBatchCertRequest{id, batch_no, files, skus}. */
    private static Object updateBatch(Call c) throws Exception {
        JSONObject b = c.body();
        JSONObject area = area(c);
        JSONObject cert = cert(c, b.getLongValue("id"), 1);
        checkEditable(cert);
        String day = Kit.blank(b.getString("batch_no")) ? cert.getString("batchDay")
                : batchDay(c, b.getString("batch_no"), cert.getLongValue("store_id"));
        List<String> fids = fids(area, b.getJSONArray("files"));
        List<Long> skus = b.getJSONArray("skus") == null ? null : skuIds(c.state(), b.getJSONArray("skus"));
        cert.put("batchDay", day);
        cert.put("fids", fids);
        if (skus != null) {
            cert.put("skuIds", skus);
        }
        toReview(cert);
        c.msg("修改成功，等待审核");
        return null;
    }

    /** UpdateLongTermCertRequest{id, cert_id, cert_name, start_date, end_date, files, skus}. */
    private static Object updateLongTerm(Call c) throws Exception {
        JSONObject b = c.body();
        JSONObject area = area(c);
        JSONObject cert = cert(c, b.getLongValue("id"), 2);
        checkEditable(cert);
        long certId = b.getLongValue("cert_id") != 0 ? b.getLongValue("cert_id") : cert.getLongValue("cert_id");
        String name = kindName(area, 2, 0, certId);
        Kit.check(name != null, "证件类型错误");
        List<String> fids = fids(area, b.getJSONArray("files"));
        List<Long> skus = skuIds(c.state(), b.getJSONArray("skus"));
        JSONObject dates = new JSONObject();
        period(dates, b.getLongValue("start_date"), b.getLongValue("end_date"));
        cert.putAll(dates);
        cert.put("cert_id", certId);
        cert.put("cert_name", name);
        cert.put("fids", fids);
        cert.put("skuIds", skus);
        toReview(cert);
        c.msg("修改成功，等待审核");
        return null;
    }
}
