// Stand-in for the supplier platform's HTTP API (not the real server): uploaded files.
package platform;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps uploaded files in memory and serves them back on GET /files/&lt;id&gt;/&lt;filename&gt;, so a
 * saved picture shows again. Also answers upload/fileUpload (one part "file"; data = its URL).
 */
public class Files {
    private static final Map<String, byte[]> DATA = new ConcurrentHashMap<>();
    private static final Map<String, String> NAMES = new ConcurrentHashMap<>();
    private static final AtomicLong SEQ = new AtomicLong(1000);

    static void register(PlatformServer s) {
        s.route("upload/fileUpload", c -> {
            Call.Part file = null;
            for (Call.Part p : c.parts()) {
                if (p.filename != null && (file == null || "file".equals(p.name))) {
                    file = p;
                }
            }
            if (file == null || file.data.length == 0) {
                throw new ApiException(1, "请选择要上传的文件");
            }
            return store(file.data, file.filename);
        });
    }

    /** Keeps the bytes and returns the absolute URL that serves them. */
    public static String store(byte[] data, String filename) {
        String name = filename == null || filename.isEmpty() ? "file" : filename;
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        String id = String.valueOf(SEQ.incrementAndGet());
        DATA.put(id, data);
        NAMES.put(id, name);
        String encoded = URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        PlatformServer s = PlatformServer.current();
        String base = s != null ? s.url() : "http://127.0.0.1/";
        return base + "files/" + id + "/" + encoded;
    }

    /** The stored bytes behind a URL made by store(), or null. */
    public static byte[] read(String url) {
        int i = url == null ? -1 : url.indexOf("/files/");
        if (i < 0) {
            return null;
        }
        String rest = url.substring(i + 7);
        int slash = rest.indexOf('/');
        return DATA.get(slash < 0 ? rest : rest.substring(0, slash));
    }

    static boolean serve(HttpExchange ex, String path) throws IOException {
        String rest = path.substring("/files/".length());
        int slash = rest.indexOf('/');
        String id = slash < 0 ? rest : rest.substring(0, slash);
        byte[] data = DATA.get(id);
        if (data == null) {
            return false;
        }
        String name = slash < 0 ? NAMES.get(id) : URLDecoder.decode(rest.substring(slash + 1), StandardCharsets.UTF_8);
        PlatformServer.send(ex, 200, contentType(name), data);
        return true;
    }

    static String contentType(String name) {
        String n = name == null ? "" : name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }
}
