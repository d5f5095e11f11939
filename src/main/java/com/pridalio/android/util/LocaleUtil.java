/*
 * Returns the country code of the default locale, read afresh on every call.
 */
package com.pridalio.android.util;

import java.util.Locale;

public final class LocaleUtil {

    private LocaleUtil() {
    }

    /**
     * Country of the default locale, for example "KR"; empty when the locale names none.
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
