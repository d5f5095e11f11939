/*
 * Verifies one purchase against its developer payload in a fixed order: check the product type,
 * verify with the server, set the status to VERIFY_COMPLETED when a verified purchase comes back,
 * then consume it if the type is CONSUMABLE. The field isPayloadEmpty is set at the start of
 * verify and read by reportError, so every error report carries it. Server result code 105 is
 * tolerated by returning null, and status result code 104 is tolerated silently; any other failure
 * stops the steps that follow. Consumption failures are only reported and never thrown.
 */
package com.pridalio.android.iap.google;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.iap.IapException;
import com.pridalio.android.iap.IapLog;
import com.pridalio.android.iap.IapPurchase;
import com.pridalio.android.iap.IapTask;
import com.pridalio.android.iap.google.billing.api.PurchaseData;

/**
 * Implements the purchase validation process.
 */
class VerifyPurchaseTask implements IapTask {

    private static final String TAG = "VerifyPurchaseTask";

    private final BillingHelper client;
    private final PurchaseData purchase;
    private final DeveloperPayload payload;
    /**
     * Null until verify runs; then true when the purchase's own developer payload string is null
     * or empty.
     */
    private Boolean isPayloadEmpty;

    VerifyPurchaseTask(BillingHelper client, PurchaseData purchase, DeveloperPayload payload) {
        this.client = client;
        this.purchase = purchase;
        this.payload = payload;
    }

    @Override
    public Object execute() throws IapException {
        return verify();
    }

    @Nullable
    public IapPurchase verify() throws IapException {
        IapLog.d(
                TAG,
                "Execute the purchase verification task.\n" +
                        "purchase: " + purchase + "\n" +
                        "developerPayload: " + payload);

        // Set first so that error reports from checkProductType onward include it.
        isPayloadEmpty = TextUtils.isEmpty(purchase.getDeveloperPayload());

        // An unsupported type throws before any server call or consumption.
        checkProductType(payload.getProductType());

        // When the purchase carries no payload string, 0 micros and "" are sent instead of the
        // payload's price, even if the payload object holds one.
        long developerPriceAmountMicros = !isPayloadEmpty ? payload.getPriceAmountMicros() : 0;
        String developerPriceCurrencyCode = !isPayloadEmpty ? payload.getPriceCurrencyCode() : "";
        String productType = payload.getProductType();
        // The verified user is the payload's userId, not one supplied by the calling task.
        String userId = payload.getUserId();

        IapPurchase verifiedNullablePurchase = verifyWithServer(purchase, userId, developerPriceAmountMicros, developerPriceCurrencyCode);

        if (verifiedNullablePurchase != null) {
            changePurchaseStatus(verifiedNullablePurchase);
        }

        // Runs whether or not a verified purchase came back, but is never reached if an earlier
        // step threw.
        consumePurchase(productType, purchase);

        IapLog.d(TAG, "Purchase verification task finished.");

        return verifiedNullablePurchase;
    }

    private void checkProductType(String productType) throws IapException {
        if (!BillingHelper.isValidProductType(productType)) {
            String message = String.format("Product type(\"%s\") is not supported.", productType);
            // Fails with result code 4 and reports it before throwing.
            IapException exception = new IapException(4, message);
            reportError("VERIFY_PURCHASE", exception);
            throw exception;
        }
    }

    private IapPurchase verifyWithServer(
            PurchaseData purchase,
            String userId,
            long developerPriceAmountMicros,
            String developerPriceCurrencyCode
    ) throws IapException {
        try {
            IapPurchase verifiedPurchase = client.verifyPurchase(
                    userId,
                    BillingHelper.microsToAmount(developerPriceAmountMicros),
                    developerPriceCurrencyCode,
                    purchase
            );
            IapLog.d(TAG, "Purchase verification was successful: " + verifiedPurchase);
            reportEvent("VERIFY_PURCHASE", "Purchase verification was successful.");
            return verifiedPurchase;
        } catch (IapException exception) {
            IapLog.e(TAG, "Failed to verify purchase: " + exception);
            reportError("VERIFY_PURCHASE", exception);
            // Any code other than 105 is rethrown, so no status change or consumption happens.
            int errorCode = exception.getResult().getCode();
            // Result code 105 is tolerated: no verified purchase is returned
            if (errorCode == 105) {
                return null;
            }
            throw exception;
        }
    }

    private void changePurchaseStatus(IapPurchase verifiedPurchase) throws IapException {
        // A missing token fails with result code 5 before the status call, which also skips
        // consumption.
        if (verifiedPurchase.getAccessToken() == null) {
            String message = "Access token cannot be null.";
            IapException exception = new IapException(5, message);
            reportError("VERIFY_PURCHASE", exception);
            throw exception;
        }

        try {
            // The payment sequence and access token of the verified purchase identify it to the
            // status call.
            client.changePurchaseStatus(
                    verifiedPurchase.getPaymentSequence(),
                    "VERIFY_COMPLETED",
                    verifiedPurchase.getAccessToken()
            );
            IapLog.d(TAG, "Purchase status changing was successful: " + verifiedPurchase.getProductId());
            reportEvent("CHANGE_PURCHASE_STATUS", "Purchase status changing was successful.");
        } catch (IapException exception) {
            IapLog.e(TAG, "Failed to change purchase status: " + exception);
            reportError("CHANGE_PURCHASE_STATUS", exception);
            int errorCode = exception.getResult().getCode();
            // Result code 104 is tolerated after being reported
            if (errorCode == 104) {
                return;
            }
            // Other codes propagate out of verify and skip consumption.
            throw exception;
        }
    }

    /**
     * The product type is matched case-insensitively; other types leave the purchase unconsumed.
     */
    private void consumePurchase(String productType, PurchaseData purchase) {
        // Mark consumables purchase as consumed
        if ("CONSUMABLE".equalsIgnoreCase(productType)) {
            try {
                client.consumePurchase(purchase.getPurchaseToken());
                IapLog.d(TAG, "Purchase consumption was successful: " + purchase.getProductId());
                reportEvent("CHANGE_PURCHASE_STATUS", "Purchase consumption was successful.");
            } catch (IapException exception) {
                IapLog.e(TAG, "Failed to consume purchase: " + exception);
                // Swallowed after reporting, so verify still returns the verified purchase.
                reportError("CONSUME_PURCHASE", exception);
            }
        }
    }

    private void reportEvent(String step, String message) {
        // Events use the payload's userId and attach the purchase.
        GoogleIapLogger.log(client, step, message, payload.getUserId(), purchase);
    }

    private void reportError(String step, @NonNull IapException cause) {
        // Errors also pass isPayloadEmpty, which is still null if reported before verify sets it.
        GoogleIapLogger.log(client, step, cause.getMessage(), payload.getUserId(), cause.getResult(), purchase, isPayloadEmpty);
    }
}
