/*
 * Carries the product ID for a purchase flow and turns it into a one-field JSON object. It is
 * built only through newBuilder and its Builder, which fills one instance in place.
 */
package com.pridalio.android.iap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link ToastIap#launchPurchaseFlow} 에 전달하는 결제 파라미터 입니다.
 */
public class IapPurchaseFlowParams {

    private String productId;

    private IapPurchaseFlowParams() {
    }

    /**
     * @return 구매할 상품 ID
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Returns null when serialization fails, like {@link IapResult#toJsonString()}.
     */
    public String toJsonString() {
        try {
            // putOpt skips a null value, so params with no product ID give {}, and gem_100 gives
            // {"productId":"gem_100"}.
            return new JSONObject().putOpt("productId", productId).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // Because it delegates to toJsonString, printing the params shows null when serialization
        // fails.
        return toJsonString();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final IapPurchaseFlowParams params = new IapPurchaseFlowParams();

        private Builder() {
        }

        public Builder setProductId(String productId) {
            params.productId = productId;
            return this;
        }

        public IapPurchaseFlowParams build() {
            return params;
        }
    }
}
