/*
 * Opens the interstitial debug screen by class name, so the activity is resolved only when
 * started.
 */
package com.up.ads;

import android.app.Activity;
import android.content.Intent;

/**
 * 插屏广告
 */
public class UPInterstitialAd {

    /**
     * 打开插屏广告的调试界面
     */
    public static void showInterstitialDebugActivity(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.up.ads.debug.UPInterstitialDebugActivity"));
    }
}
