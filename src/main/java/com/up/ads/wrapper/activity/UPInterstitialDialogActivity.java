/*
 * Shows a message screen from a named layout, with a close-tip text and an OK button that only
 * finishes the Activity. Views and strings are looked up by resource name at runtime.
 */
package com.up.ads.wrapper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.up.ads.tool.Helper;
import com.up.ads.constants.AdPlacementKeys;

public class UPInterstitialDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Helper.getResId(this, AdPlacementKeys.LAYOUT_TYPE, "ad_activity_dialog"));
		// Both views are used without null checks, so the layout must contain both ids.
		TextView textView = findViewById(Helper.getResId(this, AdPlacementKeys.ID_TYPE, "ad_dialog_msg"));
		textView.setText(getString(Helper.getResId(this, "string", "ad_close_tip")));
		Button button = findViewById(Helper.getResId(this, AdPlacementKeys.ID_TYPE, "ad_dialog_ok"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
