/*
 * Interstitial manager singleton. isReady and showAd find the first ready network for a placement,
 * and showAd sets a listener that forwards open, click, close and failure to the game as
 * interstitial_did* messages before showing on the main thread. Load results reach the game only
 * for placements passed to setCallbackAt. The constructor registers a listener with
 * AdRequestFactory that checks this set whenever an AdRequest reports a ready network. The report
 * methods send the matching events to the ad server.
 */
package com.up.ads.unity;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.core.config.AdConfig2;
import com.up.ads.core.request.AdRequest;
import com.up.ads.core.request.AdRequestFactory;
import com.up.ads.model.ad.AdType;
import com.up.ads.report.ReportSender;
import com.up.ads.tool.Helper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 插屏广告：准备状态、播放，并把事件发给游戏
 */
public class InterstitialAdManager extends BaseAdManager {

    public static final String Function_Interstitial_Did_Load = "interstitial_didload";
    public static final String Function_Interstitial_Did_Show = "interstitial_didshow";
    public static final String Function_Interstitial_Did_Click = "interstitial_didclick";
    public static final String Function_Interstitial_Did_Close = "interstitial_didclose";
    public static final String Function_Interstitial_Did_Fail = "interstitial_didfail";

    private static final InterstitialAdManager sInstance = new InterstitialAdManager();

    /**
     * 游戏要求回调加载结果的广告位
     */
    private final Set<String> callbackPlacements = Collections.synchronizedSet(new HashSet<String>());

    private InterstitialAdManager() {
        // Registered when the singleton is created, so interstitial requests created before this
        // class is first used get no listener.
        AdRequestFactory.setLoadListener(AdType.INTERSTITIAL, new AdRequest.LoadListener() {
            @Override
            public void onAdReady(AdConfig2 config) {
                if (callbackPlacements.contains(config.getPlacement())) {
                    sendMessage(Function_Interstitial_Did_Load, "loaded", config.getPlacement());
                }
            }
        });
    }

    public static InterstitialAdManager getInstance() {
        return sInstance;
    }

    public boolean isReady(String placement) {
        return findReadyAdapter(AdType.INTERSTITIAL, placement) != null;
    }

    public void showAd(final String placement) {
        // The lookup runs on the calling thread, and the adapter found here is the one shown, even
        // if another becomes ready before the posted show runs.
        final AdAdapter adapter = findReadyAdapter(AdType.INTERSTITIAL, placement);
        if (adapter == null) {
            sendMessage(Function_Interstitial_Did_Fail, "no interstitial ready", placement);
            return;
        }
        // The listener is set before show, so no event from this display is missed; it replaces
        // the wrapper left from loading.
        adapter.setListener(new AdEvents() {
            @Override
            public void onAdOpened() {
                sendMessage(Function_Interstitial_Did_Show, "shown", placement);
            }

            @Override
            public void onAdClicked() {
                sendMessage(Function_Interstitial_Did_Click, "clicked", placement);
            }

            @Override
            public void onAdClosed() {
                sendMessage(Function_Interstitial_Did_Close, "closed", placement);
            }

            @Override
            public void onAdOpenFailed(String reason) {
                sendMessage(Function_Interstitial_Did_Fail, reason, placement);
            }
        });
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.show();
            }
        });
    }

    /**
     * 该广告位加载好时发 interstitial_didload 给游戏；已经准备好时立即发
     */
    public void setCallbackAt(String placement) {
        callbackPlacements.add(placement);
        // Covers an ad that loaded before the placement was registered. Entries are never removed,
        // so every later load of the placement sends another didload.
        if (isReady(placement)) {
            sendMessage(Function_Interstitial_Did_Load, "loaded", placement);
        }
    }

    public void reportShowDid(String placement, String msg) {
        ReportSender.send("il_showdid", "placement", placement, "msg", msg);
    }

    public void reportClick(String placement, String msg) {
        ReportSender.send("il_click", "placement", placement, "msg", msg);
    }

    public void reportClose(String placement, String msg) {
        ReportSender.send("il_close", "placement", placement, "msg", msg);
    }
}
