/*
 * Consumption reply with no fields beyond those MobillResponse parses.
 */
package com.pridalio.android.iap.mobill;

import org.json.JSONException;

class ConsumptionResponse extends MobillResponse {

    ConsumptionResponse(final String body) throws JSONException {
        super(body);
    }
}
