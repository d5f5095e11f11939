/*
 * Builds the path of the upads_log folder under the app's external files directory without
 * creating it.
 */
package com.up.ads.common.log;

import android.content.Context;

import java.io.File;

/**
 * SDK的日志目录：应用外部文件目录下的 upads_log（放入log.txt即打开日志输出）
 */
public class LogDirectoryProvider {

    /**
     * 没有外部文件目录时返回null
     */
    public static String getLogDirectory(Context context) {
        File filesDir = context.getExternalFilesDir(null);
        return filesDir == null ? null : new File(filesDir, "upads_log").getAbsolutePath();
    }
}
