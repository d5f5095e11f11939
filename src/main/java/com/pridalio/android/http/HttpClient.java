/*
 * Opens the connection from the request's URL and applies the timeouts and headers. It writes the
 * body as a POST only when the body is non-null. It then reads the input stream or the error
 * stream into one UTF-8 string, and wraps the code, message and text in the requested response
 * type. The connection is disconnected in finally on every path, including failures.
 */
package com.pridalio.android.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Sends an {@link HttpRequest} over {@link HttpURLConnection} and reads the whole response. Any
 * response, whatever its status, is returned; only a network failure throws IOException.
 */
public final class HttpClient {

    /**
     * The same 15 second limit applies to connecting and to each read.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private HttpClient() {
    }

    public static <T extends DefaultHttpResponse> T execute(HttpRequest request, Class<T> responseClass)
            throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) request.getUrl().openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            final String body = request.getBody();
            // A null body leaves the connection on its default GET method.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // The output stream is closed before getResponseCode, which is the call that
                // completes the request and reads the status.
                final OutputStream out = connection.getOutputStream();
                try {
                    out.write(body.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            final int code = connection.getResponseCode();
            // Codes below 400, including 3xx, read the normal stream. Codes of 400 and above read
            // the error stream, so a 404 body is returned to the caller rather than thrown.
            final String text = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            try {
                // A response class without a matching constructor fails here with
                // IllegalArgumentException, not IOException.
                return responseClass.getDeclaredConstructor(int.class, String.class, String.class)
                        .newInstance(code, connection.getResponseMessage(), text);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalArgumentException("Cannot create " + responseClass.getName(), ex);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        // A response without a body (no error stream) gives an empty text.
        if (in == null) {
            return "";
        }
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until -1 and decodes everything once at the end. A multibyte
            // UTF-8 character split across two chunks is still decoded whole.
            final byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
