package com.pridalio.android.iap.mobill;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.util.Validate;

import java.util.List;

/**
 * Interface to Mobill service.
 *
 * Consumers can reserve purchases, verify purchases, and query purchase information
 * by invoking various methods on an instance of {@link MobillClient} class.
 */
public interface MobillClient {

    /**
     * Gets registered application key.
     *
     * @return Registered application key.
     */
    String getAppKey();

    /**
     * Gets registered store code.
     *
     * @return Registered store code.
     */
    String getStoreCode();

    /**
     * Gets registered package name.
     *
     * @return Registered package name.
     */
    String getPackageName();

    /**
     * Gets the service zone.
     *
     * @return Service zone.
     */
    ServiceZone getServiceZone();

    /**
     * Checks whether the acceleration domain is used for the API request.
     *
     * @return Whether the acceleration domain is used or not.
     */
    boolean isEnabledAccelerationDomain();

    /**
     * Sets whether the acceleration domain is used for the API request.
     *
     * @param isEnabled Whether the acceleration domain is used.
     */
    void setEnabledAccelerationDomain(boolean isEnabled);

    /**
     * Retrieves product details for all products.
     *
     * @param shouldRefresh Whether to refresh the product data or not.
     * @return List of product details.
     * @throws MobillException if the operation fails.
     */
    List<MobillProductDetails> queryProductDetails(boolean shouldRefresh) throws MobillException;

    /**
     * Retrieves product details for all products asynchronously.
     *
     * @param listener Listener to receive the callback.
     * @param shouldRefresh Whether to refresh the product data or not.
     */
    void queryProductDetailsAsync(ProductDetailsResponseListener listener, boolean shouldRefresh);

    /**
     * Retrieves activated purchases of the given user.
     *
     * @param userId The ID of the user.
     * @return List of active purchases.
     * @throws MobillException if the operation fails.
     */
    List<MobillPurchase> queryActivatedPurchases(String userId) throws MobillException;

    /**
     * Retrieves activated purchases of the given user asynchronously.
     *
     * @param userId The ID of the user.
     * @param listener Listener to receive the callback.
     */
    void queryActivatedPurchasesAsync(String userId, PurchasesResponseListener listener);

    /**
     * Retrieves purchased products that have yet to be consumed.
     *
     * @param userId The ID of the user.
     * @return List of purchased products that have yet to be consumed.
     * @throws MobillException if the operation fails.
     */
    List<MobillPurchase> queryConsumablePurchases(String userId) throws MobillException;

    /**
     * Retrieves purchased products that have yet to be consumed asynchronously.
     *
     * @param userId The ID of the user.
     * @param listener Listener to receive the callback.
     */
    void queryConsumablePurchasesAsync(String userId, PurchasesResponseListener listener);

    /**
     * Checks if user purchased the item or not.
     *
     * @param params Parameters needed to verify the purchase.
     * @return Verified purchase response.
     * @throws MobillException if the operation fails.
     */
    MobillPurchase verifyPurchase(VerificationParams params) throws MobillException;

    /**
     * Checks if user purchased the item or not asynchronously.
     *
     * @param params Parameters needed to verify the purchase.
     * @param listener Listener to receive the callback.
     */
    void verifyPurchaseAsync(VerificationParams params, VerifyResponseListener listener);

    /**
     * Consumes already purchased item.
     *
     * @param params Parameters needed to consume the purchase.
     * @throws MobillException if the operation fails.
     */
    void consumePurchase(ConsumptionParams params) throws MobillException;

    /**
     * Consumes already purchased item asynchronously.
     *
     * @param params Parameters needed to consume the purchase.
     */
    void consumePurchaseAsync(ConsumptionParams params, ConsumeResponseListener listener);

    /**
     * Reserves a purchase.
     *
     * @param params Parameters needed to reserve the purchase.
     * @return Information of the reserved purchase.
     * @throws MobillException if the operation fails.
     */
    ReservationInfo reservePurchase(ReservationParams params) throws MobillException;

    /**
     * Reserves a purchase asynchronously.
     *
     * @param params Parameters needed to reserve the purchase.
     */
    void reservePurchaseAsync(ReservationParams params, OnReserveFinishedListener listener);

    /**
     * Updates purchase status of the purchase.
     *
     * @param params Parameters needed to change status of the purchase.
     * @throws MobillException if the operation fails.
     */
    void changePurchaseStatus(ChangeStatusParams params) throws MobillException;

    /**
     * Updates purchase status of the purchase asynchronously.
     *
     * @param params Parameters needed to change status of the purchase.
     * @param listener Listener to receive the callback.
     */
    void changePurchaseStatusAsync(ChangeStatusParams params, ChangeStatusFinishedListener listener);


