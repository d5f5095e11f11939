/*
 * Decodes a Base64 receipt into JSON and exposes only the user id from its nested userSession
 * object, which must be present for construction to succeed.
 */
package com.pridalio.android.iap.google.legacy;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base64-encoded JSON receipt holding a user session.
 */
public class SessionReceipt {

    private final JSONObject json;
    private final SessionInfo session;

    private SessionReceipt(JSONObject json) throws JSONException {
        this.json = json;
        session = new SessionInfo(json.getJSONObject("userSession"));
    }

    /**
     * Bytes become text with the platform default charset, and malformed Base64 or JSON makes
     * construction fail.
     */
    public SessionReceipt(String sessionReceiptBase64) throws JSONException {
        this(new JSONObject(new String(Base64.decode(sessionReceiptBase64, Base64.NO_WRAP))));
    }

    public String getUserId() throws JSONException {
        return session.getUserId();
    }

    private static class SessionInfo {

        private final JSONObject json;

        SessionInfo(JSONObject json) {
            this.json = json;
        }

        String getUserId() throws JSONException {
            return json.getString("userId");
        }

    }
}
