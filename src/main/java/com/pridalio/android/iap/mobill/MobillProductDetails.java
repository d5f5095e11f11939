package com.pridalio.android.iap.mobill;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public class MobillProductDetails {

    /**
     * Equality and hashing use the text serialized at construction. The JSONObject is kept by
     * reference, so later changes to it show up in the getters but not in equals or hashCode.
     */
    private final String jsonString;
    private final JSONObject json;


    MobillProductDetails(JSONObject json) {
        this.jsonString = json.toString();
        this.json = json;
    }

    MobillProductDetails(String jsonString) throws JSONException {
        this(new JSONObject(jsonString));
    }

    /**
     * Gets the product ID for the product.
     *
     * @return Product ID.
     */
    public String getId() {
        // optString returns "" when the key is missing, so callers see an empty string, never
        // null.
        return json.optString("productId");
    }

    /**
     * Gets the product sequence for the product.
     *
     * @return Product sequence.
     */
    public String getSequence() {
        return json.optString("productSeq");
    }

    /**
     * Gets the type of the product.
     *
     * @return Product type.
     */
    public String getType() {
        return json.optString("productType");
    }

    /**
     * Gets the title of the product.
     *
     * @return Product title.
     */
    public String getTitle() {
        return json.optString("productName");
    }

    /**
     * Checks if the product is activated.
     *
     * @return Whether the product is activated.
     */
    public boolean isActivated() {
        // The comparison ignores case, so "use" and "Use" also count as activated. A missing
        // "usingStatus" yields "" and therefore false.
        final String usingStatus = json.optString("usingStatus");
        return (usingStatus != null && usingStatus.equalsIgnoreCase("USE"));
    }

    /**
     * Returns product detail as a JSON formatted string.
     *
     * @param indentSpaces A non-zero positive value will pretty-print with
     *                     the number of indentSpaces.
     * @return Product detail using specified spaces for indentation.
     */
    public String toJsonString(int indentSpaces) {
        // Returns null if serialization fails.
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

        final MobillProductDetails other = (MobillProductDetails)obj;
        return TextUtils.equals(this.jsonString, other.jsonString);
    }

    /**
     * Returns a description containing the product detail JSON.
     *
     * @return Product detail.
     */
    @Override
    public String toString() {
        return "MobillProductDetails: " + jsonString;
    }

}
