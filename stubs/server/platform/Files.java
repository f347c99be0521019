// Stand-in for the supplier platform's HTTP API (not the real server): uploaded files.
package platform;

import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps uploaded files in memory and serves them back on GET /files/&lt;id&gt;/&lt;filename&gt;, so a
 * saved picture shows again. Also answers upload/fileUpload (one part "file"; data = its URL).
 * The URLs point at a plain file server of their own: the JDK's HTTP server writes header names
 * lower-cased after the first letter ("Content-length"), and a download client on a plain JVM
 * looks its headers up by their usual names, so it would see no length.
 */
public class Files {
    private static final Map<String, byte[]> DATA = new ConcurrentHashMap<>();
    private static final Map<String, String> NAMES = new ConcurrentHashMap<>();
    private static final AtomicLong SEQ = new AtomicLong(1000);
    private static final Pattern RANGE = Pattern.compile("(?i)range:\\s*bytes=(\\d+)-(\\d*)\\s*");
    private static ServerSocket plain;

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
        return plainBase() + "files/" + id + "/" + encoded;
    }

    /** The address of the plain file server, started on first use. */
    private static synchronized String plainBase() {
        if (plain == null) {
            try {
                plain = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Thread t = new Thread(() -> {
                while (true) {
                    try {
                        Socket s = plain.accept();
                        new Thread(() -> answer(s)).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "platform-files");
            t.setDaemon(true);
            t.start();
        }
        return "http://127.0.0.1:" + plain.getLocalPort() + "/";
    }

    /** One request: the file (or the part a "Range: bytes=a-[b]" asks for), or 404; then close. */
    private static void answer(Socket s) {
        try (Socket socket = s; OutputStream out = s.getOutputStream()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] line = String.valueOf(in.readLine()).split(" ");
            Matcher range = null;
            for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
                Matcher m = RANGE.matcher(h);
                range = m.matches() ? m : range;
            }
            String path = line.length > 1 ? line[1] : "";
            byte[] data = read(path);
            String head = "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n";
            int from = 0;
            int to = data == null ? -1 : data.length - 1;
            if (data != null && range != null) {
                from = Math.min(Integer.parseInt(range.group(1)), data.length);
                to = range.group(2).isEmpty() ? to : Math.min(Integer.parseInt(range.group(2)), to);
                head = "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-" + to + "/" + data.length + "\r\n";
            } else if (data != null) {
                head = "HTTP/1.1 200 OK\r\n";
            }
            if (data != null) {
                head += "Content-Type: " + contentType(path) + "\r\nAccept-Ranges: bytes\r\nContent-Length: " + Math.max(0, to + 1 - from) + "\r\n";
            }
            out.write((head + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if (data != null && !"HEAD".equals(line[0])) {
                out.write(data, from, Math.max(0, to + 1 - from));
            }
        } catch (IOException e) {
            // the client went away
        }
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
