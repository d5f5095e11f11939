/*
 * Sends one JSON POST to the ad server and returns its JSON reply. The SDK's common request body
 * is merged with the caller's fields and written as UTF-8, and the whole response is read into
 * memory and parsed. The server base comes from a system property that is read on every call, so a
 * changed value takes effect on the next request. Any status other than 200 becomes an
 * IOException, and the finally block always disconnects, even when parsing fails.
 */
package com.up.ads.core.net;

import com.up.ads.UPAdsSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * 广告服务器（广告配置、A/B配置、上报）的请求：POST JSON，回复JSON
 */
public class AdServer {

    /**
     * 广告服务器地址的系统属性，没有设置时指向本机
     */
    public static final String URL_PROPERTY = "up.ads.server.url";
    private static final String DEFAULT_URL = "http://localhost:8580";

    /**
     * 请求体为SDK的应用和用户信息加上fields；应在工作线程调用
     */
    public static JSONObject post(String path, JSONObject fields) throws IOException, JSONException {
        JSONObject body = UPAdsSdk.newRequestBody();
        // Caller fields are copied after the common ones, so a caller field with the same key
        // replaces the SDK value.
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            body.put(key, fields.get(key));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty(URL_PROPERTY, DEFAULT_URL) + path).openConnection();
        try {
            // Connecting and reading each time out after 10 seconds, so the calling worker thread
            // blocks at most about that long per phase.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The output stream is closed before getResponseCode, so the whole body is sent before
            // the reply is awaited.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("ad server answered " + code + " to " + path);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, and each chunk of up to 4096 bytes is
                // appended; a 10000-byte reply takes three reads.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return new JSONObject(bytes.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
