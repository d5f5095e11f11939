/*
 * Supplies the fixed ad network names shown on the debug screen; each call returns a new mutable
 * list that callers may change freely.
 */
package com.up.ads.debug;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 调试界面列出的广告平台，名字与 AdNetwork.getName() 一致
 */
public class DebugAdLists {

    public static String getAdTypeTitle() {
        return "调试";
    }

    /**
     * 插屏广告平台
     */
    public static ArrayList<String> getAdNamesType1() {
        return new ArrayList<>(Arrays.asList("admob", "admob_new", "maio", "nend", "playableads", "plain"));
    }

    /**
     * 激励视频广告平台
     */
    public static ArrayList<String> getAdNamesType2() {
        // Differs from the interstitial list only by "playableads_inner".
        return new ArrayList<>(Arrays.asList("admob", "admob_new", "maio", "nend", "playableads", "playableads_inner", "plain"));
    }
}
