/*
 * Parses a reservation reply and extracts its "result" object.
 */
package com.pridalio.android.iap.mobill;

import org.json.JSONException;

public class ReservationResponse extends MobillResponse {

    ReservationResponse(final String body) throws JSONException {
        super(body);
    }

    /**
     * A missing "result" or required field throws JSONException.
     */
    ReservationInfo getReservationInfo() throws JSONException {
        return new ReservationInfo(getJSONObject().getJSONObject("result"));
    }
}
