package com.up.ads.wrapper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.up.ads.R;
import com.up.ads.UPAdsSdk;
import com.up.ads.base.constants.PrivacyKeys;
import com.up.ads.base.util.PrivacyPrefs;
import com.up.ads.tool.AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UPAccessPrivacyInfoNotifyActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    private ActivityController<UPAccessPrivacyInfoNotifyActivity> controller;

    /** What the game does (after the merge: PolyProxy.notifyAccessPrivacyInfoStatus); returns the dialog shown. */
    private AlertDialog notifyAndShow() {
        UPAdsSdk.notifyAccessPrivacyInfoStatus(app, new UPAdsSdk.UPAccessPrivacyInfoStatusCallBack() {
            @Override
            public void onAccessPrivacyInfoAccepted() {
                answers.add("accepted");
            }

            @Override
            public void onAccessPrivacyInfoDefined() {
                answers.add("defined");
            }
        });
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UPAccessPrivacyInfoNotifyActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(UPAccessPrivacyInfoNotifyActivity.class, started).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void acceptStoresAcceptedAndTellsCaller() {
        AlertDialog dialog = notifyAndShow();
        assertEquals(app.getString(R.string.ad_gdpr_message), shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string.ad_gdpr_accept), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("[accepted]", answers.toString());
        assertEquals(UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted, UPAdsSdk.getAccessPrivacyInfoStatus(app));
    }

    @Test
    public void refuseStoresDefinedAndStoredMessageComesFirst() {
        app.getSharedPreferences(PrivacyPrefs.PREFS_NAME, 0).edit().putString(PrivacyKeys.MESSAGE_KEY, "Stored terms").commit();
        AlertDialog dialog = notifyAndShow();
        assertEquals("Stored terms", shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string.ad_gdpr_define), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[defined]", answers.toString());
        assertEquals(UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined, UPAdsSdk.getAccessPrivacyInfoStatus(app));
    }
}
