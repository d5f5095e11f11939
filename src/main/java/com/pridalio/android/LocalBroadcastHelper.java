/*
 * Passes register, unregister and send calls straight to the support library's
 * LocalBroadcastManager, so broadcasts stay inside the app's process. getInstance makes a new
 * helper on every call, but each helper wraps LocalBroadcastManager.getInstance, which is one
 * shared manager per process. A receiver registered through one helper therefore gets intents sent
 * through another.
 */
package com.pridalio.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 앱 내부 브로드캐스트를 support 라이브러리의 {@link LocalBroadcastManager} 로 전달합니다.
 */
public class LocalBroadcastHelper {

    private final LocalBroadcastManager manager;

    private LocalBroadcastHelper(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastHelper getInstance(Context context) {
        return new LocalBroadcastHelper(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    /**
     * Returns the manager's result, which is true when at least one registered receiver matched
     * the intent.
     */
    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
