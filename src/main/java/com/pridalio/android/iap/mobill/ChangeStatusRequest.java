/*
 * Builds the request that changes a purchase's status. The URL is the base URL plus v1/change, and
 * the body is a JSON object of payment sequence, status and access token. Both are computed once
 * in the constructor and returned unchanged by the getters.
 */
package com.pridalio.android.iap.mobill;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeStatusRequest extends MobillRequest {

    private static final String API_VERSION = "v1";

    private final URL requestUrl;
    private final String body;

    ChangeStatusRequest(final URL baseUrl, final String appKey, final ChangeStatusParams params)
            throws MalformedURLException, JSONException {
        super(appKey);
        // Each appendPath adds one encoded segment, so a base path /api becomes /api/v1/change.
        final Uri.Builder builder = Uri.parse(baseUrl.toString()).buildUpon();
        final Uri requestUri = builder
                .appendPath(API_VERSION)
                .appendPath("change")
                .build();
        requestUrl = new URL(requestUri.toString());
        body = buildBody(params);
    }

    private String buildBody(final ChangeStatusParams params) throws JSONException {
        final JSONObject body = new JSONObject();
        // putOpt skips null values, so an unset field is left out of the JSON rather than sent as
        // null.
        body.putOpt("paymentSeq", params.getPaymentSequence())
                .putOpt("status", params.getPurchaseStatus())
                .putOpt("accessToken", params.getAccessToken());
        return body.toString();
    }

    @Override
    public URL getUrl() {
        return requestUrl;
    }

    @Override
    public String getBody() {
        return body;
    }
}
