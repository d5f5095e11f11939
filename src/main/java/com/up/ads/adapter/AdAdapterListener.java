/*
 * Events an adapter reports to its listener across the ad's load, display and reward.
 */
package com.up.ads.adapter;

/**
 * 联盟适配器的广告事件
 */
public interface AdAdapterListener {
    void onAdReady();

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();

    void onAdOpenFailed(String reason);

    /**
     * 激励视频满足激励条件
     */
    void onAdRewarded();
}
