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
            AdAdapter adapter = AdManager.getInstance().obtainAdapter(affInfo, config.getAdType());
            if (adapter == null || adapter.isReady()) {
                continue;
            }
            adapter.setListener(new AdAdapterListener() {
                @Override
                public void onAdReady() {
                    if (loadListener != null) {
                        loadListener.onAdReady(config);
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdOpenFailed(String reason) {
                }

                @Override
                public void onAdRewarded() {
                }
            });
            adapter.load(activity);
        }
    }
}
