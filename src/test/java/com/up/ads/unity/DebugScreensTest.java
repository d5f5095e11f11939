package com.up.ads.unity;

import static com.up.ads.unity.GameHarness.await;
import static com.up.ads.unity.GameHarness.awaitConfig;
import static com.up.ads.unity.GameHarness.reports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.up.ads.R;
import com.up.ads.adapter.AdAdapter;
import com.up.ads.core.cache.AdManager;
import com.up.ads.debug.DebugAdLists;
import com.up.ads.debug.UPAdUnionDebugFragment;
import com.up.ads.debug.UPInterstitialDebugActivity;
import com.up.ads.debug.UPRewardVideoDebugActivity;
import com.up.ads.debug.activity.SelfInspectActivity;
import com.up.ads.tool.LogHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    /**
     * Toast text each debug screen is expected to show when it opens without a config for its ad
     * type, finishing at once.
     */
    private static final String NO_CONFIG = "没有拿到配置，请确认后再试";

    private final GameHarness game = new GameHarness();

    /** The screen the game Activity started, created and resumed. */
    private <T extends Activity> T open(Class<T> screen) {
        // getNextStartedActivity takes the oldest start Robolectric recorded from the game
        // Activity and removes it; with none it gives null, and the next line then fails with a
        // NullPointerException.
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume and makes the screen visible, giving it the very
        // Intent the SDK built.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The rows of the list in the layout of that id, its RecyclerView laid out. */
    private static List<View> rows(Activity screen, int layoutId) {
        // Runs what is queued on the main looper first, so adapter updates posted there are in the
        // list before it is laid out.
        ShadowLooper.idleMainLooper();
        // The RecyclerView must be the first child of the layout with that id; any other view
        // there gives a ClassCastException.
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(layoutId)).getChildAt(0);
        // The list is measured and laid out to a fixed 480 by 4000 pixel area so the RecyclerView
        // binds and attaches its rows; rows that would fall below 4000 pixels are not attached, so
        // a longer list would show fewer rows here than it holds.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static View row(Activity screen, String adName) {
        for (View row : rows(screen, R.id.adUnionLayout)) {
            // contentEquals compares the characters of the name with the row's text, whatever
            // CharSequence type the TextView holds.
            if (adName.contentEquals(((TextView) row.findViewById(R.id.ad_name)).getText())) {
                return row;
            }
        }
        // A missing row fails the test, naming the ad, instead of returning null.
        throw new AssertionError("no row " + adName);
    }

    private static List<String> log(Activity screen) {
        List<String> lines = new ArrayList<>();
        for (View row : rows(screen, R.id.logMessageLayout)) {
            // Each line is the row's text as shown, such as "plain onAdOpened " with its trailing
            // space, as the expectations below have.
            lines.add(((TextView) row.findViewById(R.id.log_message)).getText().toString());
        }
        return lines;
    }

    /** The row's background colour (0: none), state icon and whether play is shown. */
    private static void assertRow(Activity screen, String adName, int colorId, int iconId, boolean play) {
        View row = row(screen, adName);
        // colorId 0 expects no background at all; otherwise the background must be a ColorDrawable
        // (any other drawable throws ClassCastException) of the colour that resource resolves to.
        // The ad name is the assertion message, so a failure names the row.
        assertEquals(adName, colorId == 0 ? null : screen.getResources().getColor(colorId),
                row.getBackground() == null ? null : ((ColorDrawable) row.getBackground()).getColor());
        // getCreatedFromResId gives the drawable resource the state icon was loaded from, so the
        // icon is checked by resource id, not by its pixels.
        assertEquals(adName, iconId,
                shadowOf(((ImageView) row.findViewById(R.id.icon_ad_state)).getDrawable()).getCreatedFromResId());
        // Play counts as shown only when VISIBLE; GONE and INVISIBLE both count as hidden.
        assertEquals(adName, play, row.findViewById(R.id.layout_ad_play).getVisibility() == View.VISIBLE);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.txt_ad_type)).getText().toString();
    }

    private static void play(Activity screen, String adName) {
        // Idling after the click lets the ad events queued on the main looper reach the log list
        // before the caller reads it.
        row(screen, adName).findViewById(R.id.layout_ad_play).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void interstitialDebugScreen() throws Exception {
        game.start("demo-app");
        // Both placements must be ready before the screen opens, so that plain's row is in its
        // ready state when the rows are checked.
        await("ads", () -> BaseProxy.isInterstitialReady("level_end") && BaseProxy.isInterstitialReady("pause"));
        BaseProxy.showInterstitialDebugActivity();
        UPInterstitialDebugActivity screen = open(UPInterstitialDebugActivity.class);
        // The title is the screen's own prefix with DebugAdLists.getAdTypeTitle() in parentheses.
        assertEquals("插屏(" + DebugAdLists.getAdTypeTitle() + ")", title(screen));
        // One row for every name in DebugAdLists.getAdNamesType1(), whether or not the app's
        // config uses it, as maio's row below shows.
        assertEquals(DebugAdLists.getAdNamesType1().size(), rows(screen, R.id.adUnionLayout).size());
        assertRow(screen, "plain", R.color.debug_color_green, R.drawable.ad_icon_approved, true);
        // admob is in the config but its module is missing; maio is neither
        assertRow(screen, "admob", R.color.debug_color_gray, R.drawable.ad_icon_error, false);
        assertRow(screen, "maio", 0, R.drawable.ad_icon_error, false);
        play(screen, "plain");
        // Playing plain opens and closes it at once, so exactly these two events are logged, in
        // this order.
        assertEquals(Arrays.asList("plain onAdOpened ", "plain onAdClosed "), log(screen));
        screen.findViewById(R.id.icon_ad_explain).performClick();
        // The explain icon reveals the explanation panel.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ad_debug_explain).getVisibility());

        // an app without interstitials
        game.start("debug-app");
        // Only the config is awaited, since this app has no interstitial ads to wait for; the
        // screen must finish itself on opening and toast NO_CONFIG.
        awaitConfig();
        BaseProxy.showInterstitialDebugActivity();
        assertTrue(open(UPInterstitialDebugActivity.class).isFinishing());
        assertEquals(NO_CONFIG, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardVideoDebugScreen() throws Exception {
        game.start("demo-app"); // rewardMinSeconds 5
        await("ad", BaseProxy::isRewardReady);
        BaseProxy.showVideoDebugActivity();
        UPRewardVideoDebugActivity screen = open(UPRewardVideoDebugActivity.class);
        assertEquals("视频(" + DebugAdLists.getAdTypeTitle() + ")", title(screen));
        // The row count follows DebugAdLists.getAdNamesType2(), the video list, not the
        // interstitial one.
        assertEquals(DebugAdLists.getAdNamesType2().size(), rows(screen, R.id.adUnionLayout).size());
        assertRow(screen, "plain", R.color.debug_color_green, R.drawable.ad_icon_approved, true);
        // plain's reward event does not count: it is rewarded by play time, here under 5 s
        play(screen, "plain");
        // The ad closes well under 5 s after it opened, so onAdDontReward comes between the open
        // and close events.
        assertEquals(Arrays.asList("plain onAdOpened ", "plain onAdDontReward ", "plain onAdClosed "), log(screen));
        // admob and the others of the screen's list are rewarded by their reward event only
        Field field = UPRewardVideoDebugActivity.class.getDeclaredField("adListener");
        field.setAccessible(true);
        UPAdUnionDebugFragment.AdEventListener listener = (UPAdUnionDebugFragment.AdEventListener) field.get(screen);
        listener.onAdOpened("admob");
        listener.onAdClosed("admob");
        listener.onAdOpened("admob");
        listener.onAdRewarded("admob");
        listener.onAdClosed("admob");
        // Trace: plain's three lines are 0 to 2 and admob's open is 3. Index 4 is the line the
        // first, unrewarded close adds ahead of its own close line at 5. After the second open at
        // 6, index 7 is the rewarded event.
        List<String> lines = log(screen);
        assertEquals(Arrays.asList("admob onAdDontReward ", "admob onAdRewarded "),
                Arrays.asList(lines.get(4), lines.get(7)));

        // manual loading, rewardMinSeconds 0: the screen loads the ad itself, and plain is rewarded
        game.start("quiet-app");
        awaitConfig();
        BaseProxy.showVideoDebugActivity();
        screen = open(UPRewardVideoDebugActivity.class);
        // Waits until AdManager holds a ready adapter for quiet-rd; getAdapter can give null until
        // then.
        await("load", () -> {
            AdAdapter adapter = AdManager.getInstance().getAdapter("quiet-rd");
            return adapter != null && adapter.isReady();
        });
        screen.findViewById(R.id.icon_ad_refresh).performClick();
        play(screen, "plain");
        assertEquals("plain onAdRewarded ", log(screen).get(1));

        // a reward video on admob only: plain is not in the config
        game.start("debug-app");
        awaitConfig();
        BaseProxy.showVideoDebugActivity();
        screen = open(UPRewardVideoDebugActivity.class);
        // plain, absent from this config, has no background and the unlinked icon, without play;
        // admob is configured but its module is missing, hence grey with the error icon.
        assertRow(screen, "plain", 0, R.drawable.ad_icon_play_unlink, false);
        assertRow(screen, "admob", R.color.debug_color_gray, R.drawable.ad_icon_error, false);

        // No awaitConfig here: this key gets no config, so the wait would time out; the screen
        // must finish at once with the NO_CONFIG toast.
        game.start("no-such-app");
        BaseProxy.showVideoDebugActivity();
        assertTrue(open(UPRewardVideoDebugActivity.class).isFinishing());
        assertEquals(NO_CONFIG, ShadowToast.getTextOfLatestToast());
    }

    private static List<String> findings() {
        List<String> found = new ArrayList<>();
        // Keeps only the messages logged under LogHelper.TAG with the inspection prefix, and cuts
        // the prefix off; earlier findings stay in the log until ShadowLog.clear().
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogHelper.TAG)) {
            if (item.msg.startsWith("cplog: inspect: ")) {
                found.add(item.msg.substring("cplog: inspect: ".length()));
            }
        }
        return found;
    }

    @Test
    public void selfInspectShowsItsScreenAndLogsItsFindings() throws Exception {
        game.start("demo-app");
        await("ads", () -> BaseProxy.isInterstitialReady("level_end"));
        // The findings are read right after the call returns, without idling, so they must be
        // logged during the call.
        BaseProxy.autoOneKeyInspect();
        assertTrue(findings().contains("INTERSTITIAL_level_end plain: ready"));
        assertTrue(findings().contains("INTERSTITIAL_pause admob: not integrated"));
        SelfInspectActivity screen = open(SelfInspectActivity.class);
        // Advances the main looper's clock: the screen is still open 500 ms after it opened and is
        // finishing by 600 ms, so it closes itself after a delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());

        game.start("no-such-app");
        // Clearing the log first leaves only this call's findings, so the list must hold exactly
        // that one line.
        ShadowLog.clear();
        BaseProxy.autoOneKeyInspect();
        assertEquals(Arrays.asList("no ad config"), findings());
    }

    @Test
    public void tellToDoctorReachesTheAdServer() throws Exception {
        game.start("demo-app");
        BaseProxy.tellToDoctor("crash", "level 3", "{\"k\":1}");
        await("report", () -> reports("doctor").toString().contains("\"crash\""));
        // The last doctor report is taken as this call's; surg and map must carry the second and
        // third arguments unchanged, and appkey the key given to start.
        JSONObject report = reports("doctor").get(reports("doctor").size() - 1);
        assertEquals("level 3", report.getString("surg"));
        assertEquals("{\"k\":1}", report.getString("map"));
        assertEquals("demo-app", report.getString("appkey"));
    }
}
