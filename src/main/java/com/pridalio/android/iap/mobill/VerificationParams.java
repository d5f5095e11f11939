package com.pridalio.android.iap.mobill;

import com.pridalio.android.util.Validate;

/**
 * An object represents parameters for purchase verification.
 */
public class VerificationParams {

    /**
     * Immutable. See Builder.build() for which fields may be null or empty.
     */
    private final String productId;
    private final String paymentSeq;
    private final String purchaseData;
    private final String purchaseSignature;
    private final float price;
    private final String priceCurrencyCode;
    private final String userId;
    private final String countryCode;

    /**
     * Parameters follow the order of the build() call below. productId and paymentSeq are adjacent
     * Strings, so swapping them would still compile.
     */
    private VerificationParams(
            final String productId,
            final String paymentSeq,
            final String purchaseData,
            final String purchaseSignature,
            float price,
            String priceCurrencyCode,
            String userId,
            String countryCode
    ) {
        this.paymentSeq = paymentSeq;
        this.productId = productId;
        this.purchaseData = purchaseData;
        this.purchaseSignature = purchaseSignature;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
        this.userId = userId;
        this.countryCode = countryCode;
    }

    /**
     * Returns the payment sequence.
     *
     * @return the payment sequence
     */
    public String getPaymentSeq() {
        // Reads the same field as getPaymentSequence().
        return paymentSeq;
    }

    /**
     * Returns the ID of the product to be purchased.
     *
     * @return the ID of the product
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Returns the payment sequence.
     *
     * @return the payment sequence
     */
    public String getPaymentSequence() {
        // Alias of getPaymentSeq(); both names return paymentSeq.
        return paymentSeq;
    }

    /**
     * Returns the data of {@link MobillPurchase}.
     *
     * @return the data of {@link MobillPurchase}
     */
    public String getPurchaseData() {
        return purchaseData;
    }

    /**
     * Returns the signature of {@link MobillPurchase}.
     *
     * @return the signature of {@link MobillPurchase}
     */
    public String getPurchaseSignature() {
        return purchaseSignature;
    }

    /**
     * Returns the price.
     *
     * @return the price
     */
    public float getPrice() {
        return price;
    }

    /**
     * Returns the ISO currency code of {@link #getPrice}.
     *
     * @return the ISO currency code of price
     */
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /**
     * Returns the ID of user that have done purchase.
     *
     * @return the user ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Returns the country code of verification request.
     *
     * @return the country code
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Creates a {@link Builder} to build a new {@link VerificationParams} instance.
     *
     * @return a builder instance
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The builder to create a new {@link VerificationParams} instance.
     */
    public static class Builder {

        /**
         * Unset fields stay null, and price stays 0.
         */
        private String productId;
        private String paymentSeq;
        private String purchaseData;
        private String purchaseSignature;
        private float price;
        private String priceCurrencyCode;
        private String userId;
        private String countryCode;

        private Builder() {
        }

        /**
         * Sets the payment sequence. You can get it from {@link ReservationInfo}.
         *
         * @param paymentSeq the payment sequence
         * @return {@code this}
         */
        public Builder setPaymentSeq(String paymentSeq) {
            this.paymentSeq = paymentSeq;
            return this;
        }

        /**
         * Sets the ID of the product to be purchased.
         *
         * @param productId the product ID
         * @return {@code this}
         */
        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * @see #setPaymentSeq(String)
         * @param paymentSeq the payment sequence
         * @return {@code this}
         */
        public Builder setPaymentSequence(String paymentSeq) {
            // Writes the same field as setPaymentSeq(), so whichever is called last wins.
            this.paymentSeq = paymentSeq;
            return this;
        }

        /**
         * Sets the data of {@link MobillPurchase}.
         *
         * @param purchaseData the data of {@link MobillPurchase}
         * @return {@code this}
         */
        public Builder setPurchaseData(String purchaseData) {
            this.purchaseData = purchaseData;
            return this;
        }

        /**
         * Sets the signature of {@link MobillPurchase}.
         *
         * @param purchaseSignature the signature of {@link MobillPurchase}
         * @return {@code this}
         */
        public Builder setPurchaseSignature(String purchaseSignature) {
            this.purchaseSignature = purchaseSignature;
            return this;
        }

        /**
         * Sets the price.
         *
         * @param price the price
         * @return {@code this}
         */
        public Builder setPrice(float price) {
            this.price = price;
            return this;
        }

        /**
         * Sets the ISO currency code of {@link #setPrice}.
         *
         * @param priceCurrencyCode the ISO currency code of price
         * @return {@code this}
         */
        public Builder setPriceCurrencyCode(String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
            return this;
        }

        /**
         * Sets the ID of the user that have done purchase.
         *
         * @param userId the ID of the user
         * @return {@code this}
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Sets the country code for purchase verification.
         *
         * @param countryCode the country code
         * @return {@code this}
         */
        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        /**
         * Creates a new {@link VerificationParams} object.
         *
         * @return the new {@link VerificationParams} object
         */
        public VerificationParams build() {
            // Checks are looser than for reservation. productId, userId and countryCode must be
            // non-null and non-empty. purchaseData and priceCurrencyCode need only be non-null, so
            // an empty string passes. paymentSeq, purchaseSignature and price are not checked, so
            // the first two may reach the instance as null.
            Validate.notNullOrEmpty(productId, "Product ID cannot be null.");
            Validate.notNull(purchaseData, "Purchase data cannot be null.");
            Validate.notNull(priceCurrencyCode, "Price currency code cannot be null.");
            Validate.notNullOrEmpty(userId, "User ID cannot be null or empty.");
            Validate.notNullOrEmpty(countryCode, "Country code cannot be null or empty.");
            // Argument order must match the private constructor. Six of the eight arguments are
            // Strings, so a swap is not caught by the compiler.
            return new VerificationParams(
                    productId,
                    paymentSeq,
                    purchaseData,
                    purchaseSignature,
                    price,
                    priceCurrencyCode,
                    userId,
                    countryCode
            );
        }
    }
}
