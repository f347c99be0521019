// Stand-in for the supplier platform's HTTP API (not the real server): the in-memory state.
package platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Everything the stand-in server knows, kept in memory: one JSONObject per area, loaded on first
 * use from the class path resource /platform/seed-&lt;name&gt;.json (an empty object when there is
 * none), and the login sessions. Routes change the area objects in place; a new server starts
 * from the seeds again.
 * <p>
 * Seed dates around today are written relative: an object with "dayOffset": n gets "date"
 * (millis of local midnight, today + n days) and "day" ("yyyy-MM-dd"); a key "fooDayOffset"
 * likewise gets "fooDate" and "fooDay".
 */
public class PlatformState {
    private final Map<String, JSONObject> areas = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();

    /** The live state of one area, loaded from its seed file on first use. */
    public synchronized JSONObject area(String name) {
        JSONObject area = areas.get(name);
        if (area == null) {
            area = load(name);
            areas.put(name, area);
        }
        return area;
    }

    /** Starts a session for the vendor and returns its token. */
    public synchronized String newSession(String vendorId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, vendorId);
        return token;
    }

    /** The vendor id of a session, or null when the token is unknown. */
    public synchronized String vendorOf(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized void dropSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    private static JSONObject load(String name) {
        InputStream found = PlatformState.class.getResourceAsStream("/platform/seed-" + name + ".json");
        if (found == null) {
            // the same folder added as a plain resource root puts the seeds at the top
            found = PlatformState.class.getResourceAsStream("/seed-" + name + ".json");
        }
        try (InputStream in = found) {
            if (in == null) {
                return new JSONObject(true);
            }
            JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
            resolveDates(seed);
            return seed;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void resolveDates(Object node) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (String key : new ArrayList<>(o.keySet())) {
                Object v = o.get(key);
                if (key.endsWith("ayOffset") && v instanceof Number) {
                    String prefix = key.substring(0, key.length() - "dayOffset".length());
                    LocalDate d = LocalDate.now().plusDays(((Number) v).intValue());
                    o.put(prefix.isEmpty() ? "date" : prefix + "Date", millis(d));
                    o.put(prefix.isEmpty() ? "day" : prefix + "Day", d.toString());
                } else {
                    resolveDates(v);
                }
            }
        } else if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) {
                resolveDates(item);
            }
        }
    }

    // ---- dates: the app sends millis and reads "yyyy-MM-dd"; both in the local time zone ----

    /** "yyyy-MM-dd" of the local day that holds these millis. */
    public static String day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** Millis of local midnight starting the day. */
    public static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Millis of local midnight of a "yyyy-MM-dd" day. */
    public static long millis(String day) {
        return millis(LocalDate.parse(day));
    }

    /** "yyyy-MM-dd" of today plus offset days. */
    public static String today(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }
}
