package com.up.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.up.ads.tool.AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UPAdsSdkPrivacyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void statusSetAndReadBack() {
        assertEquals(UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown, UPAdsSdk.getAccessPrivacyInfoStatus(app));
        for (UPAccessPrivacyInfoStatusEnum status : new UPAccessPrivacyInfoStatusEnum[]{
                UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted,
                UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined,
                UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown}) {
            UPAdsSdk.updateAccessPrivacyInfoStatus(app, status);
            assertEquals(status, UPAdsSdk.getAccessPrivacyInfoStatus(app));
        }
    }

    /** SIM country first, the locale's country when there is no SIM country. */
    @Test
    public void europeanUnionUserBySimElseLocale() {
        Locale saved = Locale.getDefault();
        try {
            assertEquals("[true, false, true, false]", java.util.Arrays.asList(
                    check("de", Locale.US), check("us", Locale.FRANCE),
                    check("", Locale.FRANCE), check("", Locale.JAPAN)).toString());
        } finally {
            Locale.setDefault(saved);
        }
    }

    private boolean check(String simCountry, Locale locale) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(simCountry);
        Locale.setDefault(locale);
        final List<Boolean> answer = new ArrayList<>();
        UPAdsSdk.isEuropeanUnionUser(app, new UPAdsSdk.UPEuropeanUnionUserCheckCallBack() {
            @Override
            public void isEuropeanUnionUser(boolean isEuropeanUnionUser) {
                answer.add(isEuropeanUnionUser);
            }
        });
        assertEquals(1, answer.size());
        return answer.get(0);
    }
}
