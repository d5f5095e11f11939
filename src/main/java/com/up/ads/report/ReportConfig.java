/*
 * Holds the two report switches read from the ad config. Both fields are volatile, so a value
 * written by update on one thread is seen by readers on other threads.
 */
package com.up.ads.report;

import org.json.JSONObject;

/**
 * 上报开关，来自广告配置的 "report"：enabled 打开给开发者的插件消息日志，online 打开发往广告服务器的上报
 */
public class ReportConfig {

    private static volatile boolean sEnabled = false;
    private static volatile boolean sOnlineEnabled = false;

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static boolean isOnlineEnabled() {
        return sOnlineEnabled;
    }

    /**
     * 没有 "report" 时两个开关都关闭
     */
    public static void update(JSONObject report) {
        // optBoolean returns false for a missing key, so both switches stay off unless the config
        // turns them on.
        sEnabled = report != null && report.optBoolean("enabled");
        sOnlineEnabled = report != null && report.optBoolean("online");
    }
}
