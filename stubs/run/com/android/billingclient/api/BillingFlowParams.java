/*
 * build() copies the SKU details and account id as set, null when unset; no check is made.
 */
package com.android.billingclient.api;

/*
 * Stand-in for the Google Play Billing Library's BillingFlowParams (billing 4.0.0): the real one
 * hides what it holds, so the stand-in BillingClient could not read it. Only the members the
 * project calls; see BillingClient for what the stand-in store does.
 */
public class BillingFlowParams {

    final SkuDetails skuDetails;
    final String obfuscatedAccountId;

    private BillingFlowParams(Builder builder) {
        skuDetails = builder.skuDetails;
        obfuscatedAccountId = builder.obfuscatedAccountId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private SkuDetails skuDetails;
        private String obfuscatedAccountId;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }
}
