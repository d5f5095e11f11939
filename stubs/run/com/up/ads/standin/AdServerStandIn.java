/*
 * Stand-in for the ad server (ad config, A/B config, reports), on an ephemeral loopback port.
 * Answers the SDK's JSON POSTs from the data file stubs/data/ad-config.json (apps by app key):
 *   /config     the app's config (its "abt" left out); 404 for an unknown app key
 *   /abtconfig  {"configs": {placement: config}}: per placement of the app's "abt", the first group
 *               whose "match" fields all equal the posted ones (a group without "match" always does)
 *   /report     {"code": 0}
 * Every posted body is recorded with its path (received(path)). The SDK finds it through the
 * system property up.ads.server.url (AdServer.URL_PROPERTY), which the caller sets to getUrl().
 */
package com.up.ads.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdServerStandIn {

    public static final String DATA_FILE = "stubs/data/ad-config.json";

    private final HttpServer server;
    private final JSONObject apps;
    private final List<JSONObject> received = new ArrayList<>();

    private AdServerStandIn() throws Exception {
        apps = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8))
                .getJSONObject("apps");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public static AdServerStandIn start() throws Exception {
        return new AdServerStandIn();
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /**
     * Bodies posted to the path so far, oldest first.
     */
    public List<JSONObject> received(String path) {
        List<JSONObject> bodies = new ArrayList<>();
        synchronized (received) {
            for (JSONObject body : received) {
                if (path.equals(body.optString("_path"))) {
                    bodies.add(body);
                }
            }
        }
        return bodies;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        int code = 404;
        byte[] reply = new byte[0];
        try {
            String path = exchange.getRequestURI().getPath();
            // A body that is not JSON throws here, answers 400 with the exception text and is not
            // recorded.
            JSONObject body = new JSONObject(readAll(exchange.getRequestBody()));
            JSONObject app = apps.optJSONObject(body.optString("appkey"));
            JSONObject answer = null;
            if ("/report".equals(path)) {
                answer = new JSONObject().put("code", 0);
            } else if (app != null && "/config".equals(path)) {
                answer = new JSONObject(app.toString());
                answer.remove("abt");
            } else if (app != null && "/abtconfig".equals(path)) {
                answer = new JSONObject().put("configs", abtConfigs(app.optJSONObject("abt"), body));
            }
            // Recorded for any parsed body, also those answered 404 for an unknown app key or
            // path.
            synchronized (received) {
                // The path is written into the posted object itself under "_path", which
                // received(path) filters on; a posted "_path" field is overwritten.
                received.add(body.put("_path", path));
            }
            if (answer != null) {
                code = 200;
                reply = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 400;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static JSONObject abtConfigs(JSONObject abt, JSONObject user) throws Exception {
        JSONObject configs = new JSONObject();
        for (Iterator<String> placements = abt == null ? null : abt.keys(); placements != null && placements.hasNext(); ) {
            String placement = placements.next();
            JSONArray groups = abt.getJSONArray(placement);
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                if (matches(group.optJSONObject("match"), user)) {
                    configs.put(placement, group.getJSONObject("config"));
                    break;
                }
            }
        }
        return configs;
    }

    private static boolean matches(JSONObject match, JSONObject user) {
        for (Iterator<String> keys = match == null ? null : match.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            // Both sides are compared as strings, so a match value 1 equals a posted "1", and a
            // match key absent from the post only equals the string "null".
            if (!String.valueOf(match.opt(key)).equals(String.valueOf(user.opt(key)))) {
                return false;
            }
        }
        return true;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
