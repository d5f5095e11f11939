/*
 * Decides whether code is already on the UI thread by comparing the current thread's Looper with
 * the main Looper; a worker thread without a Looper never matches.
 */
package com.pridalio.android.util;

import android.os.Handler;
import android.os.Looper;

/**
 * UI thread helpers for code that runs on worker threads.
 */
public final class UiThreadHelper {

    private UiThreadHelper() {
    }

    /**
     * Runs at once on the UI thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Posted work runs later, so the caller returns before it does.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void assertNotOnUiThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("This method cannot be called from the UI thread.");
        }
    }
}
