/*
 * Wraps a Base64 receipt whose decoded JSON carries currency, price, price in micros and a nested
 * userSession object holding the user id. Parsing happens once in the constructor, and the getters
 * read fields on demand, throwing JSONException when a field is missing.
 */
package com.pridalio.android.iap.google.legacy;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base64-encoded JSON receipt holding price information and a user session.
 */
public class ReceiptData {

    private final JSONObject     json;
    private final UserSession    userSession;


    /**
     * Requires a userSession object, so a receipt without one fails at construction rather than at
     * getUserId.
     */
    private ReceiptData(JSONObject json) throws JSONException {
        this.json = json;
        userSession = new UserSession(json.getJSONObject("userSession"));
    }

    /**
     * Decodes without line wrapping and turns the bytes into text with the platform default
     * charset before JSON parsing.
     */
    public ReceiptData(String receiptJson) throws JSONException {
        this(new JSONObject(new String(Base64.decode(receiptJson, Base64.NO_WRAP))));
    }

    public String getCurrency() throws JSONException {
        return json.getString("currency");
    }

    public String getPrice() throws JSONException {
        return json.getString("price");
    }

    public long getPriceMicros() throws JSONException {
        return json.getLong("priceMicros");
    }

    public String getUserId() throws JSONException {
        return userSession.getUserId();
    }

    private static class UserSession {

        private final JSONObject json;

        UserSession(JSONObject json) {
            this.json = json;
        }

        String getUserId() throws JSONException {
            return json.getString("userId");
        }

    }
}
