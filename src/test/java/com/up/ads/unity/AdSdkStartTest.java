/*
 * Covers starting the SDK through PolyProxy, BaseProxy and GameHarness, and the settings that
 * travel with the start. These are the app config fetched from the test server, the A/B config by
 * user attributes, the online reporting switch, focus-driven reloads, manual loading and the log
 * switch. The server records every request body by path, so the tests read the newest body with
 * last. They use await for loads and reports that arrive off the test thread. game.start can be
 * called again within a test to switch app keys, and the later key's config takes over.
 */
package com.up.ads.unity;

import static com.up.ads.unity.GameHarness.await;
import static com.up.ads.unity.GameHarness.awaitConfig;
import static com.up.ads.unity.GameHarness.reports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;
import com.up.ads.common.log.LogDirectoryProvider;
import com.up.ads.core.cache.AdManager;
import com.up.ads.core.config.AdConfigManager;
import com.up.ads.tool.LogHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest {

    private final GameHarness game = new GameHarness();

    private static JSONObject last(List<JSONObject> bodies) {
        // The newest body is at the end of the list; an empty list throws
        // IndexOutOfBoundsException, so callers wait until the request has been made.
        return bodies.get(bodies.size() - 1);
    }

    @Test
    public void initFetchesTheAppConfigAndLoadsEveryPlacement() throws Exception {
        // no game Activity to be found
        BaseProxy.sActivity = null;
        UnityPlayer.currentActivity = null;
        assertTrue(PolyProxy.initSDK("AdsReceiver", "OnAdEvent", "demo-app").contains("Fail"));

        assertTrue(game.start("demo-app").contains("Susscess"));
        await("ads", () -> BaseProxy.isInterstitialReady("level_end") && BaseProxy.isInterstitialReady("pause")
                && BaseProxy.isRewardReady());
        assertEquals("demo-app", last(GameHarness.server.received("/config")).getString("appkey"));
        // a network whose module is missing is skipped; the placement's other network serves it
        assertNull(AdManager.getInstance().getAdapter("il-pause-admob"));

        // an app key the server doesn't know: no config, nothing to show
        game.start("no-such-app");
        // Earlier demo-app requests stay in the list, so the wait is for the newest body to carry
        // the new key.
        await("config request", () -> "no-such-app".equals(
                last(GameHarness.server.received("/config")).getString("appkey")));
        // Once the unknown key's start gets no config, the earlier app's configs and ready ads are
        // gone too.
        assertTrue(AdConfigManager.getInstance().getConfigs().isEmpty());
        assertFalse(BaseProxy.isInterstitialReady("level_end"));

        // the older bind, with a region code, starts the SDK too
        BaseProxy.bindSDKWithPolyProxyCallback(game.activity, 0, "demo-app", (function, message, cpadsid) -> { });
        await("ads after the region bind", () -> BaseProxy.isInterstitialReady("level_end"));
        assertEquals("demo-app", last(GameHarness.server.received("/config")).getString("appkey"));
    }

    @Test
    public void abtConfigFollowsTheUserAttributes() throws Exception {
        game.start("demo-app");
        // The first argument is sent as gameAccountId, and the "array" inside the last argument is
        // sent as the tags list.
        BaseProxy.initAbtConfigJson("acc-1", true, 1, "store", "f", 20, "{\"array\":[\"vip\",\"eu\"]}");
        await("paid group", () -> BaseProxy.getAbtConfig("shop_offer").contains("\"paid\""));
        // The paid group's config for shop_offer carries a discount of 10.
        assertEquals(10, new JSONObject(BaseProxy.getAbtConfig("shop_offer")).getInt("discount"));
        // A placement with no A/B config returns the string "{}".
        assertEquals("{}", BaseProxy.getAbtConfig("no_such_placement"));
        JSONObject sent = last(GameHarness.server.received("/abtconfig"));
        assertEquals("acc-1", sent.getString("gameAccountId"));
        assertEquals("[\"vip\",\"eu\"]", sent.getJSONArray("tags").toString());

        // malformed tags send none; an unpaid user falls in the other group
        BaseProxy.initAbtConfigJson("acc-2", false, 0, "store", "m", 30, "{\"array\":[");
        await("free group", () -> BaseProxy.getAbtConfig("shop_offer").contains("\"free\""));
        assertEquals(0, last(GameHarness.server.received("/abtconfig")).getJSONArray("tags").length());
    }

    @Test
    public void userAttributesGoWithWhatTheSdkSends() throws Exception {
        // These are set before start, so the config request made during start already carries
        // them.
        BaseProxy.setCustomerId("cust-7");
        BaseProxy.setIsChild(true);
        BaseProxy.setBirthday(2010, 4);
        BaseProxy.setAdjustID("adj-1");
        BaseProxy.setAppsflyerUID("af-1");
        assertTrue(BaseProxy.getIsChild());
        game.start("demo-app");
        awaitConfig();
        BaseProxy.reportIvokePluginMethodSend("attrs");
        await("report", () -> !reports("plugin_send").isEmpty()
                && "attrs".equals(last(reports("plugin_send")).optString("msg")));
        // The same six values must appear in both the config request and the plugin_send report.
        for (JSONObject sent : new JSONObject[]{last(GameHarness.server.received("/config")),
                last(reports("plugin_send"))}) {
            assertEquals("cust-7", sent.getString("customerId"));
            assertTrue(sent.getBoolean("child"));
            assertEquals(2010, sent.getInt("birthYear"));
            assertEquals(4, sent.getInt("birthMonth"));
            assertEquals("adj-1", sent.getString("adjustId"));
            assertEquals("af-1", sent.getString("appsFlyerUID"));
        }
        BaseProxy.setIsChild(false);
    }

    private static int unityMessagesLogged() {
        // Runs queued main-looper work first, so log lines posted there are counted.
        ShadowLooper.idleMainLooper();
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogHelper.TAG)) {
            // Counts only unity-message lines that mention the "nowhere" placement, across the
            // whole test's log rather than just the last call.
            n += item.msg.startsWith("cplog: unity message: ") && item.msg.contains("nowhere") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void pluginReportsFollowTheOnlineSwitch() throws Exception {
        game.start("quiet-app");
        awaitConfig();
        assertFalse(BaseProxy.isReportOnlineEnable());
        BaseProxy.showInterstitial("nowhere"); // a message to the game, not logged for the developer
        // Under quiet-app the failure message still goes to the game, but it leaves no such log
        // line.
        assertEquals(0, unityMessagesLogged());
        BaseProxy.reportIvokePluginMethodReceive("quiet-in");
        BaseProxy.reportIvokePluginMethodSend("quiet-out");

        game.start("demo-app");
        awaitConfig();
        assertTrue(BaseProxy.isReportOnlineEnable());
        BaseProxy.showInterstitial("nowhere");
        // The count covers all logs so far, so 1 means only this second message, sent with
        // reporting on, was logged.
        assertEquals(1, unityMessagesLogged());
        BaseProxy.reportIvokePluginMethodReceive("in");
        BaseProxy.reportIvokePluginMethodSend("out");
        await("reports", () -> reports("plugin_receive").toString().contains("\"in\"")
                && reports("plugin_send").toString().contains("\"out\""));
        // Neither of the quiet- reports reached the server, even though the later ones did.
        assertFalse(GameHarness.server.received("/report").toString().contains("quiet-"));
    }

    @Test
    public void focusRegainedRefreshesAdsAndManualLoadStartsLoading() throws Exception {
        game.start("demo-app");
        await("ad", () -> BaseProxy.isInterstitialReady("level_end"));
        BaseProxy.onApplicationFocus(false);
        // Out of focus, the show still uses up the ad, but the game's messages wait until focus
        // returns.
        BaseProxy.showInterstitial("level_end");
        assertFalse(BaseProxy.isInterstitialReady("level_end"));
        assertTrue(game.take().isEmpty()); // held while the game is out of focus
        BaseProxy.onApplicationFocus(true);
        assertTrue(game.take().contains("interstitial_didclose|closed|level_end"));
        await("reload", () -> BaseProxy.isInterstitialReady("level_end"));

        // an app whose config asks for manual loading: nothing loads, even on focus, until asked
        game.start("quiet-app");
        awaitConfig();
        BaseProxy.onApplicationFocus(true);
        // Gives any focus-triggered loading time to start before asserting that none happened.
        Thread.sleep(200);
        assertFalse(BaseProxy.isInterstitialReady("level_end"));
        BaseProxy.loadAnroidAdsByManual();
        await("manual load", () -> BaseProxy.isInterstitialReady("level_end") && BaseProxy.isRewardReady());
    }

    @Test
    public void logTxtInTheLogDirectoryTurnsLoggingOn() throws Exception {
        // Debug logging is turned off first, so the log.txt file is the only thing that can turn
        // it on.
        LogHelper.enableDebugMode(false);
        game.start("demo-app");
        assertFalse(BaseProxy.isLogOpened());
        File directory = new File(LogDirectoryProvider.getLogDirectory(RuntimeEnvironment.getApplication()));
        // mkdirs returns false if the directory already exists, so this also requires that the
        // start above did not create it.
        assertTrue(directory.mkdirs() && new File(directory, "log.txt").createNewFile());
        // The file is picked up by this next start, not by the start that ran before the file
        // existed.
        game.start("demo-app");
        assertTrue(BaseProxy.isLogOpened());
    }
}
