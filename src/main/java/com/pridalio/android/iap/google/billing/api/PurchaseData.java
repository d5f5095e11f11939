/*
 * Wraps a store Purchase and exposes the fields needed to verify and consume it. The Purchase is
 * either the one delivered by the billing client or one rebuilt from saved receipt JSON and
 * signature.
 */
package com.pridalio.android.iap.google.billing.api;

import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;

import java.util.List;

import org.json.JSONException;

/**
 * 스토어의 구매 영수증(JSON)과 서명.
 */
public class PurchaseData {

    private final Purchase purchase;

    public PurchaseData(Purchase purchase) {
        this.purchase = purchase;
    }

    /**
     * 영수증 JSON 이 아니면 JSONException 이 발생한다.
     */
    public PurchaseData(String receiptJson, String signature) throws JSONException {
        this(new Purchase(receiptJson, signature));
    }

    public String getProductId() {
        // Only the first product ID is reported; a purchase with no IDs yields null.
        List<String> skus = purchase.getSkus();
        return skus.isEmpty() ? null : skus.get(0);
    }

    public String getPurchaseToken() {
        return purchase.getPurchaseToken();
    }

    /**
     * 구글의 주문 번호(orderId).
     */
    public String getPaymentId() {
        return purchase.getOrderId();
    }

    /**
     * 결제창에 넘긴 개발자 페이로드는 obfuscatedAccountId 로 돌아온다.
     * 그 값이 없는 (예전 방식의) 영수증은 developerPayload 를 읽는다.
     */
    public String getDeveloperPayload() {
        AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
        String accountId = identifiers != null ? identifiers.getObfuscatedAccountId() : null;
        return !TextUtils.isEmpty(accountId) ? accountId : purchase.getDeveloperPayload();
    }

    public String getSignature() {
        return purchase.getSignature();
    }

    /**
     * 영수증 JSON 원문.
     */
    public String getPurchaseData() {
        return purchase.getOriginalJson();
    }

    @Override
    public String toString() {
        // Prints the raw receipt JSON exactly as the purchase holds it.
        return String.format("PurchaseData: %s", getPurchaseData());
    }
}
