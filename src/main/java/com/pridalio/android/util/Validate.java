/*
 * Each check throws on failure and returns nothing otherwise, so callers run them before any work.
 */
package com.pridalio.android.util;

import android.os.Looper;
import android.text.TextUtils;

/**
 * Argument and thread checks shared by the SDK's builders and services.
 */
public final class Validate {

    private Validate() {
    }

    public static void notNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void notNullOrEmpty(String value, String message) {
        // isEmpty is true for null and for length zero, so a string of spaces still passes.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void runningOnUiThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
