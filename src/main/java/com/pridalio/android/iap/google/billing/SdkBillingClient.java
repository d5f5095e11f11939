/*
 * Wraps the store billing client so that callers get blocking product, purchase and consumption
 * calls, while purchase-flow results arrive through the BillingListener. Each blocking call starts
 * the library's async request and parks the calling thread on a one-shot Answer until the callback
 * fills it. A non-OK code becomes a BillingException. querySkuDetails fills the product-ID cache
 * that launchBillingFlow reads, so details for a product must be queried before its purchase flow
 * can start.
 */
package com.pridalio.android.iap.google.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pridalio.android.iap.google.billing.api.BillingListener;
import com.pridalio.android.iap.google.billing.api.BillingProductDetails;
import com.pridalio.android.iap.google.billing.api.PurchaseData;
import com.pridalio.android.iap.google.billing.api.PurchaseFlowParams;
import com.pridalio.android.iap.google.billing.api.SkuDetailsQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 구글 플레이 결제 라이브러리(BillingClient)를 감싸는 클래스.
 * 라이브러리는 결과를 UI 스레드로 비동기 전달하므로, 조회/소비 함수는 그 응답을 기다리는 블로킹 함수이며
 * UI 스레드에서 호출하면 안 된다.
 */
public class SdkBillingClient implements PurchasesUpdatedListener {

    private final BillingClient billingClient;

    /**
     * Receives every purchase-flow outcome: store updates through onPurchasesUpdated, and the
     * local DEVELOPER_ERROR that launchBillingFlow reports on a cache miss.
     */
    private final BillingListener billingListener;

    /**
     * 결제창에는 스토어의 SkuDetails 가 필요하므로, 조회한 SkuDetails 를 제품 ID 별로 보관한다.
     */
    private final Map<String, SkuDetails> skuDetailsCache = new ConcurrentHashMap<String, SkuDetails>();

    public SdkBillingClient(Context context, BillingListener billingListener) {
        this.billingListener = billingListener;
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    /**
     * 스토어 연결을 시작한다. 결과 코드는 라이브러리의 콜백 스레드에서 전달된다.
     */
    public void startSetup(final SetupListener listener) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(com.android.billingclient.api.BillingResult result) {
                // Only the numeric code reaches the listener; the library's debug message is
                // dropped.
                listener.onSetupResult(result.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                // 연결이 끊긴 뒤의 요청은 SERVICE_DISCONNECTED 로 실패한다.
            }
        });
    }

    /**
     * Every returned entry is cached under its own product ID, replacing any older entry, so
     * launchBillingFlow can find it later. Requested IDs that the store omits are simply missing
     * from the result. An OK answer with a null list gives an empty list.
     */
    public List<BillingProductDetails> querySkuDetails(SkuDetailsQuery query)
            throws BillingException, InterruptedException {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(query.getSkus())
                .setType(query.getProductType())
                .build();

        final Answer<List<SkuDetails>> answer = new Answer<List<SkuDetails>>();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(com.android.billingclient.api.BillingResult result,
                                             List<SkuDetails> skuDetailsList) {
                answer.set(result, skuDetailsList);
            }
        });

        List<BillingProductDetails> productDetails = new ArrayList<BillingProductDetails>();
        // await throws on a non-OK code before the loop runs, so a failed query caches nothing.
        List<SkuDetails> skuDetailsList = answer.await();
        if (skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                skuDetailsCache.put(skuDetails.getSku(), skuDetails);
                productDetails.add(new BillingProductDetails(skuDetails));
            }
        }
        return productDetails;
    }

    /**
     * 결제 결과는 (실패도) BillingListener 로 전달된다. 제품 정보를 먼저 조회하지 않은 제품은
     * DEVELOPER_ERROR 로 끝난다. 개발자 페이로드는 obfuscatedAccountId 로 스토어에 전달된다.
     */
    public void launchBillingFlow(Activity activity, PurchaseFlowParams params) {
        // A miss reports DEVELOPER_ERROR with null purchases to the listener, synchronously on the
        // caller's thread, and starts no flow.
        SkuDetails skuDetails = skuDetailsCache.get(params.getProductId());
        if (skuDetails == null) {
            billingListener.onBillingPurchasesUpdated(
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR, null);
            return;
        }

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(params.getDeveloperPayload())
                .build();
        // 실패 결과는 라이브러리가 onPurchasesUpdated 로도 전달하므로 반환값은 쓰지 않는다.
        billingClient.launchBillingFlow(activity, flowParams);
    }

    /**
     * @param productType 스토어의 요청 타입 ("inapp" / "subs")
     */
    public List<PurchaseData> queryPurchases(String productType)
            throws BillingException, InterruptedException {
        final Answer<List<Purchase>> answer = new Answer<List<Purchase>>();
        billingClient.queryPurchasesAsync(productType, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult result,
                                                 List<Purchase> purchases) {
                answer.set(result, purchases);
            }
        });

        // toPurchaseData keeps null as null, so an OK answer without a list becomes an empty list
        // here and callers never get null.
        List<PurchaseData> purchases = toPurchaseData(answer.await());
        return purchases != null ? purchases : new ArrayList<PurchaseData>();
    }

    /**
     * Must not run on the UI thread. The token echoed by the callback is discarded, so success is
     * shown only by returning without a BillingException.
     */
    public void consumePurchase(String purchaseToken) throws BillingException, InterruptedException {
        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();

        final Answer<String> answer = new Answer<String>();
        billingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(com.android.billingclient.api.BillingResult result,
                                          String token) {
                answer.set(result, token);
            }
        });
        answer.await();
    }

    public void endConnection() {
        billingClient.endConnection();
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult result,
                                   List<Purchase> purchases) {
        // On failure the library's null purchase list is forwarded as null, as BillingListener
        // expects.
        billingListener.onBillingPurchasesUpdated(result.getResponseCode(), toPurchaseData(purchases));
    }

    /**
     * Null stays null instead of becoming an empty list, so callers can tell a missing list from
     * an empty one.
     */
    private static List<PurchaseData> toPurchaseData(List<Purchase> purchases) {
        if (purchases == null) {
            return null;
        }
        List<PurchaseData> purchaseData = new ArrayList<PurchaseData>();
        for (Purchase purchase : purchases) {
            purchaseData.add(new PurchaseData(purchase));
        }
        return purchaseData;
    }

    public interface SetupListener {

        /**
         * @param responseCode 스토어의 응답 코드 (0 이면 성공)
         */
        void onSetupResult(int responseCode);
    }

    /**
     * 라이브러리의 비동기 응답 하나를 기다린다. OK 가 아니면 BillingException 이 발생한다.
     */
    private static class Answer<T> {

        /**
         * Count of one: the first set releases await, and the latch makes the fields written in
         * set visible to the thread returning from await.
         */
        private final CountDownLatch latch = new CountDownLatch(1);

        private com.android.billingclient.api.BillingResult result;

        private T value;

        /**
         * Both fields are written before countDown so the waiting thread sees them when it wakes.
         */
        void set(com.android.billingclient.api.BillingResult result, T value) {
            this.result = result;
            this.value = value;
            latch.countDown();
        }

        T await() throws BillingException, InterruptedException {
            latch.await();
            // Checked on the waiting thread, so failures surface to the caller rather than inside
            // the library callback; the value is returned only on OK.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                throw new BillingException(
                        new BillingResult(result.getResponseCode(), result.getDebugMessage()));
            }
            return value;
        }
    }
}
