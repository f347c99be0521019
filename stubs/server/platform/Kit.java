// Stand-in for the supplier platform's HTTP API (not the real server): small helpers of the vendor-side areas.
package platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Helpers shared by Vendors, Certificates, Quotations and Reconciliation: live area access with
 * seeded files made servable, list and id helpers, money and date text, request checks.
 */
class Kit {
    private static final String SEED_FILE = "seed:";

    private Kit() {
    }

    /**
     * The live area. On first use every "seed:&lt;name&gt;" string in it (a seeded picture or PDF) is
     * replaced by the URL of a generated file kept by Files, so seeded pictures show like uploaded
     * ones.
     */
    static JSONObject area(Call c, String name) throws IOException {
        JSONObject area = c.state().area(name);
        if (!area.getBooleanValue("_filesMade")) {
            makeFiles(area);
            area.put("_filesMade", true);
        }
        return area;
    }

    private static void makeFiles(Object node) throws IOException {
        if (node instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) node;
            for (Map.Entry<String, Object> e : map.entrySet()) {
                if (e.getValue() instanceof String && ((String) e.getValue()).startsWith(SEED_FILE)) {
                    e.setValue(seedFile(((String) e.getValue()).substring(SEED_FILE.length())));
                } else {
                    makeFiles(e.getValue());
                }
            }
        } else if (node instanceof List) {
            for (Object o : (List<?>) node) {
                makeFiles(o);
            }
        }
    }

    /** Stores a generated stand-in document (a one-page PDF, else a PNG) and returns its URL. */
    private static String seedFile(String filename) throws IOException {
        if (filename.endsWith(".pdf")) {
            return Files.store(pdf(filename), filename);
        }
        BufferedImage img = new BufferedImage(320, 220, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF4F1E8));
        g.fillRect(0, 0, 320, 220);
        g.setColor(new Color(0x1D7A4E));
        g.fillRect(0, 0, 320, 36);
        g.setColor(new Color(0x9AA39C));
        for (int y = 60; y < 190; y += 22) {
            g.fillRect(24, y, 200 + (y * 7 % 70), 8);
        }
        g.setColor(new Color(0xC8102E));
        g.drawOval(230, 130, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Files.store(out.toByteArray(), filename);
    }

    /** A valid one-page PDF showing the file name. */
    private static byte[] pdf(String title) {
        String text = title.replaceAll("[^A-Za-z0-9 ._-]", "_");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format("%010d 00000 n \n", off));
        }
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- lists and ids ----

    /** The objects of an array, live; an absent array gives an empty list. */
    static List<JSONObject> objs(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    /** The array under key, created empty when absent. */
    static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            o.put(key, a);
        }
        return a;
    }

    /** The object under key, created empty when absent. */
    static JSONObject object(JSONObject o, String key) {
        JSONObject v = o.getJSONObject(key);
        if (v == null) {
            v = new JSONObject(true);
            o.put(key, v);
        }
        return v;
    }

    static JSONObject find(JSONArray array, String key, long value) {
        for (JSONObject o : objs(array)) {
            if (o.getLongValue(key) == value) {
                return o;
            }
        }
        return null;
    }

    /** The next id of an area, from its "nextId" counter. */
    static long nextId(JSONObject area) {
        long id = Math.max(area.getLongValue("nextId"), 1);
        area.put("nextId", id + 1);
        return id;
    }

    /** Copies the named keys that are present (null values included) into a new ordered object. */
    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) {
            if (from.containsKey(k)) {
                out.put(k, from.get(k));
            }
        }
        return out;
    }

    // ---- checks ----

    /** Refuses the request with code 1 and the message unless ok. */
    static void check(boolean ok, String msg) throws ApiException {
        if (!ok) {
            throw new ApiException(1, msg);
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A URL this server handed out (uploads are kept as http URLs, never as phone paths). */
    static boolean isUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    // ---- money and dates ----

    static BigDecimal money(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP);
    }

    static String num(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
