/*
 * Keeps one lazily created instance and opens the reward video debug screen by its class name.
 */
package com.up.ads;

import android.app.Activity;
import android.content.Intent;

/**
 * 激励视频广告
 */
public class UPRewardVideoAd {

    private static UPRewardVideoAd sInstance;

    private UPRewardVideoAd() {
    }

    /**
     * Synchronizing on the class ensures two threads never create two instances.
     */
    public static synchronized UPRewardVideoAd getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new UPRewardVideoAd();
        }
        return sInstance;
    }

    /**
     * 打开激励视频的调试界面
     */
    public static void showVideoDebugActivity(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.up.ads.debug.UPRewardVideoDebugActivity"));
    }
}
