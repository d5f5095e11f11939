/*
 * Forwards every level straight to android.util.Log with no filter, unlike CynoVioLog, which
 * checks its stored level first.
 */
package com.pridalio.android.iap;

import android.util.Log;

/**
 * 인앱 결제 모듈의 로그를 출력합니다.
 */
public class IapLog {

    private IapLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
