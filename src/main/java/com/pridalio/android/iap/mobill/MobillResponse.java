/*
 * Parses a raw server reply once into a required header object and an optional traceError object
 * found under result. The result code, message, success flag and error detail are then answered
 * from those two objects. A reply without a header fails construction with JSONException.
 */
package com.pridalio.android.iap.mobill;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents Mobill Response.
 */
class MobillResponse {

    private final String rawJson;
    private final JSONObject json;
    private final JSONObject header;
    private JSONObject traceError;


    MobillResponse(String rawJson) throws JSONException {
        this.rawJson = rawJson;
        this.json = new JSONObject(this.rawJson);

        this.header = json.getJSONObject("header");

        // Either result or its traceError may be absent; traceError then stays null and the trace
        // getters fall back to 0 and null.
        final JSONObject result = json.optJSONObject("result");
        if (result != null) {
            this.traceError = result.optJSONObject("traceError");
        }
    }

    int getResultCode() {
        // A header without resultCode reads as DEVELOPER_ERROR, so it never passes isSuccessful.
        return header.optInt("resultCode", MobillResult.DEVELOPER_ERROR);
    }

    String getResultMessage() {
        return header.optString("resultMessage");
    }

    boolean hasTraceError() {
        return (traceError != null);
    }

    int getTraceErrorCode() {
        return (traceError != null ? traceError.optInt("code") : 0);
    }

    String getTraceErrorMessage() {
        return (traceError != null ? traceError.optString("message") : null);
    }

    /**
     * Success needs both a RESULT_OK code and a true isSuccessful flag; a missing flag reads as
     * false.
     */
    boolean isSuccessful() {
        return getResultCode() == MobillResult.RESULT_OK && (header.optBoolean("isSuccessful"));
    }

    boolean isFailed() {
        return !isSuccessful();
    }

    public JSONObject getJSONObject() {
        return json;
    }

    public String toJsonString(int indentSpaces) {
        try {
            return json.toString(indentSpaces);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String toString() {
        return rawJson;
    }
}
