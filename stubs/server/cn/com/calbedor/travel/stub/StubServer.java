/*
 * Stand-in for the app's API server, which can't be had: a small working replacement that
 * listens on 127.0.0.1 at the ports UrlConstants names (8480 user, 8481 comment, 8482 message,
 * 8483 product, 8484 circle, 8485 utils, 8486 web), reads the forms the app posts and answers
 * in the JSON envelope the app reads: {"returnCode": 0, "message": "...", "result": {...}}.
 * It works from its own in-memory Store, loaded at start from the data file (system property
 * stub.data, default stubs/data.json); nothing is written back.
 *
 * Endpoints are registered by path in register(); all ports share them, and a handler that
 * must tell domains apart reads Request.port. A path "/dir/*" answers every path in /dir/ that
 * has no endpoint of its own. An unknown path answers HTTP 404 with the error envelope
 * returnCode 404, "unknown path".
 */
package cn.com.calbedor.travel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int[] PORTS = {8480, 8481, 8482, 8483, 8484, 8485, 8486};

    /**
     * One endpoint. Answers a JsonElement (sent as JSON), a String (sent as an HTML page) or a
     * byte[] (sent as a JPEG image).
     */
    public interface Endpoint {
        Object answer(Request req) throws Exception;
    }

    /** What a handler sees of a request: form fields and query parameters merged in params. */
    public static class Request {
        public final int port;
        /** The address the request came in on, for URLs that point back at this server. */
        public String host;
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final byte[] body;

        Request(int port, String method, String path, byte[] body) {
            this.port = port;
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A form field holding JSON, as the app's "params"/"param" posts send. */
        public JsonObject json(String name) {
            return JsonParser.parseString(params.get(name)).getAsJsonObject();
        }

        /** The slice of items that pageIndex (counted from 0) and pageSize ask for; both must be sent. */
        public <T> List<T> page(List<T> items) {
            return page(items, null);
        }

        /** The same slice; given a defaultSize, a pageSize not sent reads as defaultSize and a pageIndex not sent as 0. */
        public <T> List<T> page(List<T> items, Integer defaultSize) {
            boolean fill = defaultSize != null;
            int size = fill && param("pageSize") == null ? defaultSize : Integer.parseInt(param("pageSize"));
            int from = fill && param("pageIndex") == null ? 0 : Integer.parseInt(param("pageIndex")) * size;
            return items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
        }

        /** That slice as a JSON array. */
        public JsonArray pageArray(List<JsonObject> items) {
            JsonArray page = new JsonArray();
            page(items).forEach(page::add);
            return page;
        }
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    // One thread for all ports, so requests reach the store one at a time.
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    public final Store store;

    private StubServer(Store store) {
        this.store = store;
        register();
    }

    /** Loads the data file and binds host on every port. */
    public static StubServer start(String host) throws IOException {
        StubServer stub = new StubServer(new Store(Paths.get(System.getProperty("stub.data", "stubs/data.json"))));
        for (int port : PORTS) {
            HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
            server.createContext("/", stub::handle);
            server.setExecutor(stub.executor);
            server.start();
            stub.servers.add(server);
        }
        return stub;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
    }

    /** Registers the endpoint; returns the one it replaces at that path, if any. */
    Endpoint on(String path, Endpoint endpoint) {
        return endpoints.put(path, endpoint);
    }

    // ---- endpoints: one line here and one method below each ----

    private void register() {
        // utils, 8485
        on("/checkSensitive", this::checkSensitive);
        AccountApi.register(this);
        CommentApi.register(this);
        SearchApi.register(this);
        PlaceApi.register(this);
        UploadApi.register(this);
        UserCenterApi.register(this);
        WriteApi.register(this);
        UserInfoApi.register(this);
        NoteApi.register(this);
        CircleApi.register(this);
    }

    /** The first listed sensitive word that occurs in "words", or "" when none does. */
    private Object checkSensitive(Request req) {
        String words = req.param("words") == null ? "" : req.param("words");
        String found = "";
        for (JsonElement w : store.list("sensitiveWords")) {
            if (words.contains(w.getAsString())) {
                found = w.getAsString();
                break;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("senseWord", found);
        return ok(result);
    }

    // ---- envelope ----

    public static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", 0);
        o.addProperty("message", "ok");
        o.add("result", result == null ? new JsonObject() : result);
        return o;
    }

    public static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.addProperty("message", message);
        return o;
    }

    // ---- plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int port = ex.getLocalAddress().getPort();
        String path = ex.getRequestURI().getPath();
        System.out.println(ex.getRequestMethod() + " " + port + " " + path);
        Request req = new Request(port, ex.getRequestMethod(), path, ex.getRequestBody().readAllBytes());
        req.host = ex.getLocalAddress().getHostString();
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(req.body, StandardCharsets.UTF_8), req.params);
        }
        // multipart/form-data (the image uploads) stays in req.body: UploadApi reads its parts.

        int status = 200;
        Object answer;
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            endpoint = endpoints.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
        }
        if (endpoint == null) {
            status = 404;
            answer = error(404, "unknown path");
        } else {
            try {
                answer = endpoint.answer(req);
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                answer = error(500, String.valueOf(e));
            }
        }
        boolean html = answer instanceof String;
        boolean image = answer instanceof byte[];
        byte[] out = image ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", image ? "image/jpeg" : (html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Adds the name=value pairs of a URL-encoded (UTF-8) string to params. */
    private static void parseForm(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        start(host);
        System.out.println("stub server on " + host + ", ports 8480-8486 (user, comment, message, product, circle, utils, web)");
    }
}
