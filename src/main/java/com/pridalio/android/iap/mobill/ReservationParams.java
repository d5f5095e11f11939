package com.pridalio.android.iap.mobill;

import com.pridalio.android.util.Validate;

/**
 * An object represents parameters for a purchase reservation.
 */
public class ReservationParams {

    /**
     * Immutable. Instances are created only through Builder.build(), which checks the string
     * fields first.
     */
    private final String productId;
    /**
     * Not validated here, so zero or negative prices pass. A builder whose setPrice was never
     * called yields 0.
     */
    private final float price;
    private final String priceCurrencyCode;
    private final String userId;
    private final String countryCode;

    /**
     * Private, so every instance has passed the checks in Builder.build().
     */
    private ReservationParams(
            final String productId,
            final float price,
            final String priceCurrencyCode,
            final String userId,
            final String countryCode
    ) {
        this.productId = productId;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
        this.userId = userId;
        this.countryCode = countryCode;
    }

    /**
     * Returns the ID of the product to be purchased.
     *
     * @return ID of the product
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Returns the price of the product.
     *
     * @return the price of the product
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
     * Returns the ID of the user that have done purchase.
     *
     * @return the ID of the user
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Returns the country code of reservation request.
     *
     * @return the country code
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Creates a {@link Builder} to build a new {@link ReservationParams} instance.
     *
     * @return a builder instance
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The builder to create a new {@link ReservationParams} instance.
     */
    public static class Builder {

        private String productId;
        private float price;
        private String priceCurrencyCode;
        private String userId;
        private String countryCode;

        /**
         * Private, so newBuilder() is the only way to obtain a builder.
         */
        private Builder() {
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
         * Sets the price of the product.
         *
         * @param price the price of the product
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
         * Sets the country(region) code for purchase reservation.
         *
         * @param countryCode the country code
         * @return {@code this}
         */
        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        /**
         * Creates a new {@link ReservationParams} object.
         *
         * @return the new {@link ReservationParams} object
         */
        public ReservationParams build() {
            // Each of the four strings must be non-null and non-empty. Price is the only field
            // that is not checked.
            Validate.notNullOrEmpty(productId, "ProductId cannot be null or empty.");
            Validate.notNullOrEmpty(priceCurrencyCode, "Price currency code cannot be null or empty.");
            Validate.notNullOrEmpty(userId, "User ID cannot be null or empty.");
            Validate.notNullOrEmpty(countryCode, "Country code cannot be null or empty.");
            // The builder keeps its values, so calling build() again after changing a setter
            // yields a separate instance.
            return new ReservationParams(
                    productId,
                    price,
                    priceCurrencyCode,
                    userId,
                    countryCode
            );
        }
    }
}
