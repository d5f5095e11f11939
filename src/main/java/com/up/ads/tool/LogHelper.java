/*
 * Wraps android.util.Log behind one shared tag and a global debug switch. The v, d, i, w and e
 * methods write only while the switch is on; the cpLog methods always write non-null messages,
 * prefixed with cplog. The switch is set directly through enableDebugMode or turned on by a
 * log.txt file found in the directory LogDirectoryProvider supplies.
 */
package com.up.ads.tool;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.up.ads.common.log.LogDirectoryProvider;

import java.io.File;

/**
 * SDK日志输出的封装类
 *
 */
public class LogHelper {
    
    /**
     * Public and mutable, read on every call, so a change through setTAG or a direct write applies
     * to all later log lines.
     */
    public static String TAG = "AdBase_1209";
    
    /**
     * 是否打印日志标识，默认不输出日志
     */
    public static boolean sDebuggable = false;
    
    /**
     * 主动打开关闭debug模式
     */
    public static void enableDebugMode(boolean enable) {
        // Passing false turns off every gated method, including output that enableLogModeByFile
        // turned on.
        sDebuggable = enable;
    }
    
    /**
     * 通过log.txt文件存在与否决定是否打开log输出
     */
    public static void enableLogModeByFile(Context context) {
        // Once debug is on the file check is skipped; this method can only turn logging on, never
        // off.
        if (sDebuggable) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            String directory = LogDirectoryProvider.getLogDirectory(context);
            if(!TextUtils.isEmpty(directory)) {
            	File folder = new File(directory);
            	// Both the directory and a log.txt inside it must exist; an empty directory string
            	// skips the check.
            	if(folder.exists() && new File(folder, "log.txt").exists()) {
            		enableDebugMode(true);
            	}
            }
        } catch (Throwable throwable) {
            //do nothing
        }
    }
    
    public static void setTAG(String tag) {
        LogHelper.TAG = tag;
    }
    
    /**
     * 调试log，仅在debug模式下输出
     */
    public static void v(String msg) {
        if (sDebuggable) {
            Log.v(TAG, msg);
        }
    }
    
    /**
     * 调试log，仅在debug模式下输出
     */
    public static void d(String msg) {
        if (sDebuggable) {
            Log.d(TAG, msg);
        }
    }
    
    /**
     * The cpLog methods are not gated by sDebuggable: a non-null message is always written, and a
     * null one is dropped.
     */
    public static void cpLogI(String log){
    	if(log != null){
    		Log.i(TAG, "cplog: " + log, null);
    	}
    }
    
    public static void cpLogW(String log){
    	if(log != null){
    		Log.w(TAG, "cplog: " + log, null);
    	}
    }
    
    public static void cpLogE(String log){
    	if(log != null){
    		Log.e(TAG, "cplog: " + log, null);
    	}
    }
    
    /**
     * 调试log，仅在debug模式下输出
     */
    public static void i(String msg) {
        if (sDebuggable) {
            Log.i(TAG, msg);
        }
    }
    
    /**
     * warning log，仅在debug模式下输出到logcat
     */
    public static void w(String msg) {
        // Delegates with a null throwable, so this form goes through the same sDebuggable check in
        // the three-argument form.
        w(msg, null);
    }
    
    /**
     * warning log，仅在debug模式下输出到logcat
     */
    public static void w(Throwable tr) {
        w(null, tr);
    }
    
    /**
     * warning log，仅在debug模式下输出到logcat
     */
    public static void w(String msg, Throwable tr) {
        if (sDebuggable) {
            Log.w(TAG, msg, tr);
        }
    }
    
    /**
     * error log，仅在debug模式下输出到logcat
     */
    public static void e(String msg) {
        e(msg, null);
    }
    
    /**
     * error log，仅在debug模式下输出到logcat
     */
    public static void e(Throwable tr) {
        e(null, tr);
    }
    
    /**
     * error log，仅在debug模式下输出到logcat
     */
    public static void e(String msg, Throwable tr) {
        if (sDebuggable) {
            Log.e(TAG, msg, tr);
        }
    }

}
