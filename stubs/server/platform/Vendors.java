// Stand-in for the supplier platform's HTTP API (not the real server): the vendor's own data and licences.
package platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The vendor's data (seed-vendors.json): audit state, contact (kept on Orders' vendor), address,
 * business type, product categories (two levels) and licences. Single licences (business, food,
 * green food, no-harm) are one object each, added or replaced by id; batch licences (quality
 * check, system, import/export check, other) are lists that each save replaces: entries with a
 * known id are kept and updated, entries without one are new, the rest are dropped. Saving the
 * business or food licence sends the vendor back to review (audit state 1). Uploads go through
 * Files (upload/fileUpload).
 */
public class Vendors {
    /** Licence fields kept and returned (BusDto, ProDto and License share these names). */
    private static final String[] FIELDS = {"id", "companyName", "legalPerson", "productName", "licenseCode",
            "licenseName", "credentialsCode", "credentialsStartDate", "credentialsEndDate", "imageUrl", "address",
            "remark", "imageName", "imageId"};
    private static final String[] AUDIT_MSG = {"待提交资料", "资料审核中", "已认证", "审核未通过"};

    static void register(PlatformServer s) {
        s.route("vendor/queryVendorAudit", Vendors::audit);
        s.route("vendor/queryVendorData", Vendors::vendorData);
        s.route("vendor/updateUserName", Vendors::updateContact);
        s.route("vendor/updateAddress", Vendors::updateAddress);
        s.route("vendor/listBusinessType", Vendors::businessTypes);
        s.route("vendor/updateBussinessType", Vendors::updateBusinessType);
        s.route("vendor/queryFirstLevelProduct", Vendors::firstLevel);
        s.route("vendor/querySecondLevelProduct", Vendors::secondLevel);
        s.route("vendor/updateProductClass", Vendors::updateCategories);
        single(s, "businessLicense", "business");
        single(s, "productLicense", "food");
        single(s, "greenFoodLicense", "greenFood");
        single(s, "pollutionFreeLicense", "pollutionFree");
        batch(s, "productCheckLicense", "productCheck", "checkList");
        batch(s, "systemLicense", "system", "input");
        batch(s, "productIoCheckLicense", "ioCheck", "ioCheckList");
        batch(s, "otherLicense", "other", "otherList");
        s.route("vendorOtherLicense/query", c -> {
            JSONObject lic = licences(c);
            JSONObject out = new JSONObject(true);
            out.put("existProductIOCheckLicense", exists(lic, "ioCheck"));
            out.put("existGreenFoodLicense", exists(lic, "greenFood"));
            out.put("existSystemLicense", exists(lic, "system"));
            out.put("existOtherLicense", exists(lic, "other"));
            out.put("existProductCheckLicense", exists(lic, "productCheck"));
            out.put("existPollutionFreeLicense", exists(lic, "pollutionFree"));
            return out;
        });
    }

    private static JSONObject area(Call c) throws Exception {
        return Kit.area(c, "vendors");
    }

    private static JSONObject licences(Call c) throws Exception {
        return Kit.object(area(c), "licenses");
    }

    // ---- audit, data, contact, address ----

    private static Object audit(Call c) throws Exception {
        int state = area(c).getIntValue("auditStatus");
        JSONObject out = new JSONObject(true);
        out.put("vendor_name", Orders.vendor(c.state()).getString("name"));
        out.put("audit_status", state);
        out.put("check_msg", AUDIT_MSG[Math.max(0, Math.min(state, AUDIT_MSG.length - 1))]);
        return out;
    }

    /** VendorFile: licences, chosen categories, business type, address, contact, mobile. */
    private static Object vendorData(Call c) throws Exception {
        JSONObject a = area(c);
        JSONObject lic = licences(c);
        JSONObject vendor = Orders.vendor(c.state());
        JSONObject address = Kit.object(a, "address");
        JSONObject type = Kit.find(a.getJSONArray("businessTypes"), "id", a.getLongValue("businessTypeId"));
        JSONArray chosen = new JSONArray();
        for (JSONObject first : Kit.objs(a.getJSONArray("categories"))) {
            for (JSONObject second : Kit.objs(first.getJSONArray("children"))) {
                if (second.getBooleanValue("checked")) {
                    chosen.add(category(second));
                }
            }
        }
        JSONObject typePO = new JSONObject(true);
        typePO.put("businessType", type == null ? null : type.getString("businessType"));
        JSONObject out = new JSONObject(true);
        out.put("busDto", lic.getJSONObject("business") == null ? null : licenceOut(lic.getJSONObject("business")));
        out.put("proDto", lic.getJSONObject("food") == null ? null : licenceOut(lic.getJSONObject("food")));
        out.put("dtoList", chosen);
        out.put("typePO", typePO);
        out.put("province", address.getString("province"));
        out.put("city", address.getString("city"));
        out.put("district", address.getString("district"));
        out.put("address", address.getString("address"));
        out.put("contact", vendor.getString("contact"));
        out.put("mobile", vendor.getString("mobile"));
        return out;
    }

