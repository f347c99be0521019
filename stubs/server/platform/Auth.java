// Stand-in for the supplier platform's HTTP API (not the real server): login, session, home defaults, update check.
package platform;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SMS code login (the code is printed instead of sent), the session check that answers 10000,
 * logout, the home screen defaults (index/toIndex) and the app update check. Seed: seed-app.json
 * ("update": the version served; a test may change state().area("app")).
 */
public class Auth {
    /** Paths that need no session. */
    static final List<String> OPEN = Arrays.asList("user/code", "user/login", "service/app/GetUpdate");

    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(PlatformServer s) {
        s.route("user/code", Auth::sendCode);
        s.route("user/login", Auth::login);
        s.route("user/logout", c -> {
            c.state().dropSession(c.header("token"));
            return null;
        });
        s.route("index/toIndex", Auth::defaultArgs);
        s.route("service/app/GetUpdate", c -> {
            JSONObject update = c.state().area("app").getJSONObject("update");
            if (update == null) {
                throw new ApiException(1, "暂无版本信息");
            }
            JSONObject out = new JSONObject(true);
            out.put("version", update.getString("version"));
            out.put("url", update.getString("url"));
            out.put("description", update.getString("description"));
            out.put("force_update", update.getIntValue("force_update"));
            return out;
        });
    }

    static String lastCode(String mobile) {
        return CODES.get(mobile);
    }

    /** Answers 10000 unless the path is open or the "token" header names a live session. */
    static void check(Call c) throws ApiException {
        c.vendorId = c.state().vendorOf(c.header("token"));
        if (c.vendorId == null && !OPEN.contains(c.path())) {
            throw new ApiException(10000, "登录已失效，请重新登录");
        }
    }

    private static Object sendCode(Call c) throws ApiException {
        String mobile = c.body().getString("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiException(1, "请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(mobile, code);
        // The code goes only to standard output and stays readable through lastCode; it never
        // reaches the phone, yet the reply still tells the app it was sent.
        System.out.println("SMS to " + mobile + ": your code is " + code);
        c.msg("验证码已发送");
        return null;
    }

    private static Object login(Call c) throws ApiException {
        JSONObject b = c.body();
        String mobile = b.getString("mobile");
        String code = b.getString("code");
        if (mobile == null || mobile.isEmpty()) {
            throw new ApiException(1, "请输入手机号");
        }
        if (code == null || code.isEmpty()) {
            throw new ApiException(1, "请输入验证码");
        }
        String sent = CODES.get(mobile);
        if (sent == null) {
            throw new ApiException(1, "请先获取验证码");
        }
        if (!sent.equals(code)) {
            throw new ApiException(1, "验证码错误");
        }
        JSONObject vendor = Orders.vendor(c.state());
        if (vendor == null || !mobile.equals(vendor.getString("mobile"))) {
            throw new ApiException(1, "该手机号未注册供应商");
        }
        String vendorId = vendor.getString("id");
        JSONObject head = new JSONObject(true);
        head.put("vendorId", vendorId);
        head.put("mobile", mobile);
        JSONObject out = new JSONObject(true);
        out.put("token", c.state().newSession(vendorId));
        out.put("vendorHeadParams", head.toJSONString());
        out.put("storeNO", Orders.stores(c.state()).getJSONObject(0).getString("store_no"));
        c.msg("登录成功");
        return out;
    }

    /** DefaultArgs: the first store, tomorrow's delivery day, this month, the message counters. */
    private static Object defaultArgs(Call c) {
        PlatformState st = c.state();
        JSONObject store = Orders.stores(st).getJSONObject(0);
        LocalDate today = LocalDate.now();
        int[] counts = Orders.messageCounts(st);
        JSONObject out = new JSONObject(true);
        out.put("id", store.getLongValue("id"));
        out.put("storeNo", store.getString("store_no"));
        out.put("storeName", store.getString("store_name"));
        out.put("defalutOrderTime", Orders.defaultDay());
        out.put("reconciliation_month_time_stamp", PlatformState.millis(today.withDayOfMonth(1)));
        out.put("defalut_statistic_start_time", today.withDayOfMonth(1).toString());
        out.put("defalut_statistic_end_time", today.toString());
        out.put("total_push_msg", counts[0]);
        out.put("un_read_push_msg", counts[1]);
        out.put("read_push_msg", counts[2]);
        return out;
    }
}
