/*
 * Holds a purchase's product type, price in micros, currency code and user ID, and converts them
 * to and from Base64-wrapped JSON. Outgoing payloads come from the builder, which validates every
 * field; incoming ones come from the Base64 constructor, which decodes the text and reads all four
 * keys. toJsonObject writes literal keys equal to the *_KEY constants the reader uses, so changing
 * one side alone breaks the round trip.
 */
package com.pridalio.android.iap.google;

import android.util.Base64;

import com.pridalio.android.util.Validate;

import org.json.JSONException;
import org.json.JSONObject;

class DeveloperPayload {

    private static final String PRODUCT_TYPE_KEY = "productType";

    private static final String PRICE_AMOUNT_MICROS_KEY = "priceAmountMicros";

    private static final String PRICE_CURRENCY_CODE_KEY = "priceCurrencyCode";

    private static final String USER_ID_KEY = "userId";

    private final String productType;

    private final long priceAmountMicros;

    private final String priceCurrencyCode;

    private final String userId;

    private DeveloperPayload(String productType, long priceAmountMicros, String priceCurrencyCode, String userId) {
        this.productType = productType;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.userId = userId;
    }

    /**
     * getString and getLong throw JSONException when a key is missing, so a payload lacking any of
     * the four fields fails to parse.
     */
    private DeveloperPayload(JSONObject jsonObject) throws JSONException {
        this(jsonObject.getString(PRODUCT_TYPE_KEY),
                jsonObject.getLong(PRICE_AMOUNT_MICROS_KEY),
                jsonObject.getString(PRICE_CURRENCY_CODE_KEY),
                jsonObject.getString(USER_ID_KEY));
    }

    DeveloperPayload(String base64String) throws JSONException {
        // Decodes with NO_WRAP to match toBase64String, and builds the String with the platform
        // default charset, the same default getBytes uses when encoding.
        this(new JSONObject(new String(Base64.decode(base64String, Base64.NO_WRAP))));
    }

    String getProductType() {
        return productType;
    }

    long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    String getUserId() {
        return userId;
    }

    String toBase64String() throws JSONException {
        // Feeding this output back to the Base64 constructor yields the same four values.
        return Base64.encodeToString(toJsonObject().toString().getBytes(), Base64.NO_WRAP);
    }

    /**
     * putOpt skips null values, but both build and the JSON constructor supply non-null fields, so
     * every instance writes all four keys.
     */
    JSONObject toJsonObject() throws JSONException {
        return new JSONObject()
                .putOpt("productType", productType)
                .putOpt("priceAmountMicros", priceAmountMicros)
                .putOpt("priceCurrencyCode", priceCurrencyCode)
                .putOpt("userId", userId);
    }

    /**
     * Returns null after printing the stack trace when JSON building fails.
     */
    String toJsonString() {
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    String toJsonPrettyString() {
        try {
            return toJsonObject().toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return String.format("DeveloperPayload: %s", toJsonPrettyString());
    }

    static Builder builder() {
        return new Builder();
    }

    static class Builder {

        private String productType;

        /**
         * Defaults to 0, which build rejects, so setPriceAmountMicros must be called before build.
         */
        private long priceAmountMicros;

        private String priceCurrencyCode;

        private String userId;

        private Builder() {
        }

        Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        Builder setPriceAmountMicros(long priceAmountMicros) {
            this.priceAmountMicros = priceAmountMicros;
            return this;
        }

        Builder setPriceCurrencyCode(String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
            return this;
        }

        Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        DeveloperPayload build() {
            Validate.notNullOrEmpty(productType, "Product type cannot be null or empty.");
            // Zero and negative amounts are rejected; any positive value passes, for example
            // 1990000 micros, which is 1.99 in currency units.
            if (priceAmountMicros <= 0) {
                throw new IllegalArgumentException("Price amount micros can not be less than zero.");
            }
            Validate.notNullOrEmpty(priceCurrencyCode, "Price currency code cannot be null or empty.");
            Validate.notNullOrEmpty(userId, "User ID cannot be null or empty.");
            return new DeveloperPayload(productType, priceAmountMicros, priceCurrencyCode, userId);
        }
    }
}
