/*
 * Holds a context in a static field; PrivacySdkInitializer.init reads it and does nothing while it
 * is null.
 */
package com.up.ads.base.util;

import android.content.Context;

/**
 * 保存隐私模块使用的 application context，PrivacySdkInitializer.init 之前调用
 */
public class PrivacyBootstrap {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    static Context getContext() {
        return sContext;
    }
}
