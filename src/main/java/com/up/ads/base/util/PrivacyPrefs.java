/*
 * Reads and writes single privacy values in one private preferences file named by PREFS_NAME,
 * opening it afresh on each call.
 */
package com.up.ads.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 隐私设置保存在设备上（SharedPreferences），按 PrivacyKeys 的键名读写
 */
public class PrivacyPrefs {

    public static final String PREFS_NAME = "up_ads_privacy";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        // Missing keys read as 0 here and as null from getString.
        return prefs(context).getInt(key, 0);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a following read
        // already sees the value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
