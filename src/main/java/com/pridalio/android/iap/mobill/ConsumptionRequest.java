/*
 * Builds the request that consumes a purchase, sending payment sequence and access token as JSON
 * to the base URL plus v1/service/consume. The URL and body are fixed in the constructor.
 */
package com.pridalio.android.iap.mobill;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class ConsumptionRequest extends MobillRequest {

    private static final String API_VERSION = "v1";

    private final URL requestUrl;
    private final String body;

    ConsumptionRequest(final URL baseUrl, final String appKey, final ConsumptionParams params)
            throws MalformedURLException, JSONException {
        super(appKey);
        // A base path /api becomes /api/v1/service/consume; a MalformedURLException from new URL
        // is reported by the client as DEVELOPER_ERROR.
        final Uri.Builder builder = Uri.parse(baseUrl.toString()).buildUpon();
        final Uri requestUri = builder
                .appendPath(API_VERSION)
                .appendPath("service")
                .appendPath("consume")
                .build();
        requestUrl = new URL(requestUri.toString());

        body = buildBody(params);
    }

    private String buildBody(final ConsumptionParams params) throws JSONException {
        final JSONObject body = new JSONObject();
        // Null values are left out by putOpt instead of being written as JSON null.
        body.putOpt("paymentSeq", params.getPaymentSequence())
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
