/*
 * Turns one billing update, a response code plus a possibly null list of purchases, into a list of
 * IapPurchaseResult. A non-zero response is reported and yields a single failure result, ignoring
 * the purchases. Otherwise each purchase gets a payload, parsed from its in-app data or built from
 * product, details and userId, and is verified by VerifyPurchaseTask. Per-purchase IapExceptions
 * become failed results, so updatePurchases never throws one.
 */
package com.pridalio.android.iap.google;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.iap.IapException;
import com.pridalio.android.iap.IapLog;
import com.pridalio.android.iap.IapProduct;
import com.pridalio.android.iap.IapPurchase;
import com.pridalio.android.iap.IapPurchaseResult;
import com.pridalio.android.iap.IapResult;
import com.pridalio.android.iap.IapTask;
import com.pridalio.android.iap.google.billing.api.BillingProductDetails;
import com.pridalio.android.iap.google.billing.api.PurchaseData;
import com.pridalio.android.iap.google.util.ResultConverter;

import java.util.ArrayList;
import java.util.List;

class UpdatePurchasesTask implements IapTask {

    private static final String TAG = "UpdatePurchasesTask";

    private final BillingHelper client;
    private final String userId;
    /**
     * Checked once by checkResponse before any purchase is handled.
     */
    private final int billingResponse;
    /**
     * May be null; treated as an empty list.
     */
    private final List<PurchaseData> purchases;

    UpdatePurchasesTask(BillingHelper client, String userId, int billingResponse, List<PurchaseData> purchases) {
        this.client = client;
        this.userId = userId;
        this.billingResponse = billingResponse;
        this.purchases = purchases;
    }

    @Override
    public Object execute() throws IapException {
        return updatePurchases();
    }

    @NonNull
    public List<IapPurchaseResult> updatePurchases() {
        IapLog.d(
                TAG,
                "Execute the purchases updating task.\n" +
                        "userId: " + userId + "\n" +
                        "billingResponse: " + billingResponse + "\n" +
                        "purchases: " + purchases);
        // Logged before the response check, so failed updates are reported too; a null list counts
        // as 0 purchases.
        reportEvent("Update purchase(responseCode: " + billingResponse + ", " + (purchases != null ? purchases.size() : 0) + " purchases).");

        List<IapPurchaseResult> purchaseResults = new ArrayList<>();

        IapResult responseResult = checkResponse(billingResponse);
        // Purchases in a failed update are not verified at all.
        if (responseResult.isFailure()) {
            IapPurchaseResult purchaseResult = new IapPurchaseResult(responseResult);
            purchaseResults.add(purchaseResult);
            return purchaseResults;
        }

        // A null list returns an empty result list after a successful response.
        if (purchases != null) {
            for (PurchaseData purchase : purchases) {
                IapLog.d(TAG, "Updated purchase: " + purchase);

                IapPurchaseResult purchaseResult;

                try {
                    // Any IapException from payload building or verification fails only this
                    // purchase.
                    IapPurchase updatedPurchase = updatePurchase(purchase);
                    purchaseResult = new IapPurchaseResult(IapResult.newSuccess(), updatedPurchase);
                } catch (IapException e) {
                    IapLog.e(TAG, "Failed to purchase: " + e);
                    purchaseResult = new IapPurchaseResult(e);
                }

                purchaseResults.add(purchaseResult);
            }
        }

        IapLog.d(TAG, "Purchases updating task finished: " + purchaseResults);
        return purchaseResults;
    }

    @NonNull
    private IapPurchase updatePurchase(PurchaseData purchase) throws IapException {
        DeveloperPayload payload = findPayload(purchase);

        if (payload == null) {
            IapLog.i(TAG, "DeveloperPayload of purchase is null.");

            // TextUtils.isEmpty is true for both null and "", and either case fails the purchase
            // with result code 9 before any lookup.
            if (TextUtils.isEmpty(userId)) {
                IapLog.i(TAG, "User id is null or empty.");
                IapResult error = new IapResult(9);
                reportResultError(error);
                throw new IapException(error);
            }

            IapProduct product = queryProduct(purchase.getProductId());
            BillingProductDetails productDetails = queryProductDetails(product.getProductType(), purchase.getProductId());
            payload = createPayload(product, productDetails, userId);
        }

        return verifyPurchase(purchase, payload);
    }

    @NonNull
    private IapResult checkResponse(int responseCode) {
        IapResult result = IapResult.newSuccess();
        // A non-zero response code means the billing request did not succeed
        if (responseCode != 0) {
            // ResultConverter maps the billing code to an IapResult, and the failure is reported
            // at once.
            result = ResultConverter.toIapResult(responseCode);
            reportResultError(result);
        }
        return result;
    }

    @NonNull
    private IapProduct queryProduct(String productId) throws IapException {
        try {
            // Failures here are reported without the purchase attached, then rethrown.
            return client.findProduct(productId, false);
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query product." + e);
            reportError(e);
            throw e;
        }
    }

    @NonNull
    private BillingProductDetails queryProductDetails(String productType, String productId) throws IapException {
        try {
            // toRequestType converts the product type from findProduct into the request type the
            // details lookup takes.
            return client.findSkuDetails(BillingHelper.toRequestType(productType), productId);
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query product details." + e);
            reportError(e);
            throw e;
        }
    }

    @Nullable
    private IapPurchase verifyPurchase(PurchaseData purchase, DeveloperPayload payload) throws IapException {
        try {
            VerifyPurchaseTask task = new VerifyPurchaseTask(client, purchase, payload);
            return task.verify();
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to purchase: " + e);
            throw e;
        }
    }

    @Nullable
    private DeveloperPayload findPayload(PurchaseData purchase) {
        return BillingHelper.parseInAppPurchaseData(purchase);
    }

    @Nullable
    private DeveloperPayload createPayload(IapProduct product, BillingProductDetails productDetails, String userId) {
        // Builds the fallback payload from product, details and the userId checked non-empty in
        // updatePurchase.
        return BillingHelper.buildDeveloperPayload(product, productDetails, userId);
    }

    private void reportEvent(String message) {
        GoogleIapLogger.log(client, "UPDATE_PURCHASES", message, userId);
    }

    private void reportResultError(@NonNull IapResult error) {
        // Wraps the IapResult in an IapException only so it can go through the common reporting
        // path.
        reportPurchaseError(new IapException(error), null);
    }

    private void reportError(@NonNull IapException cause) {
        reportPurchaseError(cause, null);
    }

    private void reportPurchaseError(@NonNull IapException cause, @Nullable PurchaseData purchase) {
        // Every event and error is logged under the UPDATE_PURCHASES step with the task's userId.
        GoogleIapLogger.log(client, "UPDATE_PURCHASES", cause.getMessage(), userId, cause.getResult(), purchase);
    }
}
