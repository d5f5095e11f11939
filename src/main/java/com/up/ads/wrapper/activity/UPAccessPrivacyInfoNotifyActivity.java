/*
 * Shows a consent dialog and reports the user's choice through a static callback before closing
 * itself. The dialog text comes from stored privacy preferences and falls back to a bundled string
 * when that is empty. The callback must be set through setPrivacyCallback before the Activity
 * starts. It is cleared in onDestroy, so it is not held after the screen goes away.
 */
package com.up.ads.wrapper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.base.constants.PrivacyKeys;
import com.up.ads.base.util.PrivacyPrefs;
import com.up.ads.tool.Helper;

public class UPAccessPrivacyInfoNotifyActivity extends Activity {
	/**
	 * Static so it can be handed over before launch. A later setPrivacyCallback call replaces an
	 * earlier one, and only the latest receives the answer.
	 */
	private static UPAdsSdk.UPAccessPrivacyInfoStatusCallBack privacyCallback;

	public static void setPrivacyCallback(UPAdsSdk.UPAccessPrivacyInfoStatusCallBack callback) {
		privacyCallback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String message = PrivacyPrefs.getString(getApplicationContext(), PrivacyKeys.MESSAGE_KEY);
		if (TextUtils.isEmpty(message)) {
			message = getString(Helper.getResId(this, "string", "ad_gdpr_message"));
		}
		int dialogThemeStyle = Helper.getResId(this, "style", "UpAlertDialogStyle");
		// On Lollipop and later the platform Material alert theme replaces the bundled style,
		// which then serves only older devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dialogThemeStyle = android.R.style.Theme_Material_Light_Dialog_Alert;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(UPAccessPrivacyInfoNotifyActivity.this, dialogThemeStyle);
		builder.setMessage(message);
		// Back presses and outside touches do not dismiss the dialog, so the choice is made
		// through one of the two buttons.
		builder.setCancelable(false);
		builder.setNegativeButton(getString(Helper.getResId(this, "string", "ad_gdpr_define")),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (privacyCallback != null) {
							privacyCallback.onAccessPrivacyInfoDefined();
						}
						finish();
					}
				});
		builder.setPositiveButton(getString(Helper.getResId(this, "string", "ad_gdpr_accept")),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (privacyCallback != null) {
							privacyCallback.onAccessPrivacyInfoAccepted();
						}
						finish();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		privacyCallback = null;
	}
}
