/*
 * Checks the privacy calls a game makes through PolyProxy. It covers the status stored and read
 * back, and the consent dialog screen started from the application, with its message and buttons.
 * It also covers the message each choice sends to the game and the European Union check. click
 * must follow notifyAndShow, since it checks the dialog screen notifyAndShow built. Messages to
 * the game are read with GameHarness.take, each as function|message|cpadsid, with an empty cpadsid
 * here.
 */
package com.up.ads.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;
import com.up.ads.R;
import com.up.ads.base.constants.PrivacyKeys;
import com.up.ads.base.util.PrivacyPrefs;
import com.up.ads.wrapper.activity.UPAccessPrivacyInfoNotifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Locale;

/** The privacy calls as a Unity game makes them through PolyProxy. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    /**
     * The consent screen is started from the application, so its start is looked for on this
     * context, not on the game Activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final GameHarness game = new GameHarness();
    /**
     * Set by notifyAndShow and checked by click.
     */
    private ActivityController<UPAccessPrivacyInfoNotifyActivity> dialogScreen;

    private AlertDialog notifyAndShow() {
        PolyProxy.notifyAccessPrivacyInfoStatus("AdsReceiver", "OnAdEvent");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UPAccessPrivacyInfoNotifyActivity.class.getName(), started.getComponent().getClassName());
        dialogScreen = Robolectric.buildActivity(UPAccessPrivacyInfoNotifyActivity.class, started).setup();
        // The dialog is the latest AlertDialog Robolectric saw, and it must already be showing
        // once setup returns.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling lets the work the click posted run before the screen is checked to be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogScreen.get().isFinishing());
    }

    private void loseGameActivity() {
        // Destroys the game Activity and clears both static references, so the SDK has no Activity
        // to reach.
        game.controller.pause().stop().destroy();
        BaseProxy.sActivity = null;
        UnityPlayer.currentActivity = null;
    }

    @Test
    public void statusSetAndReadBack() throws Exception {
        game.start("demo-app");
        // Nothing stored yet reads 0.
        assertEquals(0, PolyProxy.getAccessPrivacyInfoStatus());
        int[] read = new int[4];
        int i = 0;
        // Trace: 1 and 2 are stored and read back as given; 7 reads 0, and so does 0, giving [1,
        // 2, 0, 0].
        for (int value : new int[]{1, 2, 7, 0}) {
            PolyProxy.updateAccessPrivacyInfoStatus(value);
            read[i++] = PolyProxy.getAccessPrivacyInfoStatus();
        }
        assertEquals("[1, 2, 0, 0]", Arrays.toString(read));

        // 1 is stored first, so the 0 read below can't come from an empty store.
        PolyProxy.updateAccessPrivacyInfoStatus(1);
        loseGameActivity();
        // no Activity: 0, whatever is stored
        assertEquals(0, PolyProxy.getAccessPrivacyInfoStatus());
    }

    @Test
    public void acceptStoresTheChoiceAndTellsTheGame() throws Exception {
        game.start("demo-app");
        AlertDialog dialog = notifyAndShow();
        // With nothing stored under MESSAGE_KEY, the dialog shows the R.string.ad_gdpr_message
        // text.
        assertEquals(app.getString(R.string.ad_gdpr_message), shadowOf(dialog).getMessage().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button sends exactly this message and leaves status 1 stored.
        assertEquals("[accepte_access_privacy_information|User consent|]", game.take().toString());
        assertEquals(1, PolyProxy.getAccessPrivacyInfoStatus());
    }

    @Test
    public void refuseStoresTheChoiceAndAStoredMessageComesFirst() throws Exception {
        game.start("demo-app");
        // commit writes synchronously, so the stored message is in place before the dialog is
        // built, where it replaces the default text.
        app.getSharedPreferences(PrivacyPrefs.PREFS_NAME, 0).edit().putString(PrivacyKeys.MESSAGE_KEY, "Stored terms").commit();
        AlertDialog dialog = notifyAndShow();
        assertEquals("Stored terms", shadowOf(dialog).getMessage().toString());
        // The negative button carries the ad_gdpr_define label.
        assertEquals(app.getString(R.string.ad_gdpr_define), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[define_access_privacy_information|User refusal to authorize|]", game.take().toString());
        assertEquals(2, PolyProxy.getAccessPrivacyInfoStatus());
    }

    @Test
    public void noActivityFailsTheDialog() throws Exception {
        game.start("demo-app");
        // Drops the messages start produced, so only the failure is compared.
        game.take();
        loseGameActivity();
        PolyProxy.notifyAccessPrivacyInfoStatus("AdsReceiver", "OnAdEvent");
        assertEquals("[fail_access_privacy_information|The activity object is not got|]", game.take().toString());
    }

    /** The SIM's country first, the locale's where there is no SIM country. */
    @Test
    public void europeanUnionCheckTellsTheGame() throws Exception {
        game.start("demo-app");
        game.take();
        // The default Locale is global to the JVM, so it is saved and restored in finally to keep
        // later tests unaffected.
        Locale saved = Locale.getDefault();
        try {
            // Trace: a German SIM gives EU despite a US locale, and a US SIM gives not EU despite
            // a French locale; with no SIM country the locale decides, France in and Japan out.
            check("de", Locale.US);
            check("us", Locale.FRANCE);
            check("", Locale.FRANCE);
            check("", Locale.JAPAN);
        } finally {
            Locale.setDefault(saved);
        }
        // Each check sends one answer, so the four arrive in call order.
        assertEquals("[user_is_european_union|finished|, user_not_is_european_union|finished|, "
                + "user_is_european_union|finished|, user_not_is_european_union|finished|]", game.take().toString());
    }

    private void check(String simCountry, Locale locale) {
        // Robolectric's TelephonyManager shadow hands this SIM country to the SDK; the empty
        // string stands for no SIM country.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(simCountry);
        Locale.setDefault(locale);
        PolyProxy.isEuropeanUnionUser("AdsReceiver", "OnAdEvent");
    }
}
