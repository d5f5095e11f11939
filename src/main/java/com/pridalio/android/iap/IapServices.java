/*
 * Picks a store implementation by store code and builds it through a static factory named
 * newService found by reflection, so this class names the implementations only as strings;
 * anything that fails ends in IllegalArgumentException.
 */
package com.pridalio.android.iap;

import android.text.TextUtils;

import com.pridalio.android.util.Reflect;

import java.lang.reflect.InvocationTargetException;

public class IapServices {

    private static final String METHOD_NAME = "newService";

    @SuppressWarnings("unchecked")
    public static <T extends IapService> T newService(IapConfiguration configuration) {
        String storeCode = configuration.getStoreCode();
        String className = null;
        // Codes compare case-insensitively, so "gg" and "GG" both pick the Google class; an
        // unmatched or null code leaves className null and skips the reflective call.
        if ("GG".equalsIgnoreCase(storeCode)) {
            className = "com.pridalio.android.iap.google.GoogleIapService";
        } else if ("ONESTORE".equalsIgnoreCase(storeCode)) {
            className = "com.pridalio.android.iap.onestore.OneStoreIapService";
        } else if ("REDBEANCC".equalsIgnoreCase(storeCode)) {
            className = "com.pridalio.android.iap.redbean.RedbeanIapService";
        }
        if (!TextUtils.isEmpty(className)) {
            try {
                // The cast to T is unchecked, so a caller asking for a type the factory does not
                // return gets a ClassCastException where the result is assigned.
                return (T) Reflect.invokeStatic(Reflect.getMethod(className, METHOD_NAME, IapConfiguration.class), configuration);
            } catch (ClassNotFoundException e) {
                // Each reflection failure is only printed, then control falls through to the throw
                // below, so a class that cannot be found or invoked is reported as an unsupported
                // store code.
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        throw new IllegalArgumentException("\"" + storeCode + "\" is not supported store code.");
    }
}
