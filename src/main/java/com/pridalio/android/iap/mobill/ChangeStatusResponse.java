/*
 * Status-change reply with no fields beyond what MobillResponse parses.
 */
package com.pridalio.android.iap.mobill;

import org.json.JSONException;

class ChangeStatusResponse extends MobillResponse {

    ChangeStatusResponse(final String body) throws JSONException {
        super(body);
    }
}
