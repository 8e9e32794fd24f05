// Stand-in for the company's server, which can't be had here: a small working replacement that the
// tests and the start command run on this machine. Plain JDK HTTP server and Gson, data kept in
// memory, one routes file a part (routes/). It starts empty; what the app sends is what it keeps.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    /** System property that points the app's base URL at a server (read where the app sets it). */
    public static final String URL_PROPERTY = "bosscompany.api.url";

    /** A route: what the app sent in, the reply object out (Gson writes it). */
    public interface Route {
        Object handle(Request request);
    }

    /** A refusal: the reply is an error body the app's code handles (HTTP 200, as its callers read it). */
    public static class ApiError extends RuntimeException {
        public final Object body;
        public ApiError(Object body) { super(String.valueOf(body)); this.body = body; }
    }

    public final Db db = new Db();
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private HttpServer http;

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public StandInServer start(int port) throws IOException {
        Routes.install(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String name = path.startsWith("api/") ? path.substring(4) : path;
        Route route = routes.get(name);
        int status = 200;
        Object reply;
        if (route == null) {
            status = 404;
            reply = Map.of("error", "1", "message", "No such path: " + path);
            System.out.println("[stand-in] 404 " + path);
        } else {
            Request request = new Request(exchange, readAll(exchange.getRequestBody()));
            try {
                reply = route.handle(request);
            } catch (ApiError e) {
                reply = e.body;
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = Map.of("error", "1", "message", String.valueOf(e));
            }
        }
        byte[] body = (reply instanceof byte[]) ? (byte[]) reply : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** One call: form fields (url-encoded or multipart), query parameters, headers, uploaded files. */
    public static class Request {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** Every value of each form field, in order (a list field is sent as the key repeated). */
        public final Map<String, java.util.List<String>> lists = new HashMap<>();
        public final HttpExchange exchange;

        Request(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) parseForm(query);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String form) {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                fields.put(key, value);
                lists.computeIfAbsent(key, k -> new java.util.ArrayList<>()).add(value);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = between(head, "name=\"", "\"");
                if (name == null) continue;
                if (head.contains("filename=\"")) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String between(String s, String from, String to) {
            int a = s.indexOf(from);
            if (a < 0) return null;
            int b = s.indexOf(to, a + from.length());
            return b < 0 ? null : s.substring(a + from.length(), b);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A field, or null when it wasn't sent. */
        public String get(String name) {
            return fields.get(name);
        }

        /** All values of a list field; empty when it wasn't sent. */
        public java.util.List<String> list(String name) {
            return lists.getOrDefault(name, java.util.List.of());
        }

        /** A field that the call must carry: a missing or blank one gets the error reply. */
        public String require(String name) {
            String value = fields.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(Map.of("error", name + " is required", "message", name + " is required"));
            }
            return value;
        }
    }

    /** Starts the server on the port given (default 8080) and keeps it running. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stand-in] serving " + server.url());
    }
}
