/*
 * Checks how AccessPrivacyInfoManager answers its three privacy questions for each stored status,
 * under a French and a US SIM country. Each case sets the SIM country on the shadow
 * TelephonyManager, runs init, stores the status through UPAdsSdk, and reads the three answers
 * back as one space-separated string.
 */
package com.up.ads.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.up.ads.UPAdsSdk;
import com.up.ads.base.constants.PrivacyKeys;
import com.up.ads.base.util.PrivacyPrefs;
import com.up.ads.tool.AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccessPrivacyInfoManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** accepted, defined, need to ask, after init in a country (need to ask follows the EU check) and a stored status */
    private String answers(String simCountry, UPAccessPrivacyInfoStatusEnum status) {
        // The SIM country is set before init so that init sees it; the "fr" and "us" cases with an
        // unknown status differ only in this value.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(simCountry);
        AccessPrivacyInfoManager.init(app);
        UPAdsSdk.updateAccessPrivacyInfoStatus(app, status);
        return answers();
    }

    /**
     * Joins accepted, defined and need-ask in that order, so "true false false" means accepted
     * only.
     */
    private String answers() {
        return AccessPrivacyInfoManager.isPrivacyInfoAccepted(app) + " "
                + AccessPrivacyInfoManager.isPrivacyInfoDefined(app) + " "
                + AccessPrivacyInfoManager.isPrivacyInfoNeedAsk(app);
    }

    @Test
    public void answersOnEachStoredState() {
        assertEquals("unknown, must ask", "false false true", answers("fr", UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown));
        assertEquals("accepted", "true false false", answers("fr", UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted));
        assertEquals("defined", "false true false", answers("fr", UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined));
        // With the same unknown status as the first case, a "us" SIM reads as accepted with no
        // need to ask.
        assertEquals("unknown, no need to ask", "true false false", answers("us", UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown));
        // Writes 7 straight into the prefs, past the enum, then reads without init or update: all
        // three answers come back false, and the status getter maps the value to Unkown.
        PrivacyPrefs.putInt(app, PrivacyKeys.STATUS, 7);
        assertEquals("out of range", "false false false", answers());
        assertEquals(UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown, UPAdsSdk.getAccessPrivacyInfoStatus(app));
    }
}
