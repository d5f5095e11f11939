package com.pridalio.android.iap.google.billing.api;

import java.util.List;

/**
 * 결제창에서 끝난 구매(또는 실패)를 스토어가 알려올 때 불리는 리스너.
 */
public interface BillingListener {

    /**
     * @param responseCode 스토어의 응답 코드 (0 이면 성공)
     * @param purchases 갱신된 구매 목록, 실패했으면 null
     */
    void onBillingPurchasesUpdated(int responseCode, List<PurchaseData> purchases);
}
