/*
 * Implements the billing client by turning each operation into an HTTP request against a URL
 * chosen from the service zone and acceleration flag, running it, and mapping the outcome to data
 * or a MobillException. Every synchronous method follows one path: buildUrl, a request object,
 * execute, then a check of the parsed response's failure flag that raises its result code, message
 * and optional trace error. Each Async variant wraps its synchronous twin in a task for one
 * background thread and hands the result and any data to a listener. The acceleration flag is the
 * only mutable state and is read afresh whenever a URL is built.
 */
package com.pridalio.android.iap.mobill;

import static com.pridalio.android.iap.mobill.MobillResult.DEVELOPER_ERROR;
import static com.pridalio.android.iap.mobill.MobillResult.INACTIVATED_APP;
import static com.pridalio.android.iap.mobill.MobillResult.NETWORK_ERROR;
import static com.pridalio.android.iap.mobill.MobillResult.RESULT_OK;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.http.DefaultHttpResponse;
import com.pridalio.android.http.HttpClient;
import com.pridalio.android.http.HttpRequest;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

class MobillClientImpl implements MobillClient {

    private static final String TAG = "MobillClient";

    /**
     * These values are fixed for the client's lifetime. appKey goes into every request, and
     * storeCode only into reservation, product-details, verification and consumable-purchases
     * requests. packageName is checked against the server's value in queryProductDetails.
     */
    private final String appKey;
    private final String packageName;
    private final String storeCode;
    private final ServiceZone serviceZone;
    /**
     * One thread shared by all Async methods, so their tasks run one at a time in submission order
     * and not on the caller's thread.
     */
    private final ExecutorService executor;
    /**
     * Volatile because it may be set on the caller's thread and read by buildUrl on the executor
     * thread; a change affects only URLs built afterwards.
     */
    private volatile boolean accelerationEnabled;

