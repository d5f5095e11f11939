/*
 * A product with the store's price and period fields added. It is created only through its
 * Builder, which starts from an existing IapProduct by copying that product's six fields. Callers
 * may then overwrite the ID, title and description and set the price fields. The product sequence,
 * type and activated flag always stay as copied, because this builder has no setters for them.
 */
package com.pridalio.android.iap;

/**
 * 스토어의 가격 정보가 더해진 상품 정보 입니다.
 */
public class IapProductDetails extends IapProduct {

    /**
     * Nothing here ties price to priceAmountMicros; each holds whatever was passed to the builder.
     */
    private float price;
    private long priceAmountMicros;
    private String priceCurrencyCode;
    private String localizedPrice;
    private String subscriptionPeriod;
    private String freeTrialPeriod;

    /**
     * Copies the values rather than keeping a reference to the source product. Later builder calls
     * do not alter the source, and later changes to the source do not reach these details.
     */
    private IapProductDetails(IapProduct product) {
        productId = product.productId;
        productSequence = product.productSequence;
        productType = product.productType;
        productTitle = product.productTitle;
        productDescription = product.productDescription;
        activated = product.activated;
    }

    public float getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /**
     * @return 통화 기호가 포함된 가격 (예: "₩1,200")
     */
    public String getLocalizedPrice() {
        return localizedPrice;
    }

    /**
     * @return 구독 기간 (ISO 8601, 예: "P1M"); 구독 상품이 아니면 비어 있습니다.
     */
    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    /**
     * Prints the price, currency and period fields, but leaves out priceAmountMicros and
     * productDescription.
     */
    @Override
    public String toString() {
        return "IapProductDetails{productId=" + productId + ", productSequence=" + productSequence
                + ", productType=" + productType + ", productTitle=" + productTitle
                + ", price=" + price + ", priceCurrencyCode=" + priceCurrencyCode
                + ", localizedPrice=" + localizedPrice + ", subscriptionPeriod=" + subscriptionPeriod
                + ", freeTrialPeriod=" + freeTrialPeriod + ", activated=" + activated + "}";
    }

    /**
     * Unlike IapProduct.Builder, it needs a source product. Passing null throws
     * NullPointerException in the copying constructor, at the first field read.
     */
    public static class Builder {

        private final IapProductDetails details;

        /**
         * 주어진 상품의 값으로 시작합니다.
         */
        public Builder(IapProduct product) {
            details = new IapProductDetails(product);
        }

        public Builder setProductId(String productId) {
            details.productId = productId;
            return this;
        }

        public Builder setProductTitle(String productTitle) {
            details.productTitle = productTitle;
            return this;
        }

        public Builder setProductDescription(String productDescription) {
            details.productDescription = productDescription;
            return this;
        }

        public Builder setPrice(float price) {
            details.price = price;
            return this;
        }

        public Builder setPriceAmountMicros(long priceAmountMicros) {
            details.priceAmountMicros = priceAmountMicros;
            return this;
        }

        public Builder setPriceCurrencyCode(String priceCurrencyCode) {
            details.priceCurrencyCode = priceCurrencyCode;
            return this;
        }

        public Builder setLocalizedPrice(String localizedPrice) {
            details.localizedPrice = localizedPrice;
            return this;
        }

        public Builder setSubscriptionPeriod(String subscriptionPeriod) {
            details.subscriptionPeriod = subscriptionPeriod;
            return this;
        }

        public Builder setFreeTrialPeriod(String freeTrialPeriod) {
            details.freeTrialPeriod = freeTrialPeriod;
            return this;
        }

        /**
         * Returns the one instance this builder has been filling. A setter called afterwards
         * changes the details already returned.
         */
        public IapProductDetails build() {
            return details;
        }
    }
}
