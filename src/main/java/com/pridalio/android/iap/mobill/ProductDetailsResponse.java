/*
 * Parses the product-details reply. getAppProductDetails wraps the result object without reading
 * its fields, so missing fields surface only when AppProductDetails is used.
 */
package com.pridalio.android.iap.mobill;

import org.json.JSONException;

class ProductDetailsResponse extends MobillResponse {

    ProductDetailsResponse(final String body) throws JSONException {
        super(body);
    }

    /**
     * Throws JSONException when "result" is missing or is not a JSON object.
     */
    AppProductDetails getAppProductDetails() throws JSONException {
        return new AppProductDetails(getJSONObject().getJSONObject("result"));
    }
}
