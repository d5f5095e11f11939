/*
 * Keeps one load listener per ad type, registered by the type managers' constructors, and hands
 * the matching one to each new AdRequest.
 */
package com.up.ads.core.request;

import com.up.ads.core.config.AdConfig2;
import com.up.ads.model.ad.AdType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdRequestFactory {

    /**
     * 每种广告类型的加载回调，由各类型的广告管理类注册
     */
    private static final Map<AdType, AdRequest.LoadListener> sLoadListeners = new ConcurrentHashMap<>();

    public static void setLoadListener(AdType adType, AdRequest.LoadListener listener) {
        // A later call for the same type replaces the earlier listener.
        sLoadListeners.put(adType, listener);
    }

    /**
     * 没有配置时返回null
     */
    public static AdRequest createRequest(AdConfig2 config) {
        if (config == null) {
            return null;
        }
        // The listener is looked up when the request is created, so a request made before its
        // type's manager registers gets a null listener.
        return new AdRequest(config, sLoadListeners.get(config.getAdType()));
    }
}
