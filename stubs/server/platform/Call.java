// Stand-in for the supplier platform's HTTP API (not the real server): one incoming request.
package platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a route sees of one POST: the path, the JSON body (or the multipart parts of an upload),
 * the headers and the logged-in vendor.
 */
public class Call {
    private final PlatformServer server;
    private final HttpExchange exchange;
    private final String path;
    private final byte[] raw;
    private JSONObject body;
    private List<Part> parts;
    String vendorId;
    String msg = "ok";

    Call(PlatformServer server, HttpExchange exchange, String path, byte[] raw) {
        this.server = server;
        this.exchange = exchange;
        this.path = path;
        this.raw = raw;
    }

    /** One part of a multipart body. */
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public String path() {
        return path;
    }

    public PlatformServer server() {
        return server;
    }

    public PlatformState state() {
        return server.state();
    }

    public String header(String name) {
        return exchange == null ? null : exchange.getRequestHeaders().getFirst(name);
    }

    /** The session's vendor id; null only on the paths that need no session. */
    public String vendorId() {
        return vendorId;
    }

    /** Sets the "msg" of a successful reply (default "ok"), for screens that show it. */
    public void msg(String msg) {
        this.msg = msg;
    }

    /** The parsed JSON body; an empty object when there is none or it is multipart. */
    public JSONObject body() {
        return body;
    }

    /** Parses the JSON body once, before the route runs. */
    void parseBody() throws ApiException {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        body = new JSONObject(true);
        if (!text.isEmpty() && !isMultipart()) {
            try {
                JSONObject parsed = JSON.parseObject(text, Feature.OrderedField);
                if (parsed != null) {
                    body = parsed;
                }
            } catch (RuntimeException e) {
                throw new ApiException(400, "请求格式错误");
            }
        }
    }

    /** The parts of a multipart/form-data body; empty for any other body. */
    public List<Part> parts() {
        if (parts == null) {
            parts = isMultipart() ? parseMultipart(boundary(), raw) : Collections.<Part>emptyList();
        }
        return parts;
    }

    private boolean isMultipart() {
        String type = header("Content-Type");
        return type != null && type.toLowerCase().startsWith("multipart/");
    }

    private String boundary() {
        for (String piece : header("Content-Type").split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                String b = piece.substring(9);
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    static List<Part> parseMultipart(String boundary, byte[] data) {
        List<Part> list = new ArrayList<>();
        if (boundary == null) {
            return list;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" right after a delimiter closes the body
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(data, start);
            int next = indexOf(data, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                pos = next;
                continue;
            }
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next;
            // the CRLF before the next delimiter belongs to the delimiter
            if (contentEnd - 2 >= contentStart && data[contentEnd - 2] == '\r' && data[contentEnd - 1] == '\n') {
                contentEnd -= 2;
            }
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(data, contentStart, content, 0, content.length);
            String name = null;
            String filename = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    filename = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            list.add(new Part(name, filename, type, content));
            pos = next;
        }
        return list;
    }

    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                String v = piece.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] data, int i) {
        if (i < data.length && data[i] == '\r') {
            i++;
        }
        if (i < data.length && data[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
