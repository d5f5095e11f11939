/*
 * Posts a task to the main Looper, so it runs on the UI thread no sooner than delayMillis later.
 */
package com.up.ads.base.util;

import android.os.Handler;
import android.os.Looper;

import com.up.ads.common.task.RunnableTask;

/**
 * 在主线程延迟执行任务
 */
public class DelayedTaskScheduler {

    public static void schedule(RunnableTask task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