    /**
     * The executor is created immediately; acceleration starts disabled, since a boolean field
     * defaults to false.
     */
    MobillClientImpl(String appKey, String storeCode, String packageName, ServiceZone serviceZone) {
        this.appKey = appKey;
        this.packageName = packageName;
        this.storeCode = storeCode;
        this.serviceZone = serviceZone;
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public ReservationInfo reservePurchase(ReservationParams params) throws MobillException {
        try {
            // Building the request may throw MalformedURLException or JSONException, and both end
            // as DEVELOPER_ERROR below. HTTP and parse failures are already converted to
            // MobillException inside execute.
            final MobillRequest request = new ReservationRequest(buildUrl(), appKey, storeCode, params);
            final ReservationResponse response = execute(request, ReservationResponse.class);
            // A response that parsed but reports failure becomes a MobillException carrying the
            // server's result code and message. A trace error, when present, is attached as the
            // cause; otherwise the cause is null. The same mapping repeats in every synchronous
            // method.
            if (response.isFailed()) {
                final MobillTraceException cause;
                if (response.hasTraceError()) {
                    cause = new MobillTraceException(response.getTraceErrorCode(), response.getTraceErrorMessage());
                } else {
                    cause = null;
                }
                throw new MobillException(
                        response.getResultCode(),
                        response.getResultMessage(),
                        cause
                );
            }
            // getReservationInfo throws JSONException when the body lacks a "result" object or a
            // required field such as "paymentSeq"; the catch below turns that into
            // DEVELOPER_ERROR. A missing "appId" is tolerated.
            return response.getReservationInfo();
        } catch (MalformedURLException ex) {
            throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
        } catch (JSONException ex) {
            throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
        }
    }

    @Override
    public void reservePurchaseAsync(final ReservationParams params,
            final OnReserveFinishedListener listener) {
        // The task runs on the executor thread, so the listener is also called on that thread, not
        // the caller's.
        runAsync(new Runnable() {
            @Override
            public void run() {
                ReservationInfo info = null;
                // Starts as success and is replaced only when reservePurchase throws
                // MobillException, in which case info stays null. An unchecked exception ends the
                // task without calling the listener.
                MobillResult result = new MobillResult(RESULT_OK, "Purchase reservation was successfully received.");
                try {
                    info = reservePurchase(params);
                } catch (MobillException ex) {
                    result = ex.getResult();
                }
                listener.onReserveFinished(result, info);
            }
        });
    }

    @Override
    public List<MobillProductDetails> queryProductDetails(boolean forFree)
            throws MobillException {
        final List<MobillProductDetails> details;
        try {
            final MobillRequest request =
                    new ProductDetailsRequest(buildUrl(), appKey, storeCode, forFree);
            // Request and response are logged through MobillLog; if execute throws, the response
            // line is never logged. reservePurchase has no such logging.
            MobillLog.d(TAG, "Request to query product details: " + request.getJsonString(2));
            final ProductDetailsResponse response = execute(request, ProductDetailsResponse.class);
            MobillLog.d(TAG, "Response to query product details: " + response.toJsonString(2));
            if (response.isFailed()) {
                final MobillTraceException cause;
                if (response.hasTraceError()) {
                    cause = new MobillTraceException(response.getTraceErrorCode(), response.getTraceErrorMessage());
                } else {
                    cause = null;
                }
                throw new MobillException(response.getResultCode(), response.getResultMessage(), cause);
            }
            final AppProductDetails appDetails = response.getAppProductDetails();
            // The enabled check comes before the package check, so a disabled app reports
            // INACTIVATED_APP even when its package name also differs.
            if (!appDetails.isEnabled()) {
                throw new MobillException(INACTIVATED_APP, "This app is disabled.");
            }
            // Package names are compared ignoring case, so "A.B" matches "a.b". The check is
            // skipped when storeCode equals "REDBEANCC" in any case, such as "redbeancc".
            if (!"REDBEANCC".equalsIgnoreCase(storeCode) && !packageName.equalsIgnoreCase(appDetails.getPackageName())) {
                throw new MobillException(DEVELOPER_ERROR, "The package name is invalid.");
            }
            // The list from the parsed details is returned as is, with no filtering here.
            details = appDetails.getProductDetails();
        } catch (MalformedURLException ex) {
            throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
        } catch (JSONException ex) {
            throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
        }
        return details;
    }

    @Override
    public void queryProductDetailsAsync(
            final ProductDetailsResponseListener listener,
            final boolean forFree
    ) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                List<MobillProductDetails> details = null;
                MobillResult result =
                        new MobillResult(RESULT_OK, "Product details query was successful.");
                try {
                    // Same pattern as reservePurchaseAsync: details stay null unless the query
                    // succeeds.
                    details = queryProductDetails(forFree);
                } catch (MobillException ex) {
                    result = ex.getResult();
                }
                listener.onProductDetailsResponse(result, details);
            }
        });
    }

    @Override
    public MobillPurchase verifyPurchase(VerificationParams params) throws MobillException {
        try {
            final MobillRequest request = new VerificationRequest(buildUrl(), appKey, storeCode, params);
            MobillLog.d(TAG, "Request to Verify purchase: " + request.getJsonString(2));
            final VerificationResponse response = execute(request, VerificationResponse.class);
            MobillLog.d(TAG, "Response to verify purchase: " + response.toJsonString(2));
            if (response.isFailed()) {
                final MobillTraceException cause;
                if (response.hasTraceError()) {
                    cause = new MobillTraceException(response.getTraceErrorCode(), response.getTraceErrorMessage());
                } else {
                    cause = null;
                }
                throw new MobillException(response.getResultCode(), response.getResultMessage(), cause);
            }
            return response.getPurchase();
        } catch (MalformedURLException ex) {
            throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
        } catch (JSONException ex) {
            throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
        }
    }

    @Override
    public void verifyPurchaseAsync(final VerificationParams params,
            final VerifyResponseListener listener) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                MobillPurchase purchase = null;
                MobillResult result = new MobillResult(RESULT_OK, "Purchase verification was successful.");
                try {
                    purchase = verifyPurchase(params);
                } catch (MobillException ex) {
                    result = ex.getResult();
                }
                // The listener gets a null purchase whenever the result is a failure.
                listener.onVerifyResponse(result, purchase);
            }
        });
    }

    @Override
    public List<MobillPurchase> queryConsumablePurchases(String memberId)
            throws MobillException {
        try {
            final MobillRequest request = new ConsumablePurchasesRequest(
                    buildUrl(), appKey, storeCode, memberId);
            MobillLog.d(TAG, "Request to query consumable purchases: " + request.getJsonString(2));
            final ConsumablePurchasesResponse response = execute(request, ConsumablePurchasesResponse.class);
            MobillLog.d(TAG, "Response to query consumable purchases: " + response.toJsonString(2));
            if (response.isFailed()) {
                final MobillTraceException cause;
                if (response.hasTraceError()) {
                    cause = new MobillTraceException(response.getTraceErrorCode(), response.getTraceErrorMessage());
                } else {
                    cause = null;
                }
                throw new MobillException(response.getResultCode(), response.getResultMessage(), cause);
            }
            return response.getPurchases();
        } catch (MalformedURLException ex) {
            throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
        } catch (JSONException ex) {
            throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
        }
    }

    @Override
    public void queryConsumablePurchasesAsync(final String userId,
            final PurchasesResponseListener listener) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                MobillResult result = new MobillResult(RESULT_OK, "Consumable purchases query was successful.");
                List<MobillPurchase> purchases = null;
                try {
                    // The userId argument is passed through as the member ID.
                    purchases = queryConsumablePurchases(userId);
                } catch (MobillException ex) {
                    result = ex.getResult();
                }
                listener.onPurchasesResponse(result, purchases);
            }
        });
    }

    @Override
    public List<MobillPurchase> queryActivatedPurchases(String memberId)
            throws MobillException {
        try {
            // Unlike the consumable query, this request carries no store code.
            final MobillRequest request = new ActivatedPurchasesRequest(buildUrl(), appKey, memberId);
            MobillLog.d(TAG, "Request to query activated purchases: " + request.getJsonString(2));
            final ActivatedPurchasesResponse response = execute(request, ActivatedPurchasesResponse.class);
            MobillLog.d(TAG, "Response to query activated purchases: " + response.toJsonString(2));
            if (response.isFailed()) {
                final MobillTraceException cause;
                if (response.hasTraceError()) {
                    cause = new MobillTraceException(response.getTraceErrorCode(), response.getTraceErrorMessage());
                } else {
                    cause = null;
                }
                throw new MobillException(response.getResultCode(), response.getResultMessage(), cause);
            }
            return response.getPurchases();
        } catch (MalformedURLException ex) {
            throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
        } catch (JSONException ex) {
            throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
        }
    }

    @Override
    public void queryActivatedPurchasesAsync(final String userId, final PurchasesResponseListener listener) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                MobillResult result = new MobillResult(RESULT_OK, "Activated purchases query was successful.");
                List<MobillPurchase> purchases = null;
                try {
                    purchases = queryActivatedPurchases(userId);
                } catch (MobillException ex) {
                    result = ex.getResult();
                }
                listener.onPurchasesResponse(result, purchases);
            }
        });
    }

    @Override
    public void consumePurchase(ConsumptionParams params) throws MobillException {
        final ConsumptionResponse response;
        try {
            // Consumption requests carry only the app key and params, with no store code.
            final MobillRequest request = new ConsumptionRequest(buildUrl(), appKey, params);
            MobillLog.d(TAG, "Request to consume purchase: " + request.getJsonString(2));
            response = execute(request, ConsumptionResponse.class);
            MobillLog.d(TAG, "Response to consume purchase: " + response.toJsonString(2));
        } catch (MalformedURLException ex) {
            throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
        } catch (JSONException ex) {
            throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
        }
        // Only building and executing sit inside the try; a reported failure is then mapped the
        // same way as in the other methods. On success nothing is returned, so callers learn the
        // outcome only from whether this throws.
        if (response.isFailed()) {
            final MobillTraceException cause;
            if (response.hasTraceError()) {
                cause = new MobillTraceException(response.getTraceErrorCode(), response.getTraceErrorMessage());
            } else {
                cause = null;
            }
            throw new MobillException(response.getResultCode(), response.getResultMessage(), cause);
        }
    }

    @Override
    public void consumePurchaseAsync(final ConsumptionParams params,
            final ConsumeResponseListener listener) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                MobillResult result = new MobillResult(RESULT_OK, "Purchase consumption was successful.");
                try {
                    consumePurchase(params);
                } catch (MobillException ex) {
                    result = ex.getResult();
                }
                // Only a result is reported, since consumption yields no data.
                listener.onConsumeResponse(result);
            }
        });
    }

    @Override
    public void changePurchaseStatus(ChangeStatusParams params) throws MobillException {
        final ChangeStatusResponse response;
        try {
            // As with consumption, no store code is sent.
            final MobillRequest request = new ChangeStatusRequest(buildUrl(), appKey, params);
            MobillLog.d(TAG, "Request to change purchase status: " + request.getJsonString(2));
            response = execute(request, ChangeStatusResponse.class);
            MobillLog.d(TAG, "Response to change purchase status: " + response.toJsonString(2));
        } catch (MalformedURLException ex) {
            throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
        } catch (JSONException ex) {
            throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
        }
        // Success returns normally with no data; a reported failure throws with the server's code
        // and message.
        if (response.isFailed()) {
            final MobillTraceException cause;
            if (response.hasTraceError()) {
                cause = new MobillTraceException(response.getTraceErrorCode(), response.getTraceErrorMessage());
            } else {
                cause = null;
            }
            throw new MobillException(response.getResultCode(), response.getResultMessage(), cause);
        }
    }

    @Override
    public void changePurchaseStatusAsync(final ChangeStatusParams params,
            final ChangeStatusFinishedListener listener) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                MobillResult result = new MobillResult(RESULT_OK, "Purchase status change was successful.");
                try {
                    changePurchaseStatus(params);
                } catch (MobillException ex) {
                    result = ex.getResult();
                }
                listener.onChangeStatusFinished(result);
            }
        });
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getStoreCode() {
        return storeCode;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public ServiceZone getServiceZone() {
        return serviceZone;
    }

    @Override
    public void setEnabledAccelerationDomain(boolean enabled) {
        // Takes effect at the next buildUrl; requests already built keep their URL.
        accelerationEnabled = enabled;
    }

    @Override
    public boolean isEnabledAccelerationDomain() {
        return accelerationEnabled;
    }

    private URL buildUrl() throws MalformedURLException {
        // Called once per operation, so the host follows the current acceleration flag. A
        // MalformedURLException here is reported as DEVELOPER_ERROR by the callers.
        return MobillUrls.build(serviceZone, accelerationEnabled);
    }

    /**
     * Runs the request through HttpClient and turns the body into the requested response type.
     * Transport failures become NETWORK_ERROR, an unsuccessful response becomes a MobillException
     * with that response's code and message, and construction failures become DEVELOPER_ERROR.
     */
    private <T extends MobillResponse> T execute(HttpRequest request, Class<T> responseClass)
                throws MobillException {
        try {
            final DefaultHttpResponse response =
                    HttpClient.execute(request, DefaultHttpResponse.class);
            // The response's code and message become the exception's code and message.
            if (!response.isSuccessful()) {
                throw new MobillException(response.getCode(), response.getMessage());
            }
            try {
                // Response types are created reflectively from their (String body) constructor.
                final Constructor<T> constructor = responseClass.getDeclaredConstructor(String.class);
                // A JSONException thrown by the response constructor arrives wrapped in
                // InvocationTargetException. Like a missing (String) constructor, it is reported
                // as DEVELOPER_ERROR.
                return constructor.newInstance(response.getBody());
            } catch (Exception ex) {
                throw new MobillException(DEVELOPER_ERROR, ex.toString(), ex);
            }
        } catch (IOException ex) {
            throw new MobillException(NETWORK_ERROR, ex.toString(), ex);
        }
    }

    private void runAsync(Runnable runnable) {
        // Queues the task on the shared single-thread executor and returns at once.
        executor.execute(runnable);
    }
}
