/*
 * Builds the Mobill purchase-reservation request. The URL is the base plus v1/reserve. The body
 * combines the store code with the product, price, currency, user and country taken from
 * ReservationParams.
 */
package com.pridalio.android.iap.mobill;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class ReservationRequest extends MobillRequest {

    private static final String API_VERSION = "v1";

    private final URL requestUrl;
    private final String body;

    ReservationRequest(final URL baseUrl, final String appKey, final String storeCode, final ReservationParams params)
            throws MalformedURLException, JSONException {
        super(appKey);
        final Uri.Builder builder = Uri.parse(baseUrl.toString()).buildUpon();
        final Uri requestUri = builder
                .appendPath(API_VERSION)
                .appendPath("reserve")
                .build();
        requestUrl = new URL(requestUri.toString());

        body = buildBody(storeCode, params);
    }

    private String buildBody(final String storeCode, final ReservationParams params) throws JSONException {
        final JSONObject body = new JSONObject();
        // Each value goes through putOpt, so any null value is simply left out of the body. params
        // itself must be non-null, or the getter calls throw NullPointerException before anything
        // is built.
        body.putOpt("storeCode", storeCode)
                .putOpt("productId", params.getProductId())
                .putOpt("price", params.getPrice())
                .putOpt("currency", params.getPriceCurrencyCode())
                .putOpt("userId", params.getUserId())
                .putOpt("countryCode", params.getCountryCode());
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
