/*
 * Wraps the result object of a product-details reply. The flag and package name are read
 * leniently, while the product list is read strictly.
 */
package com.pridalio.android.iap.mobill;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 서버에 등록된 앱 정보 (활성화 여부, 패키지 이름) 와 앱의 상품 목록입니다.
 */
class AppProductDetails {

    private final JSONObject json;

    AppProductDetails(JSONObject json) {
        this.json = json;
    }

    boolean isEnabled() {
        // optBoolean returns false when enabled is missing or not a boolean, so an absent flag
        // reads as disabled.
        return json.optBoolean("enabled");
    }

    String getPackageName() {
        // The package name comes from the appId key; a missing key gives an empty string, not
        // null.
        return json.optString("appId");
    }

    /**
     * Throws JSONException when "products" is missing or one of its entries is not a JSON object.
     */
    List<MobillProductDetails> getProductDetails() throws JSONException {
        final JSONArray products = json.getJSONArray("products");
        final List<MobillProductDetails> details = new ArrayList<MobillProductDetails>();
        for (int i = 0; i < products.length(); i++) {
            details.add(new MobillProductDetails(products.getJSONObject(i)));
        }
        return details;
    }
}
