/*
 * Thin wrapper, so all client debug logging goes through Log.d with the caller's tag.
 */
package com.pridalio.android.iap.mobill;

import android.util.Log;

/**
 * Mobill 클라이언트의 로그를 기기 로그로 남깁니다.
 */
final class MobillLog {

    private MobillLog() {
    }

    static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
