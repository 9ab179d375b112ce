/*
 * Stand-in for the management server the app talks to (it can't be had here). A small HTTP server on 127.0.0.1
 * with an in-memory store seeded from a JSON file (seed.json beside this file, or one a run gives). Each area's
 * paths live in a *Routes class; they read the request, filter and page from the store, and write to it, so a
 * later read shows what was written. Every reply uses the app's envelope {success, failCode, message, data} and
 * carries the session token in the "tokenId" header, as the app's callbacks read it from there.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {

    /** Answers one path. The returned element is the whole reply body (see ok / fail). */
    public interface Handler {
        JsonElement handle(Call call) throws Exception;
    }

    /** One request as the handlers see it. */
    public static class Call {
        public String path;
        public String method;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body;
        /** The JSON body, or an empty object when the body is not a JSON object. */
        public JsonObject json = new JsonObject();
        /** The logged-in user of the request's tokenId, or null. */
        public JsonObject user;
        public String token;
        /** Multipart parts: name -> content; file names in fileNames. */
        public final Map<String, byte[]> parts = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        /** Response headers a handler wants to add (Content-Type defaults to JSON). */
        public final Map<String, String> replyHeaders = new LinkedHashMap<>();
        public byte[] rawReply;

        /** A parameter from the JSON body, then the form or query. */
        public String param(String name) {
            JsonElement e = json.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (parts.containsKey(name)) {
                return new String(parts.get(name), StandardCharsets.UTF_8);
            }
            return query.get(name);
        }

        public String param(String name, String def) {
            String v = param(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public long userId() {
            return user == null ? 0 : user.get("userId").getAsLong();
        }
    }

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final JsonObject store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, String> openPaths = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** Every request seen, "METHOD path body", for tests. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    /** The last request, headers included, for tests. */
    public volatile Call lastCall;

    public StandInServer(int port, JsonObject seed) throws IOException {
        this.store = seed;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        LoginRoutes.register(this);
        DevicesRoutes.register(this);
        DevicesRoutes.registerSettings(this);
        PersonalRoutes.register(this);
        AccountRoutes.register(this);
        ServiceRoutes.register(this);
        PersonRoutes.register(this);
        HomeRoutes.register(this);
        PnloggerRemoteRoutes.register(this);
        ReportRoutes.register(this);
        PnloggerRoutes.register(this);
        PatrolRoutes.register(this);
        DefectRoutes.register(this);
        MonitorRoutes.register(this);
        DiagnosisRoutes.register(this);
        StationManagementRoutes.register(this);
    }

    public static JsonObject readSeed(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** The seed shipped beside this class (stubs/server/standin/seed.json, copied to the class path). */
    public static JsonObject defaultSeed() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** host:port, as the app's server address field takes it. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public JsonObject store() {
        return store;
    }

    /** The named collection of the store, created empty when absent. */
    public synchronized JsonArray table(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    /** A path that needs a logged-in session. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A path that answers without a session (login, registration, password recovery). */
    public void openRoute(String path, Handler handler) {
        routes.put(path, handler);
        openPaths.put(path, path);
    }

    public String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    public void endSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    /** Ends every session, as a server does when tokens expire. */
    public void expireSessions() {
        sessions.clear();
    }

    public static JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("failCode", 0);
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return reply;
    }

    public static JsonObject fail(int failCode, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("failCode", failCode);
        reply.addProperty("message", message);
        reply.add("data", null);
        return reply;
    }

    /** Rows of a table whose fields equal the given values (null values are not compared). */
    public static List<JsonObject> where(JsonArray table, Object... fieldValues) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table) {
            JsonObject row = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                Object want = fieldValues[i + 1];
                JsonElement have = row.get((String) fieldValues[i]);
                if (want != null && (have == null || have.isJsonNull() || !have.getAsString().equals(String.valueOf(want)))) {
                    match = false;
                    break;
                }
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** One page (1-based) of rows, with the total, as {total, pageNo, pageSize, list}. */
    public static JsonObject page(List<JsonObject> rows, int page, int pageSize) {
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        int from = Math.max(0, (page - 1) * pageSize);
        for (int i = from; i < Math.min(rows.size(), from + pageSize); i++) {
            list.add(rows.get(i));
        }
        result.addProperty("total", rows.size());
        result.addProperty("pageNo", page);
        result.addProperty("pageSize", pageSize);
        result.add("list", list);
        return result;
    }

    private void serve(HttpExchange ex) throws IOException {
        Call call = new Call();
        call.path = ex.getRequestURI().getPath();
        call.method = ex.getRequestMethod();
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            parseForm(rawQuery, call.query);
        }
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        call.body = readAll(ex.getRequestBody());
        String type = call.headers.getOrDefault("content-type", "");
        String text = new String(call.body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(type, call.body, call.parts, call.fileNames);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(text, form);
            for (Map.Entry<String, String> f : form.entrySet()) {
                call.json.addProperty(f.getKey(), f.getValue());
            }
        } else if (text.trim().startsWith("{")) {
            try {
                call.json = new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: handlers see an empty object
            }
        }
        lastCall = call;
        call.token = call.headers.get("tokenid");
        call.user = call.token == null ? null : sessions.get(call.token);

        Handler handler = routes.get(call.path);
        int status = 200;
        JsonElement reply;
        if (handler == null) {
            status = 404;
            reply = fail(404, "no such path: " + call.path);
        } else if (call.user == null && !openPaths.containsKey(call.path)) {
            // no token at all is refused by status (401); an unknown or expired one by failCode 305
            if (call.token == null || call.token.isEmpty()) {
                status = 401;
            }
            reply = fail(305, "session expired");
        } else {
            try {
                synchronized (this) {
                    reply = handler.handle(call);
                }
            } catch (Exception e) {
                status = 500;
                reply = fail(500, String.valueOf(e));
            }
        }
        // logged once answered, so a test that sees the call also sees what it changed
        log.add(call.method + " " + call.path + " " + text);
        byte[] out = call.rawReply != null ? call.rawReply : String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
        if (call.rawReply == null) {
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        for (Map.Entry<String, String> h : call.replyHeaders.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        if (call.user != null && !call.replyHeaders.containsKey("tokenId")) {
            ex.getResponseHeaders().set("tokenId", call.token);
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in until killed: StandInServer [port] [seed.json]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        JsonObject seed = args.length > 1 ? readSeed(new File(args[1])) : defaultSeed();
        StandInServer server = new StandInServer(port, seed).start();
        System.out.println("stand-in server on " + server.address());
    }
}
