/*
 * Sends in-app purchase events to the internal logger under the "toast-iap" tag as a message plus
 * a map of extras. The public overloads differ only in which optional parts they hand to one
 * private method: those without an IapResult log at DEBUG, those with one at FATAL. The private
 * method always adds action, app key, service zone and store code from the helper, then adds user,
 * result, cause detail, purchase and caller extras when present.
 */
package com.pridalio.android.iap.google;

import android.text.TextUtils;
import android.util.Base64;

import com.pridalio.android.iap.IapProduct;
import com.pridalio.android.iap.IapResult;
import com.pridalio.android.iap.google.billing.BillingException;
import com.pridalio.android.iap.google.billing.BillingResult;
import com.pridalio.android.iap.google.billing.api.PurchaseData;
import com.pridalio.android.iap.mobill.MobillException;
import com.pridalio.android.iap.mobill.MobillResult;
import com.pridalio.android.log.InternalLogger;
import com.pridalio.android.logger.LogLevel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class GoogleIapLogger {

    private static final String LOG_TAG = "toast-iap";

    static void log(BillingHelper helper, String action, String message, String userId) {
        log(helper, LogLevel.DEBUG, action, message, userId, null, null, null);
    }

    static void log(BillingHelper helper, String action, String message, String userId, Map<String, Object> extraMap) {
        log(helper, LogLevel.DEBUG, action, message, userId, null, null, extraMap);
    }

    static void log(BillingHelper helper, String action, String message, String userId, PurchaseData purchase) {
        log(helper, LogLevel.DEBUG, action, message, userId, null, purchase, null);
    }

    static void log(BillingHelper helper, String action, String message, String userId, IapResult result, IapProduct product) {

        // Stays null when no product is given, so nothing product-specific is added.
        Map<String, Object> extras = null;

        if (product != null) {
            extras = new HashMap<String, Object>();
            extras.put("productSeq", product.getProductSequence());
            extras.put("productIdentifier", product.getProductId());
            extras.put("productType", product.getProductType());
            extras.put("productActivated", product.isActivated());
        }

        log(helper, LogLevel.FATAL, action, message, userId, result, null, extras);
    }

    static void log(BillingHelper helper, String action, String message, String userId, IapResult result, PurchaseData purchase, Boolean isPromotion) {
        // A null isPromotion leaves the key absent rather than storing null.
        Map<String, Object> extras = new HashMap<String, Object>();
        if (isPromotion != null) {
            extras.put("isPromotion", isPromotion);
        }

        log(helper, LogLevel.FATAL, action, message, userId, result, purchase, extras);
    }

    static void log(BillingHelper helper, String action, String message, String userId, IapResult result, PurchaseData purchase) {
        log(helper, LogLevel.FATAL, action, message, userId, result, purchase, null);
    }

    static void log(BillingHelper helper, String action, String message, String userId, IapResult result) {
        log(helper, LogLevel.FATAL, action, message, userId, result, null, null);
    }

    static void log(BillingHelper helper, String action, String message, String userId, IapResult result, PurchaseData purchase, Map<String, Object> extraMap) {
        log(helper, LogLevel.FATAL, action, message, userId, result, purchase, extraMap);
    }

    private static void log(BillingHelper helper, LogLevel level, String action, String message, String userId, IapResult result, PurchaseData purchase, Map<String, Object> extraMap) {
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("action", action);
        extras.put("appKey", helper.getAppKey());
        // The zone is logged by its enum name; a helper returning a null zone makes name() throw
        // NullPointerException.
        extras.put("serviceZone", helper.getServiceZone().name());
        extras.put("storeCode", helper.getStoreCode());
        // The userID key is left out when no user ID is given, rather than stored as null.
        if (userId != null) {
            extras.put("userID", userId);
        }
        Throwable cause = null;
        if (result != null) {
            extras.put("errorCode", result.getCode());
            extras.put("errorMessage", result.getMessage());
            cause = result.getCause();
        }
        // Only a MobillException or BillingException cause adds detail fields, and the source
        // value tells which layer produced detailErrorCode; any other cause adds nothing here.
        if (cause != null) {
            if (cause instanceof MobillException) {
                MobillException exception = (MobillException)cause;
                MobillResult mobillResult = exception.getResult();
                extras.put("detailErrorCode", mobillResult.getCode());
                extras.put("detailErrorMessage", mobillResult.getMessage());
                extras.put("source", "MOBILL");
            }
            if (cause instanceof BillingException) {
                BillingException exception = (BillingException)cause;
                BillingResult billingResult = exception.getResult();
                extras.put("detailErrorCode", billingResult.getCode());
                extras.put("detailErrorMessage", billingResult.getMessage());
                extras.put("source", "GOOGLE");
            }
        }
        if (purchase != null) {
            extras.put("paymentID", purchase.getPaymentId());
            extras.put("productIdentifier", purchase.getProductId());
            // Receipt parsing and payload decoding share one try, so a malformed receipt also
            // skips developerPayload, while paymentID and productIdentifier set above are kept.
            try {
                extras.put("receipt", new JSONObject(purchase.getPurchaseData()).toString(2));
                String payload = purchase.getDeveloperPayload();
                if (!TextUtils.isEmpty(payload)) {
                    // Decodes the payload as DeveloperPayload does, NO_WRAP Base64 then JSON, and
                    // stores it indented by two spaces for reading.
                    extras.put("developerPayload", new JSONObject(new String(Base64.decode(payload, Base64.NO_WRAP))).toString(2));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (extraMap != null) {
            // Caller extras go in last and win on key clashes, e.g. productIdentifier from a
            // product map replaces the one taken from the purchase.
            extras.putAll(extraMap);
        }

        InternalLogger.getInstance(helper.getContext()).log(LOG_TAG, level, message, extras);
    }
}
