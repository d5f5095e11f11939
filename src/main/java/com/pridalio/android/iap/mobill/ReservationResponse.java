package com.pridalio.android.iap.mobill;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationResponse extends MobillResponse {

    ReservationResponse(final String body) throws JSONException {
        super(body);
    }

    /**
     * Throws JSONException when "result" is missing or is not a JSON object.
     */
    ReservationInfo getReservationInfo() throws JSONException {
        final JSONObject resultJSON = getJSONObject().getJSONObject("result");
        return new ReservationInfo(resultJSON);
    }
}
