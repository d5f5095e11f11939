/*
 * Builds the interstitial close-tip dialog screen on its own, checks that it shows the
 * R.string.ad_close_tip text, and checks that pressing OK finishes it.
 */
package com.up.ads.wrapper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.up.ads.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UPInterstitialDialogActivityTest {

    @Test
    public void showsCloseTipAndOkFinishes() {
        UPInterstitialDialogActivity activity = Robolectric.buildActivity(UPInterstitialDialogActivity.class).setup().get();
        assertEquals(activity.getString(R.string.ad_close_tip), ((TextView) activity.findViewById(R.id.ad_dialog_msg)).getText().toString());
        activity.findViewById(R.id.ad_dialog_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
