/*
 * Reads the SIM country code from the telephony service, returning null when the device offers no
 * such service.
 */
package com.pridalio.android.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class TelephonyInfo {

    private TelephonyInfo() {
    }

    /**
     * ISO country code of the SIM provider, for example "kr"; empty or null without a SIM.
     */
    public static String getSimCountryIso(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null ? manager.getSimCountryIso() : null;
    }
}
