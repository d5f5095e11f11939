/*
 * Builds the Mobill base URL from a system property keyed by zone name, falling back to the
 * default when the property is unset.
 */
package com.pridalio.android.iap.mobill;

import com.pridalio.android.ServiceZone;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * 서비스 존별 Mobill 서버 주소입니다.
 * 주소는 시스템 속성 "mobill.url.&lt;zone&gt;" (가속 도메인은 "mobill.url.&lt;zone&gt;.acceleration",
 * zone 은 alpha, beta, real) 에서 읽고, 없으면 이 기기의 주소 (localhost) 를 씁니다.
 */
final class MobillUrls {

    private static final String DEFAULT_URL = "http://localhost:8080";

    private MobillUrls() {
    }

    static URL build(ServiceZone serviceZone, boolean acceleration) throws MalformedURLException {
        // Locale.US keeps the key independent of the device locale; a zone named Beta without
        // acceleration gives mobill.url.beta.
        final String key = "mobill.url." + serviceZone.name().toLowerCase(Locale.US)
                + (acceleration ? ".acceleration" : "");
        return new URL(System.getProperty(key, DEFAULT_URL));
    }
}