    /** UserNameRequest{contact}: add and update are the same call. */
    private static Object updateContact(Call c) throws Exception {
        String contact = c.body().getString("contact");
        Kit.check(!Kit.blank(contact), "请输入名字");
        Kit.check(contact.trim().length() <= 20, "联系人名字不能超过20个字");
        Orders.vendor(c.state()).put("contact", contact.trim());
        c.msg("保存成功");
        return null;
    }

    /** Address{province, city, district, address}. */
    private static Object updateAddress(Call c) throws Exception {
        JSONObject b = c.body();
        Kit.check(!Kit.blank(b.getString("province")) && !Kit.blank(b.getString("city")), "请选择所在地区");
        Kit.check(!Kit.blank(b.getString("address")), "请填写详细地址");
        JSONObject address = Kit.object(area(c), "address");
        for (String k : new String[]{"province", "city", "district", "address"}) {
            address.put(k, b.getString(k) == null ? null : b.getString(k).trim());
        }
        c.msg("保存成功");
        return null;
    }

    // ---- business type ----

    private static Object businessTypes(Call c) throws Exception {
        JSONObject a = area(c);
        JSONArray out = new JSONArray();
        for (JSONObject t : Kit.objs(a.getJSONArray("businessTypes"))) {
            JSONObject o = new JSONObject(true);
            o.put("id", t.getIntValue("id"));
            o.put("businessType", t.getString("businessType"));
            o.put("checked", t.getLongValue("id") == a.getLongValue("businessTypeId"));
            out.add(o);
        }
        return out;
    }

    /** BusinessType{id, businessType, checked}: the vendor's one business type. */
    private static Object updateBusinessType(Call c) throws Exception {
        JSONObject a = area(c);
        long id = c.body().getLongValue("id");
        Kit.check(Kit.find(a.getJSONArray("businessTypes"), "id", id) != null, "请选择经营类型");
        a.put("businessTypeId", id);
        c.msg("保存成功");
        return null;
    }

    // ---- categories ----

    private static JSONObject category(JSONObject o) {
        JSONObject out = new JSONObject(true);
        out.put("id", o.getLongValue("id"));
        out.put("name", o.getString("name"));
        out.put("isChecked", o.getBooleanValue("checked"));
        return out;
    }

