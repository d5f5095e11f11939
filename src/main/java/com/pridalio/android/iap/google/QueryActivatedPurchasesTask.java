/*
 * Returns a user's activated purchases from the store helper and logs a summary of them.
 * queryActivatedPurchases rejects an empty user ID with USER_ID_NOT_REGISTERED, then asks the
 * helper for the list. A failure is logged under "QUERY_ACTIVATED_PURCHASES" and rethrown. A
 * non-empty result is logged as JSON holding productId, paymentId and originalPaymentId for each
 * purchase. An empty list is returned without a log event.
 */
package com.pridalio.android.iap.google;

import android.text.TextUtils;

import com.pridalio.android.iap.IapException;
import com.pridalio.android.iap.IapLog;
import com.pridalio.android.iap.IapPurchase;
import com.pridalio.android.iap.IapResult;
import com.pridalio.android.iap.IapTask;
import com.pridalio.android.util.Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

class QueryActivatedPurchasesTask implements IapTask {

    private static final String TAG = "QueryActivatedPurchasesTask";

    private final BillingHelper storeHelper;
    private final String userId;

    @Override
    public Object execute() throws IapException {
        return queryActivatedPurchases();
    }

    QueryActivatedPurchasesTask(BillingHelper storeHelper, String userId) {
        this.storeHelper = storeHelper;
        this.userId = userId;
    }

    /**
     * Activated purchases querying task
     *
     * return {@link List<IapPurchase>}
     */
    public List<IapPurchase> queryActivatedPurchases() throws IapException {
        IapLog.d(TAG, "Execute the activated purchase query task.\n"
                + "userId: " + userId);

        // The check runs before any store call, and the error is reported under the same event
        // name as query failures.
        if (TextUtils.isEmpty(userId)) {
            final IapException exception = new IapException(IapResult.USER_ID_NOT_REGISTERED);
            reportQueryError(exception);
            throw exception;
        }

        final List<IapPurchase> purchaseList = fetchActivatedPurchases(userId);

        IapLog.d(TAG, "Activated purchases query was successful: "
                + purchaseList);

        // A successful query with no purchases produces only the debug line, not a
        // QUERY_ACTIVATED_PURCHASES event.
        if (!purchaseList.isEmpty()) {
            reportQueryResult("Activated purchases query was successful("
                    + purchaseList.size() + " purchases).", purchaseList);
        }
        return purchaseList;
    }

    /**
     * Logs the failure locally and to the event log, then rethrows the same exception so the
     * caller still sees it.
     */
    private List<IapPurchase> fetchActivatedPurchases(String userId) throws IapException {
        try {
            return storeHelper.queryActivatedPurchases(userId);

        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query activated purchases: " + e);
            reportQueryError(e);
            throw e;
        }
    }

    /**
     * Builds one map of string IDs per purchase and serialises the whole list into one JSON string
     * under "activatedPurchases".
     */
    private void reportQueryResult(String description, List<IapPurchase> purchaseList) {
        final List<Map<String, String>> dataList = new ArrayList<>();
        for (IapPurchase purchase : purchaseList) {
            final Map<String, String> data = new HashMap<>();
            data.put("productId", purchase.getProductId());
            data.put("paymentId", purchase.getPaymentId());
            data.put("originalPaymentId", purchase.getOriginalPaymentId());
            dataList.add(data);
        }
        final Map<String, Object> extra = new HashMap<>();
        try {
            extra.put("activatedPurchases", new Json(dataList).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GoogleIapLogger.log(storeHelper, "QUERY_ACTIVATED_PURCHASES",
                description, userId, extra);
    }

    private void reportQueryError(IapException exception) {
        GoogleIapLogger.log(storeHelper, "QUERY_ACTIVATED_PURCHASES",
                exception.getMessage(), userId, exception.getResult());
    }
}
