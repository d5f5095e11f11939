/*
 * Read-only view over a store SkuDetails. Every getter delegates directly to it, so values are
 * whatever the store returned when querySkuDetails ran.
 */
package com.pridalio.android.iap.google.billing.api;

import com.android.billingclient.api.SkuDetails;

/**
 * 스토어에 등록된 제품 정보 (구글의 SkuDetails).
 */
public class BillingProductDetails {

    private final SkuDetails skuDetails;

    public BillingProductDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public String getProductId() {
        return skuDetails.getSku();
    }

    /**
     * 스토어의 요청 타입 ("inapp" / "subs").
     */
    public String getProductType() {
        return skuDetails.getType();
    }

    public String getTitle() {
        return skuDetails.getTitle();
    }

    public String getDescription() {
        return skuDetails.getDescription();
    }

    /**
     * 가격 (백만분의 1 단위).
     */
    public long getPriceMicros() {
        // Micros means the amount times 1,000,000, so a price of 1.99 comes back as 1990000.
        return skuDetails.getPriceAmountMicros();
    }

    public String getPriceCurrencyCode() {
        return skuDetails.getPriceCurrencyCode();
    }

    /**
     * 통화 기호가 붙은 가격 (ex. "$1.99").
     */
    public String getLocalizedPrice() {
        return skuDetails.getPrice();
    }

    public String getSubscriptionPeriod() {
        return skuDetails.getSubscriptionPeriod();
    }

    public String getFreeTrialPeriod() {
        return skuDetails.getFreeTrialPeriod();
    }
}
