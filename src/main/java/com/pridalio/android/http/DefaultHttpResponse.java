/*
 * Immutable holder for a response's code, message and body. HttpClient creates it, or a subclass,
 * by reflection through the three-argument constructor.
 */
package com.pridalio.android.http;

/**
 * Status code, status message and body text of an HTTP response.
 */
public class DefaultHttpResponse {

    private final int code;
    private final String message;
    private final String body;

    /**
     * Created by {@link HttpClient#execute(HttpRequest, Class)} through this constructor.
     */
    DefaultHttpResponse(int code, String message, String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public boolean isSuccessful() {
        // Only 2xx counts as success: 200 and 299 return true, while 304 and 404 return false.
        return code >= 200 && code < 300;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }
}
