/*
 * Immutable parameters for launchBillingFlow, built through a builder. build passes the three
 * fields through as set and does no validation, so any unset value stays null.
 */
package com.pridalio.android.iap.google.billing.api;

/**
 * 구글 결제창 호출에 필요한 파라미터.
 */
public class PurchaseFlowParams {

    private final String productId;

    private final String productType;

    private final String developerPayload;

    /**
     * Private, so instances come only from Builder.build.
     */
    private PurchaseFlowParams(String productId, String productType, String developerPayload) {
        this.productId = productId;
        this.productType = productType;
        this.developerPayload = developerPayload;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter returns the same builder for chaining; setting a field again replaces the
     * earlier value.
     */
    public static class Builder {

        private String productId;

        private String productType;

        private String developerPayload;

        private Builder() {
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * 스토어의 요청 타입 ("inapp" / "subs").
         */
        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        public PurchaseFlowParams build() {
            return new PurchaseFlowParams(productId, productType, developerPayload);
        }
    }
}
