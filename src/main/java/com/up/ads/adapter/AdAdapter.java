/*
 * Base for an ad network adapter bound to one AffInfo and ad type: subclasses load, report
 * readiness, show full-screen ads or supply a view, and send events to the listener.
 */
package com.up.ads.adapter;

import android.app.Activity;
import android.view.View;

import com.up.ads.adapter.info.AffInfo;
import com.up.ads.model.ad.AdType;

/**
 * 一个联盟一个广告token的适配器；每个联盟的实现类由 AdNetwork 的类名表找到
 */
public abstract class AdAdapter {

    protected final AffInfo affInfo;
    protected final AdType adType;
    /**
     * volatile so that a listener set on one thread is seen by network callbacks on another.
     */
    protected volatile AdAdapterListener listener;

    public AdAdapter(AffInfo affInfo, AdType adType) {
        this.affInfo = affInfo;
        this.adType = adType;
    }

    public void setListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    public AdAdapterListener getListener() {
        return listener;
    }

    public abstract void load(Activity activity);

    public abstract boolean isReady();

    /**
     * 插屏和激励视频的播放
     */
    public abstract void show();

    /**
     * banner和icon广告的视图
     */
    public abstract View getView(Activity activity);
}