    /** First-level categories; one is checked when any of its children is. */
    private static Object firstLevel(Call c) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject first : Kit.objs(area(c).getJSONArray("categories"))) {
            JSONObject o = category(first);
            boolean any = false;
            for (JSONObject second : Kit.objs(first.getJSONArray("children"))) {
                any |= second.getBooleanValue("checked");
            }
            o.put("isChecked", any);
            out.add(o);
        }
        return out;
    }

    /** Category{id}: the children of that first-level category. */
    private static Object secondLevel(Call c) throws Exception {
        JSONObject first = Kit.find(area(c).getJSONArray("categories"), "id", c.body().getLongValue("id"));
        Kit.check(first != null, "品类不存在");
        JSONArray out = new JSONArray();
        for (JSONObject second : Kit.objs(first.getJSONArray("children"))) {
            out.add(category(second));
        }
        return out;
    }

    /**
     * UpdateCategoryRequest{ids}: second-level ids. Within each first-level category that holds one
     * of them, exactly the sent ones are checked afterwards; other first-level categories keep theirs.
     */
    private static Object updateCategories(Call c) throws Exception {
        JSONArray ids = c.body().getJSONArray("ids");
        Kit.check(ids != null && !ids.isEmpty(), "请至少选择一项");
        Set<Long> wanted = new HashSet<>();
        for (int i = 0; i < ids.size(); i++) {
            Kit.check(ids.get(i) != null, "品类不存在");
            wanted.add(ids.getLongValue(i));
        }
        Set<Long> known = new HashSet<>();
        JSONArray firsts = area(c).getJSONArray("categories");
        for (JSONObject first : Kit.objs(firsts)) {
            for (JSONObject second : Kit.objs(first.getJSONArray("children"))) {
                known.add(second.getLongValue("id"));
            }
        }
        Kit.check(known.containsAll(wanted), "品类不存在");
        for (JSONObject first : Kit.objs(firsts)) {
            boolean touched = false;
            for (JSONObject second : Kit.objs(first.getJSONArray("children"))) {
                touched |= wanted.contains(second.getLongValue("id"));
            }
            if (touched) {
                for (JSONObject second : Kit.objs(first.getJSONArray("children"))) {
                    second.put("checked", wanted.contains(second.getLongValue("id")));
                }
            }
        }
        c.msg("保存成功");
        return null;
    }

    // ---- licences ----

    private static JSONObject licenceOut(JSONObject stored) {
        JSONObject out = Kit.pick(stored, FIELDS);
        out.putIfAbsent("credentialsStartDate", 0L);
        out.putIfAbsent("credentialsEndDate", 0L);
        return out;
    }

    /** Checks and copies the licence fields of a request entry onto the stored object. */
    private static void fill(JSONObject stored, JSONObject in) throws ApiException {
        Kit.check(Kit.isUrl(in.getString("imageUrl")), "请先上传证件图片");
        long start = in.getLongValue("credentialsStartDate");
        long end = in.getLongValue("credentialsEndDate");
        Kit.check(start == 0 || end == 0 || start <= end, "有效期开始日期不能晚于结束日期");
        for (String k : FIELDS) {
            if (!"id".equals(k) && in.containsKey(k)) {
                stored.put(k, in.get(k));
            }
        }
    }

    private static int exists(JSONObject lic, String kind) {
        Object v = lic.get(kind);
        boolean has = v instanceof JSONArray ? !((JSONArray) v).isEmpty() : v instanceof JSONObject;
        return has ? 1 : 0;
    }

    /** &lt;prefix&gt;/add (LicenseRequest; id 0 = new, else the stored one) and &lt;prefix&gt;/check. */
    private static void single(PlatformServer s, String prefix, String kind) {
        s.route(prefix + "/check", c -> {
            JSONObject stored = licences(c).getJSONObject(kind);
            return stored == null ? null : licenceOut(stored);
        });
        s.route(prefix + "/add", c -> {
            JSONObject lic = licences(c);
            JSONObject old = lic.getJSONObject(kind);
            long id = c.body().getLongValue("id");
            Kit.check(id == 0 || (old != null && old.getLongValue("id") == id), "证件不存在，请刷新后重试");
            JSONObject stored = new JSONObject(true);
            stored.put("id", id);
            fill(stored, c.body());
            stored.put("id", id != 0 ? id : Kit.nextId(area(c)));
            lic.put(kind, stored);
            if ("business".equals(kind) || "food".equals(kind)) {
                area(c).put("auditStatus", 1);
            }
            c.msg("保存成功");
            return licenceOut(stored);
        });
    }

    /** &lt;prefix&gt;/batchAdd ({listKey: [License]}, the whole list) and &lt;prefix&gt;/check (the list). */
    private static void batch(PlatformServer s, String prefix, String kind, String listKey) {
        s.route(prefix + "/check", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject l : Kit.objs(licences(c).getJSONArray(kind))) {
                out.add(licenceOut(l));
            }
            return out;
        });
        s.route(prefix + "/batchAdd", c -> {
            JSONArray in = c.body().getJSONArray(listKey);
            Kit.check(in != null, "请上传证件");
            JSONObject lic = licences(c);
            JSONArray old = Kit.array(lic, kind);
            JSONArray next = new JSONArray();
            for (JSONObject item : Kit.objs(in)) {
                long id = item.getLongValue("id");
                JSONObject stored = new JSONObject(true);
                if (id != 0) {
                    JSONObject was = Kit.find(old, "id", id);
                    Kit.check(was != null, "证件不存在，请刷新后重试");
                    stored.putAll(was);
                }
                stored.put("id", id);
                fill(stored, item);
                next.add(stored);
            }
            for (JSONObject stored : Kit.objs(next)) {
                if (stored.getLongValue("id") == 0) {
                    stored.put("id", Kit.nextId(area(c)));
                }
            }
            lic.put(kind, next);
            c.msg("保存成功");
            return null;
        });
    }
}
