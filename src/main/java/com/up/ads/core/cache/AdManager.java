/*
 * Process-wide cache of network adapters keyed by ad token; obtainAdapter creates one through
 * AdUnionInfo on first use and returns the cached one afterwards.
 */
package com.up.ads.core.cache;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.info.AffInfo;
import com.up.ads.model.ad.AdType;
import com.up.ads.union.AdUnionInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 按token缓存联盟适配器
 */
public class AdManager {

    private static final AdManager sInstance = new AdManager();

    private final Map<String, AdAdapter> adapters = new HashMap<>();

    public static AdManager getInstance() {
        return sInstance;
    }

    public synchronized AdAdapter getAdapter(String token) {
        return adapters.get(token);
    }

    /**
     * 取缓存的适配器，没有时创建；联盟没有集成时返回null
     */
    public synchronized AdAdapter obtainAdapter(AffInfo affInfo, AdType adType) {
        AdAdapter adapter = adapters.get(affInfo.getToken());
        if (adapter == null) {
            adapter = AdUnionInfo.newAdapter(affInfo, adType);
            // Only non-null adapters are cached, so a missing network is retried on each call; the
            // key is the token alone, so the same token with another ad type returns the first
            // adapter.
            if (adapter != null) {
                adapters.put(affInfo.getToken(), adapter);
            }
        }
        return adapter;
    }
}
