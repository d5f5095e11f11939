/*
 * Loads every ad network listed in one placement's config and skips adapters that are missing or
 * already ready. Before each load, the adapter's listener is replaced by a wrapper. Readiness goes
 * to the LoadListener that AdRequestFactory picked for the ad type. Open, click, close, failure
 * and reward events go on to whatever listener was set before, so an ad already on screen keeps
 * reporting to its manager. Instances come only from AdRequestFactory, because the constructor is
 * package-private.
 */
package com.up.ads.core.request;

import android.app.Activity;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.AdAdapterListener;
import com.up.ads.adapter.info.AffInfo;
import com.up.ads.core.cache.AdManager;
import com.up.ads.core.config.AdConfig2;

/**
 * 加载一个广告位里所有联盟的广告；已经加载好的不再加载
 */
public class AdRequest {

    /**
     * 广告位里有一个联盟加载好时回调
     */
    public interface LoadListener {
        void onAdReady(AdConfig2 config);
    }

    private final AdConfig2 config;
    private final LoadListener loadListener;

    AdRequest(AdConfig2 config, LoadListener loadListener) {
        this.config = config;
        this.loadListener = loadListener;
    }

    public void load(Activity activity) {
        for (AffInfo affInfo : config.getAdUnionInfos()) {
            // obtainAdapter can return null; such entries are skipped without loading.
            AdAdapter adapter = AdManager.getInstance().obtainAdapter(affInfo, config.getAdType());
            if (adapter == null || adapter.isReady()) {
                continue;
            }
            // 正在显示的广告（banner、icon或播放中的广告）的事件继续交给之前设的监听
            final AdAdapterListener shown = adapter.getListener();
            // The wrapper passes onAdReady only to loadListener and never to the earlier listener;
            // loadListener is null when no manager registered for this type.
            adapter.setListener(new AdAdapterListener() {
                @Override
                public void onAdReady() {
                    if (loadListener != null) {
                        loadListener.onAdReady(config);
                    }
                }

                @Override
                public void onAdOpened() {
                    if (shown != null) {
                        shown.onAdOpened();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (shown != null) {
                        shown.onAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (shown != null) {
                        shown.onAdClosed();
                    }
                }

                @Override
                public void onAdOpenFailed(String reason) {
                    if (shown != null) {
                        shown.onAdOpenFailed(reason);
                    }
                }

                @Override
                public void onAdRewarded() {
                    if (shown != null) {
                        shown.onAdRewarded();
                    }
                }
            });
            // Loads are started one after another without waiting, so several networks in the
            // placement can become ready, and each fires onAdReady with the same config.
            adapter.load(activity);
        }
    }
}
