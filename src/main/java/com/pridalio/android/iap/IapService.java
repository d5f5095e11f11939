/*
 * The contract each store implementation fulfils. startSetup reports through
 * SetupFinishedListener, and each query answers through its own listener. launchPurchaseFlow
 * returns nothing: its outcome comes through the PurchasesUpdatedListener, which IapConfiguration
 * carries. That outcome is a list of IapPurchaseResult, each holding a result and a purchase that
 * may be null.
 */
package com.pridalio.android.iap;

import android.app.Activity;

import java.util.List;

/**
 * 스토어별 인앱 결제 서비스가 구현하는 인터페이스 입니다.
 */
public interface IapService {

    /**
     * 스토어 서비스 설정을 시작합니다. 결과는 listener 로 전달됩니다.
     */
    void startSetup(SetupFinishedListener listener);

    /**
     * 스토어 서비스 연결을 해제합니다.
     */
    void dispose();

    void setUserId(String userId);

    String getUserId();

    void queryProductDetails(Activity activity, ProductDetailsResponseListener listener);

    /**
     * Takes no listener; the result arrives as an IapPurchaseResult list through the
     * PurchasesUpdatedListener.
     */
    void launchPurchaseFlow(Activity activity, IapPurchaseFlowParams params);

    void queryConsumablePurchases(Activity activity, PurchasesResponseListener listener);

    /**
     * Shares the PurchasesResponseListener type with queryConsumablePurchases, so one listener
     * object can serve both.
     */
    void queryActivatedPurchases(Activity activity, PurchasesResponseListener listener);

    /**
     * 구매 결과를 전달 받는 리스너 입니다.
     */
    interface PurchasesUpdatedListener {
        void onPurchasesUpdated(List<IapPurchaseResult> results);
    }

    /**
     * 서비스 설정 결과를 전달 받는 리스너 입니다.
     */
    interface SetupFinishedListener {
        void onSetupFinished(IapResult result);
    }

    /**
     * 상품 정보 조회 결과를 전달 받는 리스너 입니다. 실패한 경우 두 목록은 null 입니다.
     */
    interface ProductDetailsResponseListener {
        void onProductDetailsResponse(IapResult result, List<IapProductDetails> productDetailsList,
                                      List<IapProduct> invalidProducts);
    }

    /**
     * 구매 내역 조회 결과를 전달 받는 리스너 입니다. 실패한 경우 목록은 null 입니다.
     */
    interface PurchasesResponseListener {
        void onPurchasesResponse(IapResult result, List<IapPurchase> purchases);
    }
}
