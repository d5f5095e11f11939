/*
 * Shared base for the per-type managers. It holds the game activity through a weak reference,
 * routes events to the game through PolyProxyCallback, and finds the first ready adapter for a
 * placement. Messages always pass through the main thread. While the app is out of focus they are
 * queued in order and flushed when focus returns, so the game gets no events while in the
 * background. Subclasses attach AdEvents listeners to adapters and call sendMessage from them.
 */
package com.up.ads.unity;

import android.app.Activity;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.AdAdapterListener;
import com.up.ads.adapter.info.AffInfo;
import com.up.ads.core.cache.AdManager;
import com.up.ads.core.config.AdConfig2;
import com.up.ads.core.config.AdConfigManager;
import com.up.ads.model.ad.AdType;
import com.up.ads.tool.Helper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 各广告类型管理类共用的部分：游戏Activity、发给游戏的消息、查找准备好的广告
 */
public abstract class BaseAdManager {

    /**
     * A weak reference, so this long-lived manager does not keep a destroyed activity alive; get
     * may return null.
     */
    private volatile WeakReference<Activity> gameActivity = new WeakReference<>(null);
    private volatile PolyProxyCallback polyProxyCallback;
    /**
     * 应用不在前台时消息先存起来，回到前台再发给游戏（只在主线程访问）
     */
    private boolean appFocus = true;
    private final List<String[]> pendingMessages = new ArrayList<>();

    public void setGameActivity(Activity activity) {
        gameActivity = new WeakReference<>(activity);
    }

    public void setPolyProxyCallback(PolyProxyCallback callback) {
        polyProxyCallback = callback;
    }

    protected Activity getGameActivity() {
        return gameActivity.get();
    }

    public void onApplicationFocus(final boolean focus) {
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The flag is set before draining, so messages sent after this point are delivered
                // directly instead of queued.
                appFocus = focus;
                if (focus) {
                    for (String[] message : pendingMessages) {
                        deliver(message[0], message[1], message[2]);
                    }
                    // The list is cleared only after every entry has been delivered; deliver never
                    // adds to it, so iterating while delivering is safe.
                    pendingMessages.clear();
                }
            }
        });
    }

    /**
     * 在主线程发给游戏
     */
    protected void sendMessage(final String function, final String message, final String cpadsid) {
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (appFocus) {
                    deliver(function, message, cpadsid);
                } else {
                    // Each entry is stored as a three-element array in the order function,
                    // message, cpadsid, which the flush reads back by index.
                    pendingMessages.add(new String[]{function, message, cpadsid});
                }
            }
        });
    }

    private void deliver(String function, String message, String cpadsid) {
        // The callback is read once into a local, so a concurrent setPolyProxyCallback cannot
        // change it between the null check and the call; with no callback, the message is dropped.
        PolyProxyCallback callback = polyProxyCallback;
        if (callback != null) {
            callback.invokeUnitySendMessage(function, message, cpadsid);
        }
    }

    /**
     * 广告位里第一个准备好的联盟适配器，没有配置或都没准备好时返回null
     */
    protected static AdAdapter findReadyAdapter(AdType adType, String placement) {
        // The key is built from the enum name and the placement, for example "INTERSTITIAL_p1".
        // Networks are tried in config order, so the earliest ready one wins.
        AdConfig2 config = AdConfigManager.getInstance().getConfig(adType + "_" + placement);
        if (config != null) {
            for (AffInfo affInfo : config.getAdUnionInfos()) {
                AdAdapter adapter = AdManager.getInstance().getAdapter(affInfo.getToken());
                if (adapter != null && adapter.isReady()) {
                    return adapter;
                }
            }
        }
        return null;
    }

    /**
     * 广告事件的空实现，子类只覆盖需要转给游戏的事件
     */
    protected static class AdEvents implements AdAdapterListener {
        @Override
        public void onAdReady() {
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
    }
}
