/*
 * Wraps the verify call's reply body and turns its "result" object into a MobillPurchase, with
 * JSON errors surfacing as JSONException.
 */
package com.pridalio.android.iap.mobill;

import org.json.JSONException;

class VerificationResponse extends MobillResponse {

    VerificationResponse(final String body) throws JSONException {
        super(body);
    }

    /**
     * The verified purchase is the "result" object itself; throws JSONException when it is missing.
     */
    MobillPurchase getPurchase() throws JSONException {
        return new MobillPurchase(getJSONObject().getJSONObject("result"));
    }
}
