/*
 * Reprocesses the pending purchases of each requested sku type in list order, then appends the
 * results of the legacy-purchase task, so the returned list holds sku-type results first and
 * legacy results last. For each purchase it finds a developer payload through a chain of
 * fallbacks: parsed in-app data, then consumable data, then subscription data parsed with the
 * product details, and finally a payload built from product, details and userId. It then hands
 * purchase and payload to VerifyPurchaseTask. A failing purchase becomes a failed
 * IapPurchaseResult and the loop goes on, but a failed purchase query for a sku type is reported
 * and rethrown, ending the whole task before the legacy step.
 */
package com.pridalio.android.iap.google;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Reprocesses the pending purchases of the given sku types, followed by the legacy purchases.
 */
class ReprocessPurchasesTask implements IapTask {

    private static final String TAG = "ReprocessPurchasesTask";

    private final BillingHelper client;
    /**
     * Sku types are queried in this order; each one contributes zero or more results to the
     * output.
     */
    private final List<String> skuTypes;
    private final String userId;

    ReprocessPurchasesTask(BillingHelper client, List<String> skuTypes, String userId) {
        this.client = client;
        this.skuTypes = skuTypes;
        this.userId = userId;
    }

    /**
     * Arrays.asList gives a fixed-size list view backed by the caller's array, so later writes to
     * that array show through in skuTypes.
     */
    ReprocessPurchasesTask(BillingHelper client, String[] skuTypes, String userId) {
        this(client, Arrays.asList(skuTypes), userId);
    }

    ReprocessPurchasesTask(BillingHelper client, String skuType, String userId) {
        this(client, Collections.singletonList(skuType), userId);
    }

    @Override
    public Object execute() throws IapException {
        return reprocessPurchases();
    }

    @NonNull
    public List<IapPurchaseResult> reprocessPurchases() throws IapException {
        IapLog.d(TAG, "Execute the purchases reprocessing task.\nuserId: " + userId + "\nskuTypes: " + skuTypes);

        List<IapPurchaseResult> purchaseResults = new ArrayList<>();

        for (String skuType : skuTypes) {
            IapLog.d(TAG, "Start to reprocess purchases(" + skuType + ")");
            List<PurchaseData> purchases = queryPurchases(skuType);

            // A sku type with no purchases adds no results and logs no event.
            if (!purchases.isEmpty()) {
                reportEvent("Reprocess purchases(skuType: " + skuType + ", " + purchases.size() + " purchases).");
            }

            for (PurchaseData purchase : purchases) {
                IapLog.d(TAG, "Purchase: " + purchase);
                IapPurchaseResult purchaseResult;

                // Catching per purchase keeps one bad purchase from hiding the results of the
                // others.
                try {
                    IapPurchase reprocessedPurchase = reprocessPurchase(purchase);
                    purchaseResult = new IapPurchaseResult(IapResult.newSuccess(), reprocessedPurchase);
                } catch (IapException e) {
                    IapLog.e(TAG, "Failed to reprocess purchase: " + e);
                    purchaseResult = new IapPurchaseResult(e);
                }

                purchaseResults.add(purchaseResult);
            }
        }

        // Reached only after every sku type was queried without an exception; a throwing query
        // skips this step entirely.
        List<IapPurchaseResult> legacyPurchases = new ReprocessLegacyPurchasesTask(client, userId).reprocessLegacyPurchases();
        purchaseResults.addAll(legacyPurchases);

        IapLog.d(TAG, "Purchases reprocessing task finished: " + purchaseResults);
        return purchaseResults;
    }

    @NonNull
    private List<PurchaseData> queryPurchases(String skuType) throws IapException {
        try {
            return client.queryPurchases(skuType);
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query purchases: " + e);
            reportError(e);
            throw e;
        }
    }

    @NonNull
    private IapPurchase reprocessPurchase(PurchaseData purchase) throws IapException {
        DeveloperPayload payload = findPayload(purchase);

        if (payload == null) {
            payload = findFallbackPayload(purchase);
        }

        if (payload == null) {
            // Both lookups throw on failure, which makes this purchase a failed result in the
            // caller's loop.
            IapProduct product = queryProduct(purchase);
            BillingProductDetails skuDetails = queryProductDetails(product.getProductType(), purchase);
            payload = fetchPayload(purchase, skuDetails);

            // Last resort: build the payload from product, details and this task's userId; no
            // check on userId is made here.
            if (payload == null) {
                IapLog.i(TAG, "DeveloperPayload of purchase is null.");
                //noinspection ConstantConditions
                payload = BillingHelper.buildDeveloperPayload(product, skuDetails, userId);
            }
        }

        return verifyPurchase(purchase, payload);
    }

    @NonNull
    private IapProduct queryProduct(PurchaseData purchase) throws IapException {
        try {
            return client.findProduct(purchase.getProductId(), false);
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query product." + e);
            reportPurchaseError(e, purchase);
            throw e;
        }
    }

    @NonNull
    private BillingProductDetails queryProductDetails(String productType, PurchaseData purchase) throws IapException {
        try {
            // The product type from findProduct is converted with toRequestType before the details
            // lookup.
            return client.findSkuDetails(BillingHelper.toRequestType(productType), purchase.getProductId());
        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query product details." + e);
            reportPurchaseError(e, purchase);
            throw e;
        }
    }

    @NonNull
    private IapPurchase verifyPurchase(PurchaseData purchase, DeveloperPayload payload) throws IapException {
        // Exceptions from verification are not caught here and become a failed result in the
        // caller.
        VerifyPurchaseTask task = new VerifyPurchaseTask(client, purchase, payload);
        return task.verify();
    }

    @Nullable
    private DeveloperPayload findPayload(PurchaseData purchase) {
        return BillingHelper.parseInAppPurchaseData(purchase);
    }

    @Nullable
    private DeveloperPayload findFallbackPayload(PurchaseData purchase) {
        return BillingHelper.parseConsumableData(purchase);
    }

    @Nullable
    private DeveloperPayload fetchPayload(PurchaseData purchase, BillingProductDetails skuDetails) {
        return client.parseSubscriptionData(purchase, skuDetails);
    }

    private void reportEvent(String message) {
        // Every event of this task is logged under the REPROCESS_PURCHASES step with the task's
        // userId.
        GoogleIapLogger.log(client, "REPROCESS_PURCHASES", message, userId);
    }

    private void reportError(@NonNull IapException cause) {
        // Used for failures not tied to one purchase, such as a sku-type query.
        reportPurchaseError(cause, null);
    }

    private void reportPurchaseError(@NonNull IapException cause, @Nullable PurchaseData purchase) {
        GoogleIapLogger.log(client, "REPROCESS_PURCHASES", cause.getMessage(), userId, cause.getResult(), purchase);
    }
}
