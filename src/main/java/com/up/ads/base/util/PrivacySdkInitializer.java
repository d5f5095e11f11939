/*
 * Decides whether the user is in the EU and stores that as the NEED_ASK flag; init needs
 * PrivacyBootstrap.init first and silently does nothing otherwise.
 */
package com.up.ads.base.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.up.ads.base.constants.PrivacyKeys;
import com.up.ads.tool.Helper;

import java.util.Arrays;
import java.util.Locale;

/**
 * 根据用户所在国家决定是否需要询问用户隐私条款（欧盟用户需要询问）
 */
public class PrivacySdkInitializer {

    public static void init() {
        Context context = PrivacyBootstrap.getContext();
        if (context == null) {
            return;
        }
        PrivacyPrefs.putBoolean(context, PrivacyKeys.NEED_ASK, isEuropeanUnionUser(context));
    }

    /**
     * 国家取SIM卡的国家，没有SIM卡时取系统语言设置的国家，与 ad_eu_countries 中的欧盟成员国比较
     */
    public static boolean isEuropeanUnionUser(Context context) {
        String country = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // SIM codes are lowercase, such as "de", and become "DE" below before matching.
            country = telephonyManager.getSimCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // With neither a SIM country nor a locale country, the user is treated as outside the EU.
        if (TextUtils.isEmpty(country)) {
            return false;
        }
        // The country list is a string-array resource found by name at runtime.
        String[] euCountries = context.getResources().getStringArray(Helper.getResId(context, "array", "ad_eu_countries"));
        return Arrays.asList(euCountries).contains(country.toUpperCase(Locale.US));
    }
}
