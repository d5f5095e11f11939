/*
 * Drives the ad SDK through PolyProxy's static calls, as a Unity game would, against an ad server
 * started in this process. That server's URL is put in a system property before any SDK call. The
 * built GameActivity is assigned to UnityPlayer.currentActivity before initSDK. waitFor then polls
 * until the interstitial, the reward video and the icon adapter are ready, and the test runs the
 * show, banner, icon and focus calls. It then loads the A/B config, reads privacy and user
 * settings, and waits until the server has recorded the report. The server is stopped in finally,
 * so it is shut down even when a call throws.
 */
package com.up.ads.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.up.ads.adapter.AdAdapter;
import com.up.ads.core.cache.AdManager;
import com.up.ads.core.net.AdServer;
import com.up.ads.standin.AdServerStandIn;
import com.up.ads.unity.PolyProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A Unity game's part: its Activity holds a UnityPlayer, starts the ad SDK through PolyProxy and
 * calls it as a game does. The UnityPlayer stand-in prints each message the game receives; this
 * prints what each call returns. Run: mvn -B test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    /**
     * Activity subclass that creates its own UnityPlayer when it is built. Robolectric builds it
     * below, and it becomes UnityPlayer.currentActivity.
     */
    public static class GameActivity extends Activity {
        final UnityPlayer unityPlayer = new UnityPlayer();
    }

    @Test
    public void playAGame() throws Exception {
        AdServerStandIn server = AdServerStandIn.start();
        // The property stays set after the test, while the server itself is stopped in finally.
        System.setProperty(AdServer.URL_PROPERTY, server.getUrl());
        try {
            UnityPlayer.currentActivity = Robolectric.buildActivity(GameActivity.class).setup().get();
            System.out.println("initSDK -> " + PolyProxy.initSDK("AdsReceiver", "OnAdEvent", "demo-app"));
            // Waits for all three to be ready. The null check on the icon adapter covers the time
            // before AdManager has created the "icon-shop" adapter.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // the config's last placement (the icon) loaded too
                    AdAdapter icon = AdManager.getInstance().getAdapter("icon-shop");
                    return PolyProxy.isInterstitialReady("level_end") && PolyProxy.isRewardReady()
                            && icon != null && icon.isReady();
                }
            });
            System.out.println("isInterstitialReady(level_end) -> " + PolyProxy.isInterstitialReady("level_end"));
            // "nowhere" is used for no other call here, so its answer is printed beside
            // level_end's.
            System.out.println("isInterstitialReady(nowhere) -> " + PolyProxy.isInterstitialReady("nowhere"));
            PolyProxy.setInterstitialCallbackAt("level_end");
            PolyProxy.showInterstitial("level_end");
            System.out.println("isRewardReady -> " + PolyProxy.isRewardReady());
            PolyProxy.showRewardVideo("daily_gold");
            PolyProxy.showRewardVideo("daily_gold");
            PolyProxy.showTopBanner("main_banner");
            PolyProxy.showBottomBanner("shop_banner");
            PolyProxy.hideTopBanner();
            PolyProxy.removeBanner("shop_banner");
            PolyProxy.showIconAd(20, 40, 96, 96, 10, "shop_icon");
            PolyProxy.removeIconAd("shop_icon");
            PolyProxy.onApplicationFocus(false);
            PolyProxy.onApplicationFocus(true);

            PolyProxy.initAbtConfigJson("player-1", true, 1, "store", "f", 25, "{\"array\":[\"vip\"]}");
            // Polls until getAbtConfig returns anything other than "{}". "{}" is treated here as
            // the value seen before the config has loaded.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !"{}".equals(PolyProxy.getAbtConfig("shop_offer"));
                }
            });
            System.out.println("getAbtConfig(shop_offer) -> " + PolyProxy.getAbtConfig("shop_offer"));
            // "none" is a key asked for nowhere else, printed next to shop_offer for comparison.
            System.out.println("getAbtConfig(none) -> " + PolyProxy.getAbtConfig("none"));
            System.out.println("getAccessPrivacyInfoStatus -> " + PolyProxy.getAccessPrivacyInfoStatus());
            PolyProxy.isEuropeanUnionUser("AdsReceiver", "OnAdEvent");
            PolyProxy.setCustomerId("player-1");
            PolyProxy.setIsChild(false);
            System.out.println("getIsChild -> " + PolyProxy.getIsChild());
            System.out.println("isReportOnlineEnable -> " + PolyProxy.isReportOnlineEnable());
            System.out.println("isLogOpened -> " + PolyProxy.isLogOpened());
            PolyProxy.reportIvokePluginMethodSend("example done");
            // Succeeds once the text of the recorded /report requests contains the string just
            // sent by reportIvokePluginMethodSend.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return server.received("/report").toString().contains("example done");
                }
            });
            // size() counts every /report request the server received during the run, not just the
            // last one.
            System.out.println("reports the ad server received -> " + server.received("/report").size());
        } finally {
            server.stop();
        }
    }

    /**
     * Checks the condition, and between checks runs the main looper and sleeps 10 ms, for up to 10
     * seconds of wall-clock time. It returns without error on timeout, so the prints that follow
     * show whatever state was reached.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs any work posted during the final check, whether the condition held or
        // time ran out.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
