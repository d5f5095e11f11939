/*
 * A purchase record as verified by the IAP server. Its fields are private and are set only by the
 * Builder obtained from newBuilder. The builder fills a single instance in place and build hands
 * that instance out, so reusing a builder changes the purchase it already returned. Price and
 * times are primitives, so a field never set reads as 0, while string fields read as null.
 */
package com.pridalio.android.iap;

/**
 * 인앱 결제 서버에서 검증된 구매 내역 입니다.
 */
public class IapPurchase {

    private String paymentId;
    private String originalPaymentId;
    private String paymentSequence;
    private String productId;
    private String productType;
    private String userId;
    private float price;
    private String priceCurrencyCode;
    /**
     * Set only through the builder and read only by getAccessToken. toString does not print it.
     */
    private String accessToken;
    private String purchaseType;
    /**
     * 0 when the builder never set a time, which cannot be told apart from a time explicitly set
     * to 0.
     */
    private long purchaseTime;
    private long expiryTime;

    private IapPurchase() {
    }

    public String getPaymentId() {
        return paymentId;
    }

    /**
     * @return 최초 결제 ID (구독 갱신 시에도 유지됩니다)
     */
    public String getOriginalPaymentId() {
        return originalPaymentId;
    }

    public String getPaymentSequence() {
        return paymentSequence;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getUserId() {
        return userId;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /**
     * @return 구매 상태 변경과 소비에 필요한 토큰
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    /**
     * Prints every field except accessToken.
     */
    @Override
    public String toString() {
        return "IapPurchase{paymentId=" + paymentId + ", originalPaymentId=" + originalPaymentId
                + ", paymentSequence=" + paymentSequence + ", productId=" + productId
                + ", productType=" + productType + ", userId=" + userId + ", price=" + price
                + ", priceCurrencyCode=" + priceCurrencyCode + ", purchaseType=" + purchaseType
                + ", purchaseTime=" + purchaseTime + ", expiryTime=" + expiryTime + "}";
    }

    /**
     * The only way to get a builder, because Builder's constructor is private.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final IapPurchase purchase = new IapPurchase();

        private Builder() {
        }

        public Builder setPaymentId(String paymentId) {
            purchase.paymentId = paymentId;
            return this;
        }

        public Builder setOriginalPaymentId(String originalPaymentId) {
            purchase.originalPaymentId = originalPaymentId;
            return this;
        }

        public Builder setPaymentSequence(String paymentSequence) {
            purchase.paymentSequence = paymentSequence;
            return this;
        }

        public Builder setProductId(String productId) {
            purchase.productId = productId;
            return this;
        }

        public Builder setProductType(String productType) {
            purchase.productType = productType;
            return this;
        }

        public Builder setUserId(String userId) {
            purchase.userId = userId;
            return this;
        }

        public Builder setPrice(float price) {
            purchase.price = price;
            return this;
        }

        public Builder setPriceCurrencyCode(String priceCurrencyCode) {
            purchase.priceCurrencyCode = priceCurrencyCode;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            purchase.accessToken = accessToken;
            return this;
        }

        public Builder setPurchaseType(String purchaseType) {
            purchase.purchaseType = purchaseType;
            return this;
        }

        public Builder setPurchaseTime(long purchaseTime) {
            purchase.purchaseTime = purchaseTime;
            return this;
        }

        public Builder setExpiryTime(long expiryTime) {
            purchase.expiryTime = expiryTime;
            return this;
        }

        /**
         * Returns the same instance on each call, so the values are whatever the last setter calls
         * left.
         */
        public IapPurchase build() {
            return purchase;
        }
    }
}
