/*
 * Base for Mobill requests: subclasses supply the URL and body, and this class adds the JSON
 * content-type and app-key headers.
 */
package com.pridalio.android.iap.mobill;

import com.pridalio.android.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mobill 서버 요청의 기본 클래스입니다. 하위 클래스가 URL 과 JSON 본문을 만들고, 앱 키는 헤더로 보냅니다.
 */
abstract class MobillRequest implements HttpRequest {

    private final String appKey;

    MobillRequest(final String appKey) {
        this.appKey = appKey;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on every call, so callers may change it without affecting later
        // requests.
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("X-Mobill-AppKey", appKey);
        return headers;
    }

    /**
     * The body as JSON indented by the given number of spaces, for the log.
     */
    String getJsonString(int indentSpaces) throws JSONException {
        // Re-parses the body, so it throws JSONException if the body is not a JSON object.
        return new JSONObject(getBody()).toString(indentSpaces);
    }
}
