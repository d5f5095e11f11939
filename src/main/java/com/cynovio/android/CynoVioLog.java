/*
 * Wraps android.util.Log.w so a warning is written only while the stored level is WARN or lower.
 * The level starts at WARN and changes only through setLogLevel.
 */
package com.cynovio.android;

import android.util.Log;

/**
 * SDK 로그. {@link CynoVioSdk#setDebugMode(boolean)} 가 정한 레벨 미만의 로그는 남기지 않습니다.
 */
class CynoVioLog {

    /**
     * volatile, so a level set on one thread is seen by logging calls on other threads.
     */
    private static volatile int logLevel = Log.WARN;

    private CynoVioLog() {
    }

    static void setLogLevel(int logLevel) {
        CynoVioLog.logLevel = logLevel;
    }

    static void w(String tag, String message) {
        if (logLevel <= Log.WARN) {
            Log.w(tag, message);
        }
    }
}
