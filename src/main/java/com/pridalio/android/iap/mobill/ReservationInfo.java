package com.pridalio.android.iap.mobill;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An object represents reserve information, which you can get by calling
 * {@link MobillClient#reservePurchase} or using
 * {@link MobillClient.OnReserveFinishedListener}.
 */
public class ReservationInfo {

    private final String packageName;
    private final String paymentSequence;
    private final String productId;
    private final String productSequence;
    private final String accessToken;

    /**
     * Reads the server's "result" object. A missing "appId" does not fail parsing. The other four
     * keys are required, and getString throws JSONException when any of them is absent, so a
     * partial response fails the whole reservation.
     */
    ReservationInfo(JSONObject resultJSON) throws JSONException {
        packageName = resultJSON.optString("appId");
        paymentSequence = resultJSON.getString("paymentSeq");
        productId = resultJSON.getString("productId");
        productSequence = resultJSON.getString("productSeq");
        accessToken = resultJSON.getString("accessToken");
    }

    /**
     * Returns the package name to be passed when purchase product.
     *
     * @return the package name to be passed when purchase product
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns the payment sequence.
     *
     * @return the payment sequence
     */
    public String getPaymentSequence() {
        return paymentSequence;
    }

    /**
     * Returns the ID of the product to be purchased.
     *
     * @return the ID of the product to be purchased
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Returns the product sequence.
     *
     * @return the product sequence
     */
    public String getProductSequence() {
        return productSequence;
    }

    /**
     * Returns the access token.
     *
     * @return the access token
     */
    public String getAccessToken() {
        return accessToken;
    }
}
