/*
 * Singleton that fetches the app's placement configs from the ad server on a worker thread and
 * then loads an ad request per placement. init resets all state and starts a fetch; the fetch
 * swaps in a fully built map, updates ReportConfig and marks success. Loading starts at once when
 * the reply allows autoLoad, or later through loadAdsManually, and refreshAds only reloads once
 * loading has started. onApplicationFocus retries a fetch that has not succeeded.
 */
package com.up.ads.core.config;

import android.app.Activity;

import com.up.ads.core.net.AdServer;
import com.up.ads.core.request.AdRequest;
import com.up.ads.core.request.AdRequestFactory;
import com.up.ads.model.ad.AdType;
import com.up.ads.report.ReportConfig;
import com.up.ads.tool.Helper;
import com.up.ads.tool.LogHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 从广告服务器拉取应用的广告配置，并加载各广告位的广告
 */
public class AdConfigManager {

    private static final AdConfigManager sInstance = new AdConfigManager();

    /**
     * key为 广告类型 + "_" + 广告位
     */
    private volatile Map<String, AdConfig2> configs = Collections.emptyMap();
    /**
     * A weak reference, so a destroyed activity can be collected; loading is skipped once it is
     * gone.
     */
    private volatile WeakReference<Activity> activityRef = new WeakReference<>(null);
    private volatile String appKey;
    /**
     * Stays false after a failed fetch, which lets onApplicationFocus try again.
     */
    private volatile boolean configFetched = false;
    /**
     * 配置要求自动加载（"autoLoad"，默认是）或者游戏调用了手动加载后为true，之后刷新才加载广告
     */
    private volatile boolean loadStarted = false;

    public static AdConfigManager getInstance() {
        return sInstance;
    }

    /**
     * 重新拉取应用的配置，此前的配置作废
     */
    public void init(Activity activity, String appKey) {
        this.activityRef = new WeakReference<>(activity);
        this.appKey = appKey;
        // Configs are emptied first, so no placement from an earlier call is loaded or returned
        // while the new fetch runs.
        configs = Collections.emptyMap();
        ReportConfig.update(null);
        configFetched = false;
        loadStarted = false;
        fetchConfig();
    }

    private void fetchConfig() {
        Helper.runInWorkThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject response = AdServer.post("/config", new JSONObject());
                    // The map is built locally and assigned in one step, so readers of configs see
                    // either the old map or the complete new one.
                    Map<String, AdConfig2> fetched = new LinkedHashMap<>();
                    JSONArray placements = response.optJSONArray("placements");
                    for (int i = 0; placements != null && i < placements.length(); i++) {
                        // An unknown type or bad entry throws here and abandons the whole fetch,
                        // leaving configs empty.
                        AdConfig2 config = new AdConfig2(placements.getJSONObject(i));
                        fetched.put(config.getKey(), config);
                    }
                    ReportConfig.update(response.optJSONObject("report"));
                    configs = fetched;
                    configFetched = true;
                    LogHelper.i("ad config of " + appKey + ": " + fetched.keySet());
                    if (response.optBoolean("autoLoad", true)) {
                        // autoLoad only ever turns loading on: with "autoLoad": false, a
                        // loadAdsManually call made after init but before the reply still makes
                        // this fetch load ads.
                        loadStarted = true;
                    }
                    if (loadStarted) {
                        loadAds();
                    }
                } catch (Exception e) {
                    LogHelper.e("fail to get ad config of " + appKey, e);
                }
            }
        });
    }

    private void loadAds() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        for (AdConfig2 config : configs.values()) {
            AdRequest request = AdRequestFactory.createRequest(config);
            request.load(activity);
        }
    }

    private void loadAdsInWorkThread() {
        Helper.runInWorkThreadPool(new Runnable() {
            @Override
            public void run() {
                loadAds();
            }
        });
    }

    public AdConfig2 getConfig(String key) {
        return configs.get(key);
    }

    public Map<String, AdConfig2> getConfigs() {
        return configs;
    }

    public Map<String, AdConfig2> getInterstitialConfigs() {
        // Returns a new map on each call, in server order, holding only interstitial placements.
        Map<String, AdConfig2> interstitials = new LinkedHashMap<>();
        for (AdConfig2 config : configs.values()) {
            if (config.getAdType() == AdType.INTERSTITIAL) {
                interstitials.put(config.getKey(), config);
            }
        }
        return interstitials;
    }

    /**
     * 重新加载没有准备好的广告（例如播放之后）；手动加载模式下在 loadAdsManually 之前不加载
     */
    public void refreshAds() {
        if (loadStarted) {
            loadAdsInWorkThread();
        }
    }

    public void loadAdsManually() {
        loadStarted = true;
        loadAdsInWorkThread();
    }

    /**
     * 回到前台时，之前没拿到配置就重新拉取
     */
    public void onApplicationFocus(boolean hasFocus) {
        if (hasFocus && !configFetched && appKey != null) {
            fetchConfig();
        }
    }
}
