package com.pridalio.android.iap.mobill;

import com.pridalio.android.util.Validate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Set of parameters for {@link MobillClient#changePurchaseStatus(ChangeStatusParams)}.
 */
public class ChangeStatusParams {

    /**
     * SOURCE retention means the annotation only guides lint at call sites. At runtime any string
     * is accepted, and build only checks that it is not null or empty.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseStatus {
        String ITEM_FETCH_FAIL       = "ITEM_FETCH_FAIL";
        String USER_CLOSE            = "USER_CLOSE";
        String VERIFY_COMPLETED      = "VERIFY_COMPLETED";
    }

    /**
     * Written directly by Builder on the same instance that build returns.
     */
    private String paymentSequence;
    private String purchaseStatus;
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
     * Gets the purchase status for the purchase.
     *
     * @return Value of the purchase status.
     */
    public String getPurchaseStatus() {
        return purchaseStatus;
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
     * Creates a new builder for {@link ChangeStatusParams}.
     *
     * @return New instance of {@link Builder} for {@link ChangeStatusParams}.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Builder for {@link ChangeStatusParams}.
     */
    public static class Builder {

        /**
         * build returns this very instance instead of a copy. Setters called after build change
         * the already returned ChangeStatusParams, and every build call returns the same object.
         */
        private final ChangeStatusParams params;


        private Builder() {
            params = new ChangeStatusParams();
        }

        /**
         * Sets the payment sequence value on the purchase.
         * <p>
         * <code>paymentSequence</code> is required.
         * </p>
         * <p>
         * <code>paymentSequence</code> is returned by
         * {@link MobillPurchase#getPaymentSequence()}.
         * </p>
         *
         * @param paymentSequence Payment sequence on the purchase.
         * @return {@link Builder} instance.
         */
        public Builder setPaymentSequence(String paymentSequence) {
            params.paymentSequence = paymentSequence;
            return this;
        }

        /**
         * Sets the purchase status for the purchase.
         * <p>
         * <ul>
         *   <li>{@link PurchaseStatus#ITEM_FETCH_FAIL ITEM_FETCH_FAIL}
         *   <li>{@link PurchaseStatus#USER_CLOSE USER_CLOSE}
         *   <li>{@link PurchaseStatus#VERIFY_COMPLETED VERIFY_COMPLETED}
         * </ul>
         * </p>
         *
         * @param purchaseStatus Purchase status on the purchase.
         * @return {@link Builder} instance.
         */
        public Builder setPurchaseStatus(@PurchaseStatus String purchaseStatus) {
            params.purchaseStatus = purchaseStatus;
            return this;
        }

        /**
         * Sets the access token value on the purchase.
         * <p>
         * <code>accessToken</code> is required.
         * </p>
         * <p>
         * <code>accessToken</code> is returned by
         * {@link MobillPurchase#getAccessToken()}.
         * </p>
         *
         * @param accessToken Access token on the purchase.
         * @return {@link Builder} instance.
         */
        public Builder setAccessToken(String accessToken) {
            params.accessToken = accessToken;
            return this;
        }

        /**
         * Builds an instance of {@link ChangeStatusParams}, validating that
         * all required parameters are set.
         *
         * @return Instance of {@link ChangeStatusParams}.
         */
        public ChangeStatusParams build() {
            // All three values are required and are checked in order: sequence, then status, then
            // token. The first missing one determines the reported message. An empty string from
            // MobillPurchase.getPaymentSequence or getAccessToken is rejected here.
            Validate.notNullOrEmpty(params.paymentSequence, "Payment sequence cannot be null or empty.");
            Validate.notNullOrEmpty(params.purchaseStatus, "Purchase status cannot be null or empty.");
            Validate.notNullOrEmpty(params.accessToken, "Access token cannot be null or empty.");

            return params;
        }

    }
}
