/*
 * Builds the Mobill request for a user's activated purchases: the URL is the base URL plus
 * v1/service/activated, and the body is a JSON object with userId. Both are computed once in the
 * constructor and returned unchanged.
 */
package com.pridalio.android.iap.mobill;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class ActivatedPurchasesRequest extends MobillRequest {

    private static final String API_VERSION = "v1";

    private final URL requestUrl;
    private final String body;

    ActivatedPurchasesRequest(final URL baseUrl, final String appKey, final String userId)
            throws MalformedURLException, JSONException {
        super(appKey);
        // Appending segments keeps any path already in the base URL; a base ending in /api gives
        // .../api/v1/service/activated.
        final Uri.Builder builder = Uri.parse(baseUrl.toString()).buildUpon();
        final Uri requestUri = builder
                .appendPath(API_VERSION)
                .appendPath("service")
                .appendPath("activated")
                .build();
        requestUrl = new URL(requestUri.toString());

        body = buildBody(userId);
    }

    private String buildBody(final String userId) throws JSONException {
        final JSONObject body = new JSONObject();
        // putOpt skips null values, so a null userId yields the empty object {}.
        body.putOpt("userId", userId);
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
