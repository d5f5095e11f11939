/*
 * Provides resource lookup by name and moves work between threads. The main thread is reached
 * through a Handler on its Looper, and background work goes to one shared cached thread pool.
 */
package com.up.ads.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 资源查找与线程切换的工具类
 */
public class Helper {

    /**
     * A cached pool creates threads as needed and reuses idle ones, so reports sent at the same
     * time each get a thread.
     */
    private static final ExecutorService sWorkThreadPool = Executors.newCachedThreadPool();

    /**
     * Looks a resource up by name in the app's package, so the SDK's resources work merged into
     * any app. Returns 0 where there is none.
     */
    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Running inline keeps ordering with the main-thread code already running; from any
            // other thread the runnable is posted and runs later.
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void runInWorkThreadPool(Runnable runnable) {
        sWorkThreadPool.execute(runnable);
    }
}