    /**
     * Callback class for {@link MobillClient#queryProductDetailsAsync(ProductDetailsResponseListener, boolean)}.
     */
    public interface ProductDetailsResponseListener {

        /**
         * Callback method for {@link MobillClient#queryProductDetailsAsync(ProductDetailsResponseListener, boolean)}.
         *
         * @param result Result of the query.
         * @param productDetails List of product details.
         */
        void onProductDetailsResponse(MobillResult result,
                                      List<MobillProductDetails> productDetails);
    }

    /**
     * Callback class for {@link MobillClient#queryActivatedPurchasesAsync(String, PurchasesResponseListener)} and
     * {@link MobillClient#queryConsumablePurchasesAsync(String, PurchasesResponseListener)}.
     */
    public interface PurchasesResponseListener {

        /**
         * Callback method for {@link MobillClient#queryActivatedPurchasesAsync(String, PurchasesResponseListener)}
         * and {@link MobillClient#queryConsumablePurchasesAsync(String, PurchasesResponseListener)}.
         *
         * @param result Result of the query.
         * @param purchases List of purchases.
         */
        void onPurchasesResponse(MobillResult result, List<MobillPurchase> purchases);
    }

    /**
     * Callback class for {@link MobillClient#verifyPurchaseAsync(VerificationParams, VerifyResponseListener)}.
     */
    public interface VerifyResponseListener {

        /**
         * Callback method for {@link MobillClient#verifyPurchaseAsync(VerificationParams, VerifyResponseListener)}.
         *
         * @param result Result of the query.
         * @param purchase Verified purchase.
         */
        void onVerifyResponse(MobillResult result, MobillPurchase purchase);
    }

    /**
     * Callback class for {@link MobillClient#consumePurchaseAsync(ConsumptionParams, ConsumeResponseListener)}.
     */
    public interface ConsumeResponseListener {

        /**
         * Callback method for {@link MobillClient#consumePurchaseAsync(ConsumptionParams, ConsumeResponseListener)}.
         *
         * @param result Result of the query.
         */
        void onConsumeResponse(MobillResult result);
    }

    /**
     * Callback class for {@link MobillClient#reservePurchaseAsync(ReservationParams, OnReserveFinishedListener)}.
     */
    public interface OnReserveFinishedListener {

        /**
         * Callback method for {@link MobillClient#reservePurchaseAsync(ReservationParams, OnReserveFinishedListener)}.
         *
         * @param result Result of the reservation.
         * @param reservationInfo Information of the reserved purchase.
         */
        void onReserveFinished(MobillResult result, ReservationInfo reservationInfo);
    }

    /**
     * Callback class for {@link MobillClient#changePurchaseStatusAsync(ChangeStatusParams, ChangeStatusFinishedListener)}.
     */
    public interface ChangeStatusFinishedListener {

        /**
         * Callback method for {@link MobillClient#changePurchaseStatusAsync(ChangeStatusParams, ChangeStatusFinishedListener)}.
         *
         * @param result Result of the status change.
         */
        void onChangeStatusFinished(MobillResult result);
    }

    /**
     * Declared inside an interface, so it is implicitly public and static. It is created as new
     * MobillClient.Builder() without any client instance. Setters return this for chaining and
     * check nothing; all validation waits for build.
     */
    public class Builder {

        /**
         * These three start as null and must be set before build, which rejects null and empty
         * values for each.
         */
        private String appKey;
        private String storeCode;
        private String packageName;

        /**
         * Defaults to REAL, so callers that never call setServiceZone get that zone. Passing null
         * to setServiceZone is accepted there and rejected only in build.
         */
        private ServiceZone serviceZone = ServiceZone.REAL;


        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setStoreCode(String storeCode) {
            this.storeCode = storeCode;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setServiceZone(ServiceZone serviceZone) {
            this.serviceZone = serviceZone;
            return this;
        }

        /**
         * Checks run in the order app key, store code, package name, service zone, and the first
         * failing check stops the build with its message. Each call creates a new MobillClientImpl
         * from the current values. Because strings and enum constants are immutable, changing the
         * builder afterwards does not affect clients already built.
         */
        public MobillClient build() {
            Validate.notNullOrEmpty(appKey, "App key cannot be null or empty.");
            Validate.notNullOrEmpty(storeCode, "Store code cannot be null or empty.");
            Validate.notNullOrEmpty(packageName, "Package name cannot be null or empty.");
            // serviceZone can only be null here if setServiceZone(null) was called, because the
            // field starts as REAL.
            Validate.notNull(serviceZone, "Service zone cannot be null.");

            // The three strings are passed by position and share one type. Reordering
            // MobillClientImpl's constructor parameters would swap them without a compile error.
            return new MobillClientImpl(appKey, storeCode, packageName, serviceZone);
        }
    }
}
