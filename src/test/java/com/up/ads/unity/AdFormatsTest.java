/*
 * Drives each ad format through BaseProxy against a GameHarness, which starts the SDK for an app
 * key and collects the messages sent to the game. Each message reads event|message|placement.
 * game.take() returns the messages gathered since the previous take, so a take before a step
 * clears out earlier noise. Banner and icon readiness is checked by adapter token in AdManager,
 * and those tokens differ from the placement names the game passes. Showing an ad uses it up: the
 * placement is ready again only after a reload, which regaining focus starts.
 */
package com.up.ads.unity;

import static com.up.ads.unity.GameHarness.await;
import static com.up.ads.unity.GameHarness.reports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.core.cache.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {

    private final GameHarness game = new GameHarness();

    /**
     * True only once an adapter with this token exists and reports ready; a token with no adapter
     * yet counts as not ready.
     */
    private static boolean ready(String token) {
        AdAdapter adapter = AdManager.getInstance().getAdapter(token);
        return adapter != null && adapter.isReady();
    }

    private static FrameLayout.LayoutParams params(View view) {
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void interstitial() throws Exception {
        game.start("demo-app");
        await("ads", () -> BaseProxy.isInterstitialReady("level_end") && BaseProxy.isInterstitialReady("pause"));
        assertFalse(BaseProxy.isInterstitialReady("nowhere"));
        // Drops the startup messages so the next assertion sees only what the callback call sends.
        game.take();
        // The placement is already loaded, so marking it as the callback placement sends its
        // didload message at once.
        BaseProxy.setInterstitialCallbackAt("level_end");
        assertEquals(Arrays.asList("interstitial_didload|loaded|level_end"), game.take());

        // The test ad shows and closes within this call, so both messages arrive, in that order,
        // by the next take.
        BaseProxy.showInterstitial("level_end");
        assertEquals(Arrays.asList("interstitial_didshow|shown|level_end", "interstitial_didclose|closed|level_end"),
                game.take());
        assertFalse(BaseProxy.isInterstitialReady("level_end"));
        BaseProxy.showInterstitial("level_end");
        assertEquals(Arrays.asList("interstitial_didfail|no interstitial ready|level_end"), game.take());
        // reloaded: the callback placement hears of it again
        BaseProxy.onApplicationFocus(true);
        await("load callback", () -> game.messages.contains("interstitial_didload|loaded|level_end"));

        // Each report carries its placement and msg, which the il_click checks below read back.
        BaseProxy.reportILShowDid("level_end", "s1");
        BaseProxy.reportILClick("level_end", "c1");
        BaseProxy.reportILClose("level_end", "x1");
        await("reports", () -> !reports("il_showdid").isEmpty() && !reports("il_click").isEmpty()
                && !reports("il_close").isEmpty());
        assertEquals("level_end", reports("il_click").get(0).getString("placement"));
        assertEquals("c1", reports("il_click").get(0).getString("msg"));
    }

    /**
     * Sends all five reward video reports with the same msg, so each report type can be found on
     * the server by that text.
     */
    private static void reportRewardVideo(String msg) {
        BaseProxy.reportRDShowDid(msg);
        BaseProxy.reportRDRewardGiven(msg);
        BaseProxy.reportRDRewardCancel(msg);
        BaseProxy.reportRDRewardClick(msg);
        BaseProxy.reportRDRewardClose(msg);
    }

    @Test
    public void rewardVideo() throws Exception {
        game.start("quiet-app"); // online reporting off
        // Waiting for the config makes the quiet reports go out under that app's settings; the
        // last assertion then checks that none of them reached /report.
        GameHarness.awaitConfig();
        reportRewardVideo("quiet");

        game.start("demo-app");
        await("video", BaseProxy::isRewardReady);
        game.take();
        BaseProxy.setRewardVideoLoadCallback();
        // The load callback names the reward_video placement, while the show messages below name
        // the placement passed to show.
        assertEquals(Arrays.asList("reward_didload|loaded|reward_video"), game.take());
        BaseProxy.showRewardVideo("gold");
        assertEquals(Arrays.asList("reward_didopen|opened|gold", "reward_didgiven|rewarded|gold",
                "reward_didclose|closed|gold"), game.take());
        assertFalse(BaseProxy.isRewardReady());
        BaseProxy.showRewardVideo("gold");
        assertEquals(Arrays.asList("reward_didfail|no reward video ready|gold"), game.take());

        reportRewardVideo("online");
        List<String> types = Arrays.asList("rd_showdid", "rd_rewardgiven", "rd_rewardcancel", "rd_rewardclick",
                "rd_rewardclose");
        for (final String type : types) {
            await(type, () -> reports(type).toString().contains("online"));
        }
        assertFalse(GameHarness.server.received("/report").toString().contains("quiet"));
    }

    @Test
    public void banners() throws Exception {
        game.start("demo-app");
        GameHarness.awaitConfig();
        await("banners", () -> ready("banner-main") && ready("banner-shop"));
        BaseProxy.setTopBannerTopPadding(0);
        BaseProxy.showTopBanner("main_banner");
        BaseProxy.showBottomBanner("shop_banner");
        View top = game.view("banner-main");
        View bottom = game.view("banner-shop");
        // Only the vertical gravity bits are compared, so any horizontal gravity is allowed.
        assertEquals(Gravity.TOP, params(top).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(Gravity.BOTTOM, params(bottom).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertTrue(game.take().containsAll(Arrays.asList("banner_didshow|shown|main_banner",
                "banner_didshow|shown|shop_banner")));
        // Changing the padding moves the banner that is already shown: its top margin becomes 40.
        BaseProxy.setTopBannerTopPadding(40);
        assertEquals(40, params(game.view("banner-main")).topMargin);
        top.performClick();
        assertEquals(Arrays.asList("banner_didclick|clicked|main_banner"), game.take());

        // Hiding affects only the top banner, which stays attached with GONE visibility; removing
        // it then detaches the view.
        BaseProxy.hideTopBanner();
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        BaseProxy.removeBanner("main_banner");
        assertNull(top.getParent());
        BaseProxy.showTopBanner("main_banner"); // its ad was used: none ready until reloaded
        assertTrue(game.take().contains("banner_didfail|no banner ready|main_banner"));

        // out of focus a banner waits for the focus to come back
        BaseProxy.onApplicationFocus(true);
        await("reload", () -> ready("banner-main"));
        BaseProxy.onApplicationFocus(false);
        // With focus lost the show is held and no view is added. The view appears, and its didshow
        // is sent, when focus returns, which is why didshow leads the final take.
        BaseProxy.showTopBanner("main_banner");
        assertNull(game.view("banner-main"));
        BaseProxy.onApplicationFocus(true);
        assertNotNull(game.view("banner-main"));
        // the refresh reloads the shown banners' ads; a tap on them still reaches the game
        await("refresh", () -> ready("banner-main") && ready("banner-shop"));
        game.view("banner-main").performClick();
        bottom.performClick();
        assertEquals(Arrays.asList("banner_didshow|shown|main_banner", "banner_didclick|clicked|main_banner",
                "banner_didclick|clicked|shop_banner"), game.take());
    }

    @Test
    public void iconAd() throws Exception {
        game.start("demo-app");
        GameHarness.awaitConfig();
        await("icon", () -> ready("icon-shop"));
        // The first five values become left margin, top margin, width, height and rotation. The x
        // of 12.9 gives a left margin of 12, so it is truncated, not rounded.
        BaseProxy.showIconAd(12.9, 30.0, 64.0, 48.0, 15.0, "shop_icon");
        View icon = game.view("icon-shop");
        assertEquals(12, params(icon).leftMargin);
        assertEquals(30, params(icon).topMargin);
        assertEquals(64, params(icon).width);
        assertEquals(48, params(icon).height);
        assertEquals(15f, icon.getRotation(), 0f);
        icon.performClick();
        assertEquals(Arrays.asList("icon_didshow|shown|shop_icon", "icon_didclick|clicked|shop_icon"), game.take());
        BaseProxy.onApplicationFocus(false);
        BaseProxy.onApplicationFocus(true);
        // After the refresh the same view stays in place, and a click on it still reaches the game
        // as icon_didclick.
        await("refresh", () -> ready("icon-shop"));
        icon.performClick();
        assertEquals(Arrays.asList("icon_didclick|clicked|shop_icon"), game.take());
        BaseProxy.removeIconAd("shop_icon");
        assertNull(icon.getParent());
        // A placement with no loaded icon ad sends a failure message instead of adding a view.
        BaseProxy.showIconAd(0, 0, 10, 10, 0, "no_icon");
        assertEquals(Arrays.asList("icon_didfail|no icon ad ready|no_icon"), game.take());
    }
}
