/*
 * Returns a user's consumable purchases after first reprocessing pending in-app purchases.
 * queryConsumablePurchases rejects an empty user ID with USER_ID_NOT_REGISTERED. It then runs
 * ReprocessPurchasesTask for "inapp" with the same helper and user, and only then asks the helper
 * for consumable purchases. Query failures are logged under "QUERY_CONSUMABLE_PURCHASES" and
 * rethrown. A non-empty result is logged as JSON of productId and paymentId for each purchase.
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

class QueryConsumablePurchasesTask implements IapTask {

    private static final String TAG = "QueryConsumablePurchasesTask";

    private final BillingHelper storeHelper;
    private final String userId;

    @Override
    public Object execute() throws IapException {
        return queryConsumablePurchases();
    }

    QueryConsumablePurchasesTask(BillingHelper storeHelper, String userId) {
        this.storeHelper = storeHelper;
        this.userId = userId;
    }

    /**
     * Consumable purchases querying task
     *
     * return {@link List<IapPurchase>}
     */
    public List<IapPurchase> queryConsumablePurchases() throws IapException {
        IapLog.d(TAG, "Execute the consumable purchases query task.\n"
                + "userId: " + userId);

        // The user check comes before reprocessing, so an unregistered user triggers neither
        // reprocessing nor the query.
        if (TextUtils.isEmpty(userId)) {
            final IapException exception = new IapException(IapResult.USER_ID_NOT_REGISTERED);
            reportQueryError(exception);
            throw exception;
        }

        // Reprocess in-app purchases before querying the consumable purchases.
        new ReprocessPurchasesTask(storeHelper, "inapp", userId)
                .reprocessPurchases();

        // Runs only after reprocessing returns. An exception from reprocessPurchases propagates
        // before this line and is not reported under QUERY_CONSUMABLE_PURCHASES.
        final List<IapPurchase> purchaseList = fetchConsumablePurchases(userId);

        IapLog.d(TAG, "Consumable purchases query was successful: "
                + purchaseList);

        // An empty result is returned without a log event; only non-empty lists are summarised.
        if (!purchaseList.isEmpty()) {
            reportQueryResult("Consumable purchases query was successful("
                    + purchaseList.size() + " purchases).", purchaseList);
        }
        return purchaseList;
    }

    private List<IapPurchase> fetchConsumablePurchases(String userId) throws IapException {
        try {
            return storeHelper.queryConsumablePurchases(userId);

        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query consumable purchases: " + e);
            reportQueryError(e);
            throw e;
        }
    }

    /**
     * Unlike the activated-purchase summary, each entry here records only productId and paymentId.
     */
    private void reportQueryResult(String description, List<IapPurchase> purchaseList) {
        final List<Map<String, String>> dataList = new ArrayList<>();
        for (IapPurchase purchase : purchaseList) {
            final Map<String, String> data = new HashMap<>();
            data.put("productId", purchase.getProductId());
            data.put("paymentId", purchase.getPaymentId());
            dataList.add(data);
        }
        final Map<String, Object> extra = new HashMap<>();
        try {
            extra.put("consumablePurchases", new Json(dataList).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GoogleIapLogger.log(storeHelper, "QUERY_CONSUMABLE_PURCHASES",
                description, userId, extra);
    }

    private void reportQueryError(IapException exception) {
        GoogleIapLogger.log(storeHelper, "QUERY_CONSUMABLE_PURCHASES",
                exception.getMessage(), userId, exception.getResult());
    }
}
