/*
 * Logs messages passed between the game and the plugin, and sends each one as a "plugin_receive"
 * or "plugin_send" report on a worker thread through ReportSender.
 */
package com.up.ads.report;

import com.up.ads.tool.LogHelper;

/**
 * 游戏和插件之间消息的日志与上报
 */
public class PluginMethodReporter {

    /**
     * 给开发者看的日志，不受debug模式限制
     */
    public static void log(String msg) {
        LogHelper.cpLogI(msg);
    }

    public static void reportReceive(String msg) {
        ReportSender.send("plugin_receive", "msg", msg);
    }

    public static void reportSend(String msg) {
        ReportSender.send("plugin_send", "msg", msg);
    }
}
