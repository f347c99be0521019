// Stand-in for the supplier platform's HTTP API (not the real server): the HTTP front.
package platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the paths of the app's ServiceApi on 127.0.0.1 from an in-memory PlatformState. Every
 * path is a POST answered with HTTP 200 and {"code":0,"msg":"ok","data":...}; errors carry a
 * non-zero code (10000: no valid session). Uploaded files come back on GET /files/&lt;id&gt;/&lt;name&gt;.
 * A test can make one path's next POST (failNext), or all of them (fail), answer a bare HTTP status.
 */
public class PlatformServer {
    private static volatile PlatformServer last;
    static final ThreadLocal<PlatformServer> CURRENT = new ThreadLocal<>();

    private final HttpServer http;
    private final PlatformState state = new PlatformState();
    private final Map<String, Route> routes = new HashMap<>();
    private final Files files = new Files();
    /** Paths answered with a bare HTTP status: {status, answers left, or -1 until fail(path, 0)}. */
    private final Map<String, int[]> failures = new HashMap<>();

    private PlatformServer(HttpServer http) {
        this.http = http;
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with every area registered. */
    public static PlatformServer start(int port) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        PlatformServer s = new PlatformServer(http);
        Files.register(s);
        Auth.register(s);
        Orders.register(s);
        Printing.register(s);
        Vendors.register(s);
        Certificates.register(s);
        Quotations.register(s);
        Reconciliation.register(s);
        http.createContext("/", s::handle);
        http.start();
        last = s;
        return s;
    }

    /** The server that answers the current request, else the one started last. */
    static PlatformServer current() {
        PlatformServer s = CURRENT.get();
        return s != null ? s : last;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public PlatformState state() {
        return state;
    }

    public Files files() {
        return files;
    }

    /** Registers the handler of one ServiceApi path (no leading slash). */
    public void route(String path, Route r) {
        if (routes.put(path, r) != null) {
            System.out.println("platform: " + path + " registered twice; the later one answers");
        }
    }

    /** The next POST to path is answered with that HTTP status (e.g. 500) and no body. */
    public synchronized void failNext(String path, int status) {
        failures.put(path, new int[]{status, 1});
    }

    /** Every POST to path is answered with that HTTP status and no body; 0 ends it. */
    public synchronized void fail(String path, int status) {
        if (status == 0) {
            failures.remove(path);
        } else {
            failures.put(path, new int[]{status, -1});
        }
    }

    /** True until the failure set by failNext for path has been answered. */
    public synchronized boolean failPending(String path) {
        return failures.containsKey(path);
    }

    /** The last SMS code sent to this mobile, or null. */
    public static String lastCode(String mobile) {
        return Auth.lastCode(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        CURRENT.set(this);
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                if (!path.startsWith("/files/") || !Files.serve(ex, path)) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            String p = path.startsWith("/") ? path.substring(1) : path;
            int[] failure;
            synchronized (this) {
                failure = failures.get(p);
            }
            if (failure != null) {
                ex.getRequestBody().readAllBytes();
                System.out.println("platform: POST " + p + " -> HTTP " + failure[0]);
                send(ex, failure[0], "text/plain; charset=utf-8", new byte[0]);
                synchronized (this) {
                    if (failure[1] > 0 && --failure[1] == 0) {
                        failures.remove(p, failure);
                    }
                }
                return;
            }
            Call call = new Call(this, ex, p, ex.getRequestBody().readAllBytes());
            JSONObject reply = new JSONObject(true);
            synchronized (state) {
                try {
                    Route r = routes.get(p);
                    if (r == null) {
                        throw new ApiException(404, "接口不存在: " + p);
                    }
                    Auth.check(call);
                    call.parseBody();
                    Object data = r.handle(call);
                    reply.put("code", 0);
                    reply.put("msg", call.msg);
                    reply.put("data", data);
                } catch (ApiException e) {
                    reply.put("code", e.code);
                    reply.put("msg", e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    reply.put("code", 500);
                    reply.put("msg", "服务器内部错误");
                }
            }
            System.out.println("platform: POST " + p + " -> " + reply.get("code"));
            String json = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            CURRENT.remove();
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server on args[0] (default 8089) until the process ends. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        PlatformServer s = start(port);
        System.out.println("platform stand-in listening on " + s.url());
    }
}
