/*
 * Stand-in for the app's backend server, on the test class path only: a small
 * working replacement on the JDK's com.sun.net.httpserver and fastjson. start() listens on a free
 * loopback port and sets the system property app.server to http://localhost:<port>, which the
 * app's HTTP clients put in place of the scheme and host of their URLs (a host name, not
 * 127.0.0.1: the OSS SDK sends to an IP endpoint only with a Host header set apart).
 *
 * Routes: the path after the last "webapp/" or "/api/" (e.g. /example.webapp/job/searchJob →
 * job/searchJob), served by Api from the in-memory Store. Params: the query string, a form body and
 * a JSON body, merged (the body wins). Answers: HTTP 200 and {"responseCode":0,"responseBody":…};
 * a refusal or an unknown route is {"responseCode":1,"responseBody":"<text the app shows>"}.
 *
 * Uploads (the OSS stand-in sends files here):
 *   PUT or POST <app.server>/webapp/upload/<objectKey>, body = the file's bytes
 *     → {"responseCode":0,"responseBody":"<app.server>/<objectKey>"}
 *   Outside webapp/ and /api/ (the OSS SDK's PutObject, its endpoint being <app.server>): a PUT
 *   of <app.server>/<objectKey> stores the body likewise.
 *   GET <app.server>/<objectKey> → the bytes (404 when nothing was stored there).
 * STS token: GET <app.server>/webapp/ossTokenHolder/getOSSTenken
 *   → responseBody {accessKeyId, accessKeySecret, securityToken, expiration, uploadUrl}
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Pattern ROUTE = Pattern.compile("^.*(?:webapp|/api)/([^?]+)");

    private final HttpServer http;
    private final String url;
    private final Api api;
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();

    private BackendServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://localhost:" + http.getAddress().getPort();
        Store store = new Store();
        store.seed(new File(System.getProperty("basedir", "."), "stubs/server/seed.json"), url);
        api = new Api(store, url);
        http.createContext("/", this::handle);
    }

    /** Starts a server on a free loopback port and points app.server at it. */
    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            System.setProperty("app.server", server.url);
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("the server stand-in did not start", e);
        }
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            // the request line's path as sent ("//key" is no authority here)
            String path = ex.getRequestURI().toString().replaceFirst("\\?.*", "");
            Matcher m = ROUTE.matcher(path);
            String route = m.find() ? decode(m.group(1)) : null;
            path = decode(path.replaceFirst("^/+", ""));
            if (route != null && route.startsWith("upload/")) {
                file(ex, route.substring("upload/".length()), body);
                return;
            }
            if (route == null && ("PUT".equals(ex.getRequestMethod()) || files.containsKey(path))) {
                file(ex, path, body);
                return;
            }
            Object reply;
            int code = 0;
            try {
                synchronized (api) {
                    reply = api.call(route, params(ex, body));
                }
            } catch (Api.Refused refused) {
                code = 1;
                reply = refused.getMessage();
            }
            JSONObject envelope = new JSONObject();
            envelope.put("responseCode", code);
            envelope.put("responseBody", reply);
            // rows that share an embedded object are written out whole: the app reads no "$ref"
            send(ex, 200, "application/json;charset=UTF-8",
                    JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange ex, String key, byte[] body) throws Exception {
        if ("GET".equals(ex.getRequestMethod())) {
            byte[] data = files.get(key);
            if (data == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/octet-stream", data);
            }
            return;
        }
        files.put(key, body);
        JSONObject envelope = new JSONObject();
        envelope.put("responseCode", 0);
        envelope.put("responseBody", url + "/" + key);
        send(ex, 200, "application/json;charset=UTF-8", envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The query string (first value wins; anything after a second '?' is dropped), then a form body,
     * then a JSON body. A text that holds a JSON array or object is read as one.
     */
    private static JSONObject params(HttpExchange ex, byte[] body) {
        JSONObject p = new JSONObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            pairs(p, query.split("\\?")[0], false);
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (text.startsWith("{")) {
            p.putAll(JSON.parseObject(text));
        } else if (type.contains("x-www-form-urlencoded") && !text.isEmpty()) {
            pairs(p, text, true);
        }
        return p;
    }

    private static void pairs(JSONObject p, String text, boolean override) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (key.isEmpty() || (!override && p.containsKey(key))) {
                continue;
            }
            Object parsed = value;
            if (value.startsWith("[") || value.startsWith("{")) {
                try {
                    parsed = JSON.parse(value);
                } catch (Exception notJson) {
                    parsed = value;
                }
            }
            p.put(key, parsed);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception notEncoded) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
