/*
 * Holds the two values needed to consume a Mobill purchase. They are filled through a builder that
 * checks both before handing the object out. The builder writes straight into one params instance,
 * so build returns that same instance every time it is called.
 */
package com.pridalio.android.iap.mobill;

import com.pridalio.android.util.Validate;

/**
 * Set of parameters for {@link MobillClient#consumePurchase(ConsumptionParams)}.
 */
public class ConsumptionParams {

    /**
     * Set only through Builder. There are no public setters, so outside the builder the values
     * cannot change.
     */
    private String paymentSequence;
    private String accessToken;

    /**
     * Gets the payment sequence value on the purchase.
     *
     * @return Value of payment sequence.
     */
    public String getPaymentSequence() {
        return paymentSequence;
    }

    /**
     * Gets the access token value on the purchase.
     *
     * @return Value of access token.
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Creates a new builder for {@link ConsumptionParams}.
     *
     * @return New instance of {@link Builder} for {@link ConsumptionParams}.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Builder for {@link ConsumptionParams}.
     */
    public static class Builder {

        /**
         * The single instance being filled. build validates it and returns it rather than a copy,
         * so setter calls after build change params that were already returned.
         */
        private final ConsumptionParams params;

        private Builder() {
            params = new ConsumptionParams();
        }

        /**
         * Sets the payment sequence value on the purchase, as returned by
         * {@link MobillPurchase#getPaymentSequence()}. Required.
         *
         * @param paymentSequence Payment sequence on the purchase.
         * @return {@link Builder} instance.
         */
        public Builder setPaymentSequence(String paymentSequence) {
            params.paymentSequence = paymentSequence;
            return this;
        }

        /**
         * Sets the access token value on the purchase, as returned by
         * {@link MobillPurchase#getAccessToken()}. Required.
         *
         * @param accessToken Access token on the purchase.
         * @return {@link Builder} instance.
         */
        public Builder setAccessToken(String accessToken) {
            params.accessToken = accessToken;
            return this;
        }

        /**
         * Builds an instance of {@link ConsumptionParams}, validating that
         * all required parameters are set.
         *
         * @return Instance of {@link ConsumptionParams}.
         */
        public ConsumptionParams build() {
            // Checked in this order, so a missing payment sequence is reported first even when the
            // access token is also missing; the exception type comes from Validate.
            Validate.notNullOrEmpty(params.paymentSequence, "Payment sequence cannot be null or empty.");
            Validate.notNullOrEmpty(params.accessToken, "Access token cannot be null or empty.");

            return params;
        }
    }
}
