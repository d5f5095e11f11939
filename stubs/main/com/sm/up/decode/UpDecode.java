package com.sm.up.decode;

import android.content.Context;

/**
 * Stand-in for the outside string-hiding library (com.sm.up.decode) that
 * AccessPrivacyInfoManager.init starts. Only the member the project calls; it decodes nothing.
 */
public class UpDecode {

    public static void initWithContext(Context context) {
        // nothing to set up: this stand-in hides and decodes no strings
    }
}
