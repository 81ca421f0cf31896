// Stand-in for the app's backend (the *.example hosts), which can't be had: a small working
// HTTP server on a loopback port that keeps its data in memory, starts from seed.json, stores
// and serves uploaded files, and answers each endpoint the app calls by doing the work.
// Replies are {"status":0,"msg":"","data":...}; a refused call is answered HTTP 400 with status 1.
package backend;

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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
    /** One endpoint: returns the reply's data (a JSONObject, JSONArray, String or null). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a handler to refuse a call: HTTP 400, status 1 with this message. */
    public static class Refused extends RuntimeException {
        public Refused(String msg) {
            super(msg);
        }
    }

    /** One request as a handler sees it. */
    public static class Call {
        public final Backend server;
        public final JSONObject body;
        public final String authorization;
        /** Uploaded files, field name "files", in order: each {name, bytes}. */
        public final List<Map.Entry<String, byte[]>> files = new ArrayList<>();
        /** The reply's msg (login replies carry the token here). */
        public String msg = "";
        /** The reply's status (entAuth answers 1 for a recorded application). */
        public int status;

        Call(Backend server, JSONObject body, String authorization) {
            this.server = server;
            this.body = body;
            this.authorization = authorization;
        }

        /** The member whose token came with the call, else the one named by memberId, else null. */
        public JSONObject member() throws JSONException {
            JSONObject m = authorization == null ? null : server.tokens.get(authorization);
            if (m == null && body.has("memberId")) {
                m = server.memberById(body.optString("memberId"));
            }
            return m;
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    /** The seed data, changed in place as calls come in. */
    public final JSONObject data;
    /** Stored files by name, served at /files/NAME. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** token -> member */
    public final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();
    /** mobile -> the last code an SMS carried, as an SMS gateway would show it. */
    public final Map<String, String> sms = new ConcurrentHashMap<>();
    public final AtomicInteger ids = new AtomicInteger(1000);

    public Backend() throws Exception {
        data = new JSONObject(read(Backend.class.getResourceAsStream("/seed.json")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        FileApi.register(this);
        MemberApi.register(this);
        AuthApi.register(this);
        MessageApi.register(this);
        HomeApi.register(this);
        VideoApi.register(this);
        ReportApi.register(this);
        RecordApi.register(this);
    }

    /** Starts on a free loopback port. */
    public static Backend start() throws Exception {
        Backend b = new Backend();
        b.http.start();
        return b;
    }

    public void stop() {
        http.stop(0);
    }

    /** http://127.0.0.1:PORT, the value for the app's ymt.server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Adds an endpoint; a request whose path ends with PATH goes to it. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public JSONArray list(String name) throws JSONException {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    /** {records, total, current, size}: page CURRENT (from 1) of SIZE items. */
    public static JSONObject page(JSONArray items, int current, int size) throws JSONException {
        current = Math.max(1, current);
        size = Math.max(1, size);
        JSONArray records = new JSONArray();
        for (int i = (current - 1) * size; i < Math.min(items.length(), current * size); i++) {
            records.put(items.get(i));
        }
        return new JSONObject().put("records", records).put("total", items.length())
                .put("current", current).put("size", size);
    }

    public JSONObject memberById(String id) throws JSONException {
        JSONArray members = list("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).optString("id").equals(id)) {
                return members.getJSONObject(i);
            }
        }
        return null;
    }

    /** Stores a file and answers its name. */
    public String store(String name, byte[] bytes) {
        String stored = ids.incrementAndGet() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(stored, bytes);
        return stored;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring(7));
                if (file == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/octet-stream", file);
                }
                return;
            }
            Handler handler = null;
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (path.endsWith("/" + e.getKey())) {
                    handler = e.getValue();
                }
            }
            if (handler == null) {
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] raw = readBytes(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Call call;
            if (type != null && type.startsWith("multipart/")) {
                call = new Call(this, new JSONObject(), ex.getRequestHeaders().getFirst("Authorization"));
                Multipart.parse(type, raw, call);
            } else {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                call = new Call(this, text.isEmpty() ? new JSONObject() : new JSONObject(text),
                        ex.getRequestHeaders().getFirst("Authorization"));
            }
            // parameters in the URL's query (member/check sends its fields there) join the body
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                call.body.putOpt(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
            }
            JSONObject reply = new JSONObject();
            int code = 200;
            try {
                Object result;
                synchronized (this) {
                    result = handler.handle(call);
                }
                reply.put("status", call.status).put("msg", call.msg).put("data", result == null ? JSONObject.NULL : result);
            } catch (Refused r) {
                code = 400;
                reply.put("status", 1).put("msg", r.getMessage()).put("data", JSONObject.NULL);
            }
            send(ex, code, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }
}
