/*
 * Wraps a Runnable so it can be passed where a RunnableTask is required; run delegates to it.
 */
package com.up.ads.common.task;

/**
 * 交给 DelayedTaskScheduler 执行的任务
 */
public class RunnableTask implements Runnable {

    private final Runnable runnable;

    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
