package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for the Google Play Billing Library's BillingClient (com.android.billingclient:billing
 * 4.0.0) and for the Play Store behind it, which can't be had here. On the test class path it comes
 * before the real library, so SdkBillingClient talks to it. Only the members the project calls,
 * with the real signatures; the value classes (BillingResult, SkuDetails, SkuDetailsParams,
 * Purchase, ConsumeParams) are the library's own, BillingFlowParams is stood in for beside this.
 * Like the library, it answers on the main thread: tests idle the main looper.
 *
 * The store answers unpaid:
 * - startConnection: OK. Before it and after endConnection every call answers SERVICE_DISCONNECTED.
 * - querySkuDetailsAsync: the requested SKUs of the requested type among the products that
 *   stubs/data/iap-catalog.json lists for apps of the context's package name, each built from its
 *   product's "store" block (type "subs" for productType AUTO_RENEWABLE, else "inapp"); a product
 *   without a "store" block is not sold.
 * - queryPurchasesAsync: the owned purchases of that type (none at first).
 * - launchBillingFlow: the flow ends USER_CANCELED with no purchases (ITEM_ALREADY_OWNED when the
 *   SKU is owned), reported to the PurchasesUpdatedListener.
 * - consumeAsync: removes the owned purchase with that token (ITEM_NOT_OWNED if there is none).
 *
 * Test API (static: one store per process, as one per device):
 * - BillingClient.reset(): no owned purchases, next flow unpaid. Call it before each test.
 * - BillingClient.payNextBillingFlow(): the next launchBillingFlow is paid: the store makes a
 *   purchase of the flow's SKU carrying the flow's obfuscated account id, owns it and reports it
 *   (OK, [purchase]) to the PurchasesUpdatedListener. Returns that purchase's token (so a test can
 *   mark it paid on the IAP server before the flow).
 * - BillingClient.addOwnedPurchase(sku, obfuscatedAccountId): puts an owned purchase of a SKU the
 *   catalog sells in the store (bought earlier, not consumed) and returns it; the account id may
 *   be null.
 * - BillingClient.getOwnedPurchases(): the purchases the store holds now.
 * A purchase's JSON holds orderId, productId, purchaseTime, purchaseState (0, purchased),
 * purchaseToken, acknowledged and obfuscatedAccountId (when given); its signature is empty (the
 * stand-in has no key to sign with).
 */
public class BillingClient {

    private static final String CATALOG = "stubs/data/iap-catalog.json";

    /** Owned purchases and their SKU type. */
    private static final Map<Purchase, String> OWNED = new LinkedHashMap<>();
    /** The purchase token of the next paid flow (null: the next flow is unpaid). */
    private static String payNext;
    private static int orders;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Always answers OK and marks the client ready at once, so calls made before
     * onBillingSetupFinished runs already succeed; the library first connects to the Play Store
     * service and can finish setup with other codes, such as BILLING_UNAVAILABLE.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        try {
            for (JSONObject sku : catalog(context.getPackageName())) {
                if (sku.getString("type").equals(params.getSkuType())
                        && params.getSkusList().contains(sku.getString("productId"))) {
                    found.add(new SkuDetails(sku.toString()));
                }
            }
        } catch (Exception e) {
            post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.ERROR, e.toString()), null));
            return;
        }
        post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /**
     * The activity argument is ignored and no purchase screen appears; the library opens Google
     * Play's purchase screen over that Activity and reports the outcome once the user leaves it.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            BillingResult result = disconnected();
            post(() -> listener.onPurchasesUpdated(result, null));
            return result;
        }
        BillingResult result = result(BillingResponseCode.USER_CANCELED, "User canceled.");
        List<Purchase> purchases = null;
        synchronized (BillingClient.class) {
            String sku = params.skuDetails.getSku();
            if (owns(sku)) {
                result = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            } else if (payNext != null) {
                purchases = Collections.singletonList(
                        own(sku, params.skuDetails.getType(), params.obfuscatedAccountId, payNext));
                payNext = null;
                result = result(BillingResponseCode.OK, "");
            }
        }
        final BillingResult answer = result;
        final List<Purchase> bought = purchases;
        post(() -> listener.onPurchasesUpdated(answer, bought));
        // The flow has started; the user's outcome comes to the listener.
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Map.Entry<Purchase, String> owned : OWNED.entrySet()) {
                if (owned.getValue().equals(skuType)) {
                    found.add(owned.getKey());
                }
            }
        }
        post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        if (!ready) {
            post(() -> responseListener.onConsumeResponse(disconnected(), token));
            return;
        }
        BillingResult result = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned.");
        synchronized (BillingClient.class) {
            for (Iterator<Purchase> owned = OWNED.keySet().iterator(); owned.hasNext(); ) {
                if (owned.next().getPurchaseToken().equals(token)) {
                    owned.remove();
                    result = result(BillingResponseCode.OK, "");
                    break;
                }
            }
        }
        final BillingResult answer = result;
        post(() -> responseListener.onConsumeResponse(answer, token));
    }

    // ---- test API ----

    public static synchronized void reset() {
        OWNED.clear();
        payNext = null;
    }

    public static synchronized String payNextBillingFlow() {
        payNext = UUID.randomUUID().toString();
        return payNext;
    }

    public static synchronized Purchase addOwnedPurchase(String sku, String obfuscatedAccountId) {
        try {
            for (JSONObject details : catalog(null)) {
                if (details.getString("productId").equals(sku)) {
                    return own(sku, details.getString("type"), obfuscatedAccountId,
                            UUID.randomUUID().toString());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("The catalog sells no " + sku);
    }

    public static synchronized List<Purchase> getOwnedPurchases() {
        return new ArrayList<>(OWNED.keySet());
    }

    // ---- the store ----

    private static boolean owns(String sku) {
        for (Purchase purchase : OWNED.keySet()) {
            if (purchase.getSkus().contains(sku)) {
                return true;
            }
        }
        return false;
    }

    private static Purchase own(String sku, String skuType, String obfuscatedAccountId, String token) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.STAND-IN." + (++orders))
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", token)
                    .put("acknowledged", false)
                    .putOpt("obfuscatedAccountId", obfuscatedAccountId);
            Purchase purchase = new Purchase(json.toString(), "");
            OWNED.put(purchase, skuType);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SKU details JSON of each product sold to apps of this package (null: any package). */
    private static List<JSONObject> catalog(String packageName) throws Exception {
        JSONArray apps = new JSONObject(new String(Files.readAllBytes(Paths.get(CATALOG)),
                StandardCharsets.UTF_8)).getJSONArray("apps");
        List<JSONObject> skus = new ArrayList<>();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            JSONArray products = app.getJSONArray("products");
            for (int j = 0; j < products.length(); j++) {
                JSONObject product = products.getJSONObject(j);
                JSONObject sku = product.optJSONObject("store");
                if (sku != null && (packageName == null
                        || packageName.equals(app.getString("packageName")))) {
                    skus.add(sku.put("productId", product.getString("productId")).put("type",
                            "AUTO_RENEWABLE".equals(product.getString("productType"))
                                    ? SkuType.SUBS : SkuType.INAPP));
                }
            }
        }
        return skus;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service is disconnected.");
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static final class Builder {

        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Only recorded for build's check; this stub never makes a pending purchase, while the
         * library, once this is enabled, can report purchases in the pending state.
         */
        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            // The library's own checks: a context, a listener and pending purchases enabled.
            if (context == null || listener == null || !pendingPurchases) {
                throw new IllegalArgumentException(
                        "A context, a purchases listener and enablePendingPurchases() are needed.");
            }
            return new BillingClient(context, listener);
        }
    }
}
