/*
 * Checks that a purchase may start and then starts the store's billing flow for one product.
 * execute delegates to launchPurchaseFlow, which logs the launch, rejects an empty user ID,
 * resolves the product and then its store details, and, for AUTO_RENEWABLE products, scans the
 * user's "subs" purchases for the same product ID before calling launchPurchase. Failures this
 * class raises or catches are logged through GoogleIapLogger under "LAUNCH_PURCHASE", with the
 * product once it is known, and then rethrown unchanged. The caller therefore receives the same
 * IapException that was logged.
 */
package com.pridalio.android.iap.google;

import android.app.Activity;
import android.text.TextUtils;

import com.pridalio.android.iap.IapException;
import com.pridalio.android.iap.IapLog;
import com.pridalio.android.iap.IapProduct;
import com.pridalio.android.iap.IapPurchaseFlowParams;
import com.pridalio.android.iap.IapTask;
import com.pridalio.android.iap.google.billing.api.BillingProductDetails;
import com.pridalio.android.iap.google.billing.api.PurchaseData;

import java.util.List;

class LaunchPurchaseFlowTask implements IapTask {

    private static final String TAG = "LaunchPurchaseFlowTask";

    private final Activity activity;
    /**
     * Supplies products, store details and existing purchases, starts the billing flow, and is
     * passed to every GoogleIapLogger call.
     */
    private final BillingHelper storeHelper;
    private final String userId;
    private final IapPurchaseFlowParams params;

    /**
     * Returns null on success; the caller learns of failure only through a thrown IapException.
     */
    @Override
    public Object execute() throws IapException {
        return launchPurchaseFlow();
    }

    LaunchPurchaseFlowTask(Activity activity,
                           BillingHelper storeHelper,
                           String userId,
                           IapPurchaseFlowParams params) {
        this.activity = activity;
        this.storeHelper = storeHelper;
        this.userId = userId;
        this.params = params;
    }

    /**
     * Purchase flow launching task
     *
     * return null
     */
    public Void launchPurchaseFlow() throws IapException {
        IapLog.d(TAG, "Execute the purchase flow launching task.\n"
                + "userId: " + userId + "\n"
                + "params: " + params.toJsonString());

        // The launch event is logged before the user ID check, so a rejected attempt still leaves
        // a LAUNCH_PURCHASE entry.
        logLaunchEvent("Launch purchase flow(" + params.getProductId() + ").");

        // A null or empty user ID fails with code 9 before the store is queried at all.
        if (TextUtils.isEmpty(userId)) {
            IapException exception = new IapException(9, "User ID is not registered.");
            reportError(exception);
            throw exception;
        }

        // The product must be resolved first because its type selects the request type for the
        // details query. Both happen before the ownership scan, so a deactivated or unsupported
        // product fails with code 4 even if it is already owned.
        final IapProduct product = findProduct(params.getProductId());
        final BillingProductDetails skuDetails = queryProductDetails(product);
        // Only auto-renewable products are checked for existing ownership; other types go straight
        // to the launch.
        if ("AUTO_RENEWABLE".equals(product.getProductType())) {
            for (PurchaseData purchase : querySubscriptions("subs")) {
                if (product.getProductId().equals(purchase.getProductId())) {
                    final DeveloperPayload payload = BillingHelper.parseInAppPurchaseData(purchase);
                    // With no parsable payload the owner cannot be identified, so the purchase is
                    // refused with code 7.
                    if (payload == null) {
                        final IapException exception = new IapException(7,
                                "Failure to purchase since product is already owned.");
                        reportError(exception, product);
                        throw exception;
                    }
                    final String anotherUserId = payload.getUserId();
                    // If the same user already owns the product, the loop continues and the flow
                    // still launches. If userId is "u1" and the payload holds "u2", the call fails
                    // with code 7 and a message naming "u2".
                    if (!userId.equals(anotherUserId)) {
                        final IapException exception = new IapException(7,
                                String.format("Failure to purchase since product is already another user(\"%s\") owned.", anotherUserId));
                        reportError(exception, product);
                        throw exception;
                    }
                }
            }
        }

        launchBillingFlow(activity, product, skuDetails, userId);
        IapLog.i(TAG, "Purchase flow launching was successful.");
        return null;
    }

    /**
     * Rejects a deactivated product and an unsupported product type, both with code 4. An
     * exception thrown by storeHelper.findProduct itself propagates without a LAUNCH_PURCHASE
     * report.
     */
    private IapProduct findProduct(String productId) throws IapException {
        final IapProduct product = storeHelper.findProduct(productId, false);
        if (!product.isActivated()) {
            final IapException exception = new IapException(4,
                    String.format("Product(\"%s\") is deactivated.", productId));
            reportError(exception, product);
            throw exception;
        }
        if (!BillingHelper.isValidProductType(product.getProductType())) {
            final IapException exception = new IapException(4,
                    String.format("Product type(\"%s\") is not supported.", product.getProductType()));
            reportError(exception, product);
            throw exception;
        }
        return product;
    }

    /**
     * Reports a failed purchase query without a product, since none is tied to the list, and
     * rethrows it.
     */
    private List<PurchaseData> querySubscriptions(String skuType) throws IapException {
        try {
            return storeHelper.queryPurchases(skuType);

        } catch (IapException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Maps the product type to its request type, then looks up the details for this single product
     * ID.
     */
    private BillingProductDetails queryProductDetails(IapProduct product) throws IapException {
        try {
            final String skuType = BillingHelper.toRequestType(product.getProductType());
            return storeHelper.findSkuDetails(skuType, product.getProductId());

        } catch (IapException e) {
            reportError(e, product);
            throw e;
        }
    }

    private void launchBillingFlow(Activity activity,
                                   IapProduct product,
                                   BillingProductDetails skuDetails,
                                   String userId) throws IapException {
        try {
            storeHelper.launchPurchase(activity, product, skuDetails, userId);

        } catch (IapException e) {
            reportError(e, product);
            throw e;
        }
    }

    private void logLaunchEvent(String message) {
        GoogleIapLogger.log(storeHelper, "LAUNCH_PURCHASE", message, userId);
    }

    private void reportError(IapException exception) {
        reportError(exception, null);
    }

    /**
     * The product argument may be null; the one-argument overload passes null when no product is
     * known.
     */
    private void reportError(IapException exception, IapProduct product) {
        GoogleIapLogger.log(storeHelper, "LAUNCH_PURCHASE", exception.getMessage(),
                userId, exception.getResult(), product);
    }
}
