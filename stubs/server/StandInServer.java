// Stand-in for the maker's service servers (config, and later consent sync, events, privacy
// settings, ...): those servers are not part of this project. A small HTTP server on the loopback
// address that the start harness and the tests run; the code's service URLs are pointed at it by
// the system property "service.url" (see app.api.ServiceUrl). It answers each path with the file
// or text it was given, with an ETag (sent as "ETag" and as "x-easy-etag", the header the config
// request uses); a request that names the current ETag (If-None-Match or x-easy-etag) gets
// 304 Not Modified. A path can instead answer a redirect (302) to another address, as a click
// tracker sends the user on to the store. Every request is kept and printed with the status
// answered, so what was posted can be read back.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer implements AutoCloseable {

    /** One request as received. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String etag;
        public final String body;
        /** The status answered: 200, 302 redirect, 304 Not Modified, or 404 for a path not served. */
        public final int status;
        /** The request's headers, names in lower case. */
        public final Map<String, String> headers;

        Request(String method, String path, String etag, String body, int status, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.etag = etag;
            this.body = body;
            this.status = status;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return method + " " + path + (etag == null ? "" : " etag=" + etag) + " " + body + " -> " + status;
        }
    }

    private final HttpServer http;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> redirects = new ConcurrentHashMap<>();
    private final List<Request> received = new ArrayList<>();

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on a free port of the loopback address. */
    public static StandInServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StandInServer server = new StandInServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT", the value for the "service.url" setting. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** Answers [path] with [body] from now on. */
    public void serve(String path, String body) {
        bodies.put(path, body);
    }

    /** Answers [path] with a redirect (302) to [location] from now on. */
    public void redirect(String path, String location) {
        redirects.put(path, location);
    }

    public void serve(String path, Path file) throws IOException {
        serve(path, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** The requests received so far, oldest first. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String asked = exchange.getRequestHeaders().getFirst("If-None-Match");
        if (asked == null) asked = exchange.getRequestHeaders().getFirst("x-easy-etag");
        String posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(Locale.ROOT), values.get(0)));
        String body = bodies.get(path);
        String etag = body == null ? null : etag(body);
        String location = redirects.get(path);
        int status = location != null ? 302 : body == null ? 404 : etag.equals(asked) ? 304 : 200;
        Request request = new Request(exchange.getRequestMethod(), path, asked, posted, status, headers);
        synchronized (received) {
            received.add(request);
        }
        System.out.println("stand-in server: " + request);

        if (status == 302) exchange.getResponseHeaders().set("Location", location);
        if (status == 404 || status == 302) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("ETag", etag);
        exchange.getResponseHeaders().set("x-easy-etag", etag);
        if (status == 304) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String etag(String body) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 8; i++) hex.append(String.format("%02x", digest[i]));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
