package com.pridalio.android.iap.mobill;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a purchase from the Mobill server.
 */
public class MobillPurchase {

    /**
     * Equality and hashing use the text captured at construction, while getters read the shared
     * JSONObject. Later changes to that object affect only the getters.
     */
    private final String jsonString;
    private final JSONObject json;


    MobillPurchase(JSONObject json) {
        this.jsonString = json.toString();
        this.json = json;
    }

    MobillPurchase(String jsonString) throws JSONException {
        this(new JSONObject(jsonString));
    }

    /**
     * Gets the application ID for the purchase.
     *
     * @return Application ID.
     */
    public String getPackageName() {
        return json.optString("appId");
    }

    /**
     * Gets the user ID for the purchase.
     *
     * @return User ID.
     */
    public String getUserId() {
        return json.optString("userId");
    }

    /**
     * Gets the payment sequence value on the purchase.
     * <p>
     * {@link ChangeStatusParams.Builder#setPaymentSequence(String) ChangeStatusParams}
     * requires payment sequence.
     * </p>
     *
     * @return Value of the payment sequence.
     */
    public String getPaymentSequence() {
        // Missing "paymentSeq" gives "", which ChangeStatusParams.Builder.build then rejects.
        return json.optString("paymentSeq");
    }

    /**
     * Gets the product ID for the purchase.
     *
     * @return Product ID.
     */
    public String getProductId() {
        return json.optString("productId");
    }

    /**
     * Gets the product type for the purchase.
     *
     * @return Product type.
     */
    public String getProductType() {
        return json.optString("productType");
    }

    /**
     * Gets the payment ID for the purchase.
     *
     * @return Value of the payment ID.
     */
    public String getPaymentId() {
        return json.optString("paymentId");
    }

    /**
     * Gets the original payment ID for the purchase.
     *
     * @return Value of the original payment ID.
     */
    public String getOriginalPaymentId() {
        return json.optString("originalPaymentId");
    }

    /**
     * Gets the access token value on the purchase.
     * <p>
     * {@link ChangeStatusParams.Builder#setAccessToken(String) ChangeStatusParams}
     * requires access token.
     * </p>
     *
     * @return Value of the access token.
     */
    public String getAccessToken() {
        // Missing "accessToken" gives "", which ChangeStatusParams.Builder.build then rejects.
        return json.optString("accessToken");
    }

    /**
     * Gets the price value of the purchase.
     *
     * @return Value of the price.
     */
    public float getPrice() {
        // optDouble yields NaN when "price" is missing or not numeric. Narrowing to float loses
        // precision, e.g. 1234567.89 becomes 1234567.875.
        return (float)json.optDouble("price");
    }

    /**
     * Gets the currency code of the purchase.
     *
     * @return Code of the price currency.
     */
    public String getPriceCurrencyCode() {
        return json.optString("currency");
    }

    /**
     * Gets the purchase type.
     *
     * @return Purchase type.
     */
    public String getPurchaseType() {
        return json.optString("specialPurchaseType");
    }

    /**
     * Gets the time the product was purchased.
     *
     * @return Time of the purchase, specified in the number of milliseconds
     *         since the epoch (Jan 1, 1970).
     */
    public long getPurchaseTime() {
        // optLong yields 0 when the key is missing, so 0 means no purchase time was sent.
        return json.optLong("purchaseTimeMillis");
    }

    /**
     * Gets the time when the subscription expires.
     *
     * @return Time of the subscription expiration, specified in the number of milliseconds
     *         since the epoch (Jan 1, 1970).
     */
    public long getExpiryTime() {
        // 0 when "expiryTimeMillis" is absent, as for purchases without an expiry.
        return json.optLong("expiryTimeMillis");
    }


    private String getMarketId() {
        return json.optString("marketId");
    }

    /**
     * Returns null if serialization fails.
     */
    public String toJsonString(int indentSpaces) {
        try {
            return json.toString(indentSpaces);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int hashCode() {
        return jsonString.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final MobillPurchase other = (MobillPurchase)obj;
        return TextUtils.equals(this.jsonString, other.jsonString);
    }

    @Override
    public String toString() {
        return "MobillPurchase: " + jsonString;
    }

}
