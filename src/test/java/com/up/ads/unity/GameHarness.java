package com.up.ads.unity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.up.ads.core.config.AdConfigManager;
import com.up.ads.core.net.AdServer;
import com.up.ads.standin.AdServerStandIn;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The Unity game's part in the tests: its Activity, the ad server stand-in, the messages it gets. */
class GameHarness {

    static class Game extends Activity {
        final UnityPlayer unityPlayer = new UnityPlayer();
    }

    /**
     * Started on the first start only and kept for the rest of the process.
     */
    static AdServerStandIn server;
    /** What the UnityPlayer stand-in prints, kept as "function|message|cpadsid". */
    static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    Activity activity;
    ActivityController<Game> controller;

    /** Starts the SDK as a Unity game does; returns initSDK's answer. */
    String start(String appKey) throws Exception {
        if (server == null) {
            server = AdServerStandIn.start();
            System.setProperty(AdServer.URL_PROPERTY, server.getUrl());
            // Standard output is replaced once, wrapping the old stream; only println(String) is
            // caught, so text printed through other print methods never reaches messages.
            System.setOut(new PrintStream(System.out, true) {
                @Override
                public void println(String line) {
                    super.println(line);
                    if (line.startsWith("UnitySendMessage AdsReceiver.OnAdEvent ")) {
                        try {
                            // The JSON starts at the line's first brace. A line whose JSON is bad,
                            // or lacks function, message or cpadsid, throws out of println into
                            // whatever printed it.
                            JSONObject json = new JSONObject(line.substring(line.indexOf('{')));
                            messages.add(json.getString("function") + "|" + json.getString("message") + "|"
                                    + json.getString("cpadsid"));
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            });
        }
        // Drops messages left from an earlier start or test.
        messages.clear();
        controller = Robolectric.buildActivity(Game.class).setup();
        activity = controller.get();
        // Clears the static Activity an earlier start may have left, and puts the new game
        // Activity where Unity keeps its current one.
        BaseProxy.sActivity = null;
        UnityPlayer.currentActivity = activity;
        return PolyProxy.initSDK("AdsReceiver", "OnAdEvent", appKey);
    }

    /** The messages so far, cleared. */
    List<String> take() {
        // Idles the main looper first, so messages posted to the main thread are printed before
        // they are taken.
        shadowOf(Looper.getMainLooper()).idle();
        // Copy and clear happen under the list's own lock, so a message printed between them is
        // not lost.
        synchronized (messages) {
            List<String> taken = new ArrayList<>(messages);
            messages.clear();
            return taken;
        }
    }

    /** The ad placeholder view showing the token, in the game Activity's content. */
    View view(String token) {
        // Only direct children of the content view are searched, for a TextView whose text is
        // exactly the token; null if none matches.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && token.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        return null;
    }

    static List<JSONObject> reports(String type) {
        List<JSONObject> found = new ArrayList<>();
        // Needs a start first, since server is null until then; a body without a type gives an
        // empty string and matches no non-empty type.
        for (JSONObject body : server.received("/report")) {
            if (type.equals(body.optString("type"))) {
                found.add(body);
            }
        }
        return found;
    }

    static void awaitConfig() throws Exception {
        await("config", () -> !AdConfigManager.getInstance().getConfigs().isEmpty());
    }

    static void await(String what, Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall-clock time. Each pass idles the main looper, checks, then sleeps 10
        // ms, so the condition is checked once more after the deadline before the test fails. An
        // exception the condition throws ends the wait.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }
}
