/*
 * Replays purchase records kept in a LegacyDatabase through VerifyPurchaseTask and deletes each
 * record that verifies successfully. For each record it looks for a DeveloperPayload in three
 * steps: consumable data, then subscription data derived from the product's store details, then a
 * new payload built from the current product, details and user. Per-record IapExceptions become
 * failed IapPurchaseResults instead of being thrown. One bad record therefore does not stop the
 * rest, and it stays in the database. The returned list holds one result per record, in the order
 * getPurchases returned them.
 */
package com.pridalio.android.iap.google;

import com.pridalio.android.iap.IapException;
import com.pridalio.android.iap.IapLog;
import com.pridalio.android.iap.IapProduct;
import com.pridalio.android.iap.IapPurchase;
import com.pridalio.android.iap.IapPurchaseResult;
import com.pridalio.android.iap.IapResult;
import com.pridalio.android.iap.IapTask;
import com.pridalio.android.iap.google.billing.api.BillingProductDetails;
import com.pridalio.android.iap.google.billing.api.PurchaseData;
import com.pridalio.android.iap.google.legacy.LegacyDatabase;

import java.util.ArrayList;
import java.util.List;

class ReprocessLegacyPurchasesTask implements IapTask {

    private static final String TAG = "ReprocessLegacyPurchasesTask";

    private final BillingHelper storeHelper;
    private final String userId;

    @Override
    public Object execute() throws IapException {
        return reprocessLegacyPurchases();
    }

    ReprocessLegacyPurchasesTask(BillingHelper storeHelper, String userId) {
        this.storeHelper = storeHelper;
        this.userId = userId;
    }

    /**
     * Reprocess legacy purchases
     *
     * return {@link List<IapPurchaseResult>}
     */
    public List<IapPurchaseResult> reprocessLegacyPurchases() {
        IapLog.d(TAG, "Execute the legacy purchases reprocessing task.\n"
                + "userId: " + userId);

        // A new LegacyDatabase is opened on the helper's context for every run.
        final LegacyDatabase db = new LegacyDatabase(storeHelper.getContext());
        final List<LegacyDatabase.PurchaseRecord> purchaseRecords = db.getPurchases();

        // A null record list is logged as 0 and treated like an empty one.
        IapLog.d(TAG, (purchaseRecords != null ? purchaseRecords.size() : 0)
                + " legacy purchases exist.");

        final List<IapPurchaseResult> resultList = new ArrayList<>();
        // With null or no records, the result list stays empty and no REPROCESS_LEGACY_PURCHASES
        // event is logged.
        if (purchaseRecords != null) {
            if (!purchaseRecords.isEmpty()) {
                logReprocessEvent("Reprocess legacy purchases(" + purchaseRecords.size()
                        + " purchases).");
            }
            for (LegacyDatabase.PurchaseRecord record : purchaseRecords) {
                final PurchaseData purchase = record.getReceipt();
                IapLog.d(TAG, "Legacy purchase: " + purchase);
                IapPurchaseResult result;
                // Only IapException is caught here; any other exception escapes the loop, leaving
                // later records unprocessed.
                try {
                    final IapPurchase iapPurchase = reprocessPurchase(purchase);
                    result = new IapPurchaseResult(IapResult.newSuccess(), iapPurchase);

                } catch (IapException e) {
                    IapLog.e(TAG, "Failed to reprocess legacy purchase: " + e);
                    result = new IapPurchaseResult(e);
                }
                // Only a successful result deletes the record. A record that fails keeps its row
                // and is retried on a later run.
                if (result.isSuccess()) {
                    final String paymentSequence = record.getPaymentSequence();
                    IapLog.d(TAG, "Delete the legacy purchase("
                            + paymentSequence + ") in the database.");
                    logReprocessEvent("Delete the legacy purchase("
                            + paymentSequence + ") in the database.");
                    // The row is removed by its payment sequence, which is taken from the record
                    // rather than from the receipt.
                    db.deletePurchase(paymentSequence);
                }
                resultList.add(result);
            }
        }

        IapLog.d(TAG, "Legacy purchases reprocessing task finished: "
                + resultList);

        return resultList;
    }

    /**
     * The product and its details are queried only when no consumable payload is found. A
     * consumable record therefore never needs a product lookup, while the other records need both
     * lookups to succeed before verification.
     */
    private IapPurchase reprocessPurchase(PurchaseData purchase) throws IapException {
        DeveloperPayload payload = findConsumablePayload(purchase);
        if (payload == null) {
            final IapProduct product = queryProduct(purchase);
            final BillingProductDetails details = queryProductDetails(product.getProductType(), purchase);
            payload = findSubscriptionPayload(purchase, details);
            // If the legacy purchase has no DeveloperPayload,
            // it would create the new DeveloperPayload using last product information.
            if (payload == null) {
                IapLog.i(TAG, "DeveloperPayload of legacy purchase is null.");
                // The new payload carries this task's userId and the product's current data, not
                // whatever held at the original purchase.
                payload = BillingHelper.buildDeveloperPayload(product, details, userId);
            }
        }
        return processPurchase(purchase, payload);
    }

    /**
     * Reports the failure with the receipt attached, because no product is available at this
     * point, and rethrows it.
     */
    private IapProduct queryProduct(PurchaseData purchase) throws IapException {
        try {
            return storeHelper.findProduct(purchase.getProductId(), false);

        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query product." + e);
            reportError(e, purchase);
            throw e;
        }
    }

    /**
     * The product type chooses the request type, and the receipt's product ID selects the details
     * entry.
     */
    private BillingProductDetails queryProductDetails(String productType,
                                                     PurchaseData purchase) throws IapException {
        try {
            final String skuType = BillingHelper.toRequestType(productType);
            return storeHelper.findSkuDetails(skuType, purchase.getProductId());

        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query product details." + e);
            reportError(e, purchase);
            throw e;
        }
    }

    /**
     * Failures from verification are not reported under REPROCESS_LEGACY_PURCHASES here. The loop
     * only writes them to IapLog.e and stores them in the result.
     */
    private IapPurchase processPurchase(PurchaseData purchase,
                                        DeveloperPayload payload) throws IapException {
        return new VerifyPurchaseTask(storeHelper, purchase, payload).verify();
    }

    private DeveloperPayload findConsumablePayload(PurchaseData purchase) {
        return BillingHelper.parseConsumableData(purchase);
    }

    private DeveloperPayload findSubscriptionPayload(PurchaseData purchase,
                                                     BillingProductDetails skuDetails) {
        return storeHelper.parseSubscriptionData(purchase, skuDetails);
    }

    private void logReprocessEvent(String description) {
        GoogleIapLogger.log(storeHelper, "REPROCESS_LEGACY_PURCHASES", description, userId);
    }

    /**
     * Attaches the receipt rather than a product to the logged error.
     */
    private void reportError(IapException exception, PurchaseData purchase) {
        GoogleIapLogger.log(storeHelper, "REPROCESS_LEGACY_PURCHASES", exception.getMessage(),
                userId, exception.getResult(), purchase);
    }
}
