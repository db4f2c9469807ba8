/*
 * Runs a JDK HttpServer bound to the loopback address on port 0, so the system picks a free port,
 * with daemon threads from a cached pool. Subclasses register handlers with route() in their
 * constructor and then call startServer(). Each request passes through serve(): query parameters
 * are parsed first, then a form body without JSON or XML content, which overwrites query values of
 * the same name. The handler is found by exact path, else by the first registered prefix ending in
 * "/". A missing handler gives 404, and any exception gives a 500 reply carrying the exception
 * text.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in server base (not a real server of the product): a plain HTTP server on loopback, on a free port, that
 * hands each request path to the handler a stand-in registered for it. Request parameters come from the query
 * string and from a form-encoded body; a JSON body is kept as text.
 */
public abstract class LoopbackHttpServer {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String path;
        public final String body;
        public final Map<String, String> params;

        Request(String path, String body, Map<String, String> params) {
            this.path = path;
            this.body = body;
            this.params = params;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    public static final class Reply {
        public final int status;
        public final String contentType;
        public final String body;

        public Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String body) {
            return new Reply(200, "application/json; charset=utf-8", body);
        }

        public static Reply xml(String body) {
            return new Reply(200, "text/xml; charset=utf-8", body);
        }

        public static Reply notFound() {
            return new Reply(404, "text/plain; charset=utf-8", "not found");
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    protected LoopbackHttpServer() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, getClass().getSimpleName());
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
    }

    /** Registers the handler of one path (exact match; a path ending in "/" also takes what lies below it). */
    protected final void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public final LoopbackHttpServer startServer() {
        server.start();
        return this;
    }

    public final int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port */
    public final String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = read(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.contains("x-www-form-urlencoded")) {
                if (!body.trim().startsWith("{") && !body.trim().startsWith("<")) {
                    parseForm(body, params);
                }
            }
            Request request = new Request(ex.getRequestURI().getPath(), body, params);
            Handler handler = find(request.path);
            reply = handler == null ? Reply.notFound() : handler.handle(request);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e));
        }
        byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }
}
