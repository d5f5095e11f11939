/*
 * Immutable query for querySkuDetails, made by a builder that passes the product ID list and
 * request type through unchanged; build does no validation.
 */
package com.pridalio.android.iap.google.billing.api;

import java.util.List;

/**
 * 스토어에 제품 정보를 요청할 제품 ID 목록과 요청 타입 ("inapp" / "subs").
 */
public class SkuDetailsQuery {

    /**
     * The list reference is kept as given, so changing the caller's list afterwards changes the
     * query.
     */
    private final List<String> skus;

    private final String productType;

    private SkuDetailsQuery(List<String> skus, String productType) {
        this.skus = skus;
        this.productType = productType;
    }

    public List<String> getSkus() {
        return skus;
    }

    public String getProductType() {
        return productType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private List<String> skus;

        private String productType;

        private Builder() {
        }

        public Builder setSkus(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public SkuDetailsQuery build() {
            return new SkuDetailsQuery(skus, productType);
        }
    }
}
