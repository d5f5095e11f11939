/*
 * Bridges two back ends for Google in-app purchases: the device billing client (setup, SKU
 * details, purchase flow, owned purchases, consumption) and the MobillClient server (product
 * catalog, purchase verification, purchase history, status changes). Server catalog entries are
 * validated, turned into IapProduct objects and cached in a lock-guarded list that later lookups
 * reuse. Failures from either client are rethrown as IapException, so callers handle a single
 * exception type. Static helpers build and parse the developer payload attached to a purchase, map
 * product types to Google request types and turn micro-unit prices into amounts.
 */
package com.pridalio.android.iap.google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.pridalio.android.ServiceZone;
import com.pridalio.android.iap.IapException;
import com.pridalio.android.iap.IapProduct;
import com.pridalio.android.iap.IapProductDetails;
import com.pridalio.android.iap.IapPurchase;
import com.pridalio.android.iap.IapResult;
import com.pridalio.android.iap.IapService;
import com.pridalio.android.iap.google.billing.BillingException;
import com.pridalio.android.iap.google.billing.SdkBillingClient;
import com.pridalio.android.iap.google.billing.api.BillingListener;
import com.pridalio.android.iap.google.billing.api.BillingProductDetails;
import com.pridalio.android.iap.google.billing.api.PurchaseData;
import com.pridalio.android.iap.google.billing.api.PurchaseFlowParams;
import com.pridalio.android.iap.google.billing.api.SkuDetailsQuery;
import com.pridalio.android.iap.google.legacy.ReceiptData;
import com.pridalio.android.iap.google.legacy.SessionReceipt;
import com.pridalio.android.iap.google.util.ResultConverter;
import com.pridalio.android.iap.mobill.ChangeStatusParams;
import com.pridalio.android.iap.mobill.MobillClient;
import com.pridalio.android.iap.mobill.MobillException;
import com.pridalio.android.iap.mobill.MobillProductDetails;
import com.pridalio.android.iap.mobill.MobillPurchase;
import com.pridalio.android.iap.mobill.VerificationParams;
import com.pridalio.android.iap.util.MobillResultConverter;
import com.pridalio.android.telephony.TelephonyInfo;
import com.pridalio.android.util.LocaleUtil;
import com.pridalio.android.util.UiThreadHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;

/**
 * 구글 빌링클라이언트와 모빌클라이언트를 다루기 위한 클래스.
 */
class BillingHelper {

    /**
     * 구글 제품 타입에 대한 정의.
     */
    private static final String[] PRODUCT_TYPES = new String[]{
            "CONSUMABLE",
            "AUTO_RENEWABLE",
    };
    
    /**
     * 구글은 가격을 백만분의 1 기준으로 표현.
     */
    private static final long AMOUNT_MICROS_DIVISOR = 1000000L;
    
    /**
     * Application-level context, kept so that holding the helper does not keep an Activity alive;
     * used for SIM and locale country lookups.
     */
    private final Context context;
    
    /**
     * Server-side client, configured once in the constructor with app key, package name, store
     * code "GG" and service zone; the getters below read these values back from it.
     */
    private final MobillClient mobillClient;
    
    /**
     * Device-side billing client; the listener passed to it at construction is the one that
     * receives its callbacks.
     */
    private final SdkBillingClient billingClient;
    
    /**
     * Product cache filled by queryProducts; refreshes hold this list's monitor, and the
     * copy-on-write list lets the filter in queryProducts iterate outside the lock over a stable
     * snapshot.
     */
    private final List<IapProduct> products = new CopyOnWriteArrayList<IapProduct>();
    
    /**
     * Computes the country code while building the helper, so the server's acceleration-domain
     * flag is fixed for the helper's whole lifetime.
     */
    BillingHelper(Context context, String appKey, ServiceZone serviceZone,
                  BillingListener billingListener) {
        // context 는 액티비티가 아닌 애플리케이션 레벨의 context 를 담아 둔다.
        this.context = context.getApplicationContext();

        // 모빌클라이언트 생성
        mobillClient = new MobillClient.Builder()
                .setAppKey(appKey)
                .setPackageName(context.getPackageName())
                .setStoreCode("GG")
                .setServiceZone(serviceZone)
                .build();

        // 카운트리 코드 기반 가속 도메인 여부 등록
        String countryCode = getCountryCode();
        // Comparison ignores case, so a SIM value of "kr" also disables it; any other code,
        // including the "ZZ" fallback, enables acceleration.
        boolean enabledAccelerationDomain = !"KR".equalsIgnoreCase(countryCode)
                && !"JP".equalsIgnoreCase(countryCode);
        if (enabledAccelerationDomain) {
            mobillClient.setEnabledAccelerationDomain(true);
        }

        // 빌링클라이언트 생성
        billingClient = new SdkBillingClient(context, billingListener);
    }

    /**
     * Blocks the caller's thread rules: UiThreadHelper rejects the UI thread, so
     * GoogleBillingService calls this from its executor; the listener always receives exactly one
     * result per setup callback.
     */
    void setupBilling(final IapService.SetupFinishedListener setupListener) {
        // 빌링 클라이언트 설정 과정은 메인 스레드에서 실행되서는 안 됨
        UiThreadHelper.assertNotOnUiThread();

        // 빌링 클라이언트 설정
        billingClient.startSetup(new SdkBillingClient.SetupListener() {

            @Override
            public void onSetupResult(int responseCode) {
                // ResponseCode 가 0 일 경우 설정 성공
                // 결과를 리스너에 전달
                IapResult result = IapResult.newSuccess("Billing setup was successful.");
                // Only a non-OK code is converted; OK keeps the success result built just above.
                if (responseCode != BillingResponseCode.OK) {
                    result = ResultConverter.toIapResult(responseCode);
                }
                setupListener.onSetupFinished(result);
            }
        });
    }

    /**
     * Has the same off-UI-thread precondition as setupBilling.
     */
    void disconnect() {
        UiThreadHelper.assertNotOnUiThread();
        billingClient.endConnection();
    }

    /**
     * Returns a new list each call, so callers may modify it without touching the cache; with
     * checkAvailability true only products whose isActivated() is true are kept.
     */
    List<IapProduct> queryProducts(boolean useCache, boolean checkAvailability) throws IapException {
        synchronized (products) {
            // Goes to the server when the caller asks for fresh data or nothing is cached yet; an
            // empty server response leaves the cache empty, so the next cached call queries again.
            if (!useCache || products.isEmpty()) {
                try {
                    // The server is queried before the cache is cleared, so a MobillException
                    // leaves the previously cached products in place.
                    List<MobillProductDetails> mobillProductDetails = mobillClient.queryProductDetails(
                            false);

                    // 캐싱한 IAP 제품을 지운다.
                    products.clear();

                    // 스토어에서 읽은 IAP 제품을 캐싱한다.
                    for (MobillProductDetails detail : mobillProductDetails) {
                        products.add(convertProductDetails(detail));
                    }
                } catch (MobillException e) {
                    throw MobillResultConverter.newException(e);
                }
            }
        }

        List<IapProduct> result = new ArrayList<IapProduct>();
        for (IapProduct product : products) {
            if (!checkAvailability) {
                result.add(product);
            } else if (product.isActivated()) {
                result.add(product);
            }
        }
        return result;
    }

    /**
     * Always prefers the cache, so lookups through findProduct reach the server only when nothing
     * is cached.
     */
    private List<IapProduct> queryAllProducts(boolean checkAvailability) throws IapException {
        return queryProducts(true, checkAvailability);
    }

    /**
     * Example: "Gem_100" matches a cached "gem_100"; an ID not in the (possibly
     * availability-filtered) list throws PRODUCT_UNAVAILABLE rather than returning null.
     */
    IapProduct findProduct(String productId, boolean checkAvailability) throws IapException {
        List<IapProduct> allProducts = queryAllProducts(checkAvailability);
        for (IapProduct product : allProducts) {
            // 제품 ID는 case-insensitive 비교를 한다. (ex. "Product_ID" == "product_id")
            if (productId.equalsIgnoreCase(product.getProductId())) {
                return product;
            }
        }

        // 등록되지 않은 제품을 요청이 온 경우
        String message = "\"" + productId + "\" is the unregistered product ID.";
        throw new IapException(IapResult.PRODUCT_UNAVAILABLE, message);
    }

    /**
     * Billing failures become IapException through ResultConverter; an interrupt while waiting is
     * reported as a generic ERROR with the InterruptedException as cause.
     */
    List<BillingProductDetails> querySkuDetails(String productType, List<String> productIds) throws IapException {
        // 주어진 productType 을 이용한 SkuDetailsQuery 를 생성한다.
        SkuDetailsQuery skuDetailsQuery = SkuDetailsQuery.builder()
                .setSkus(productIds)
                .setProductType(productType)
                .build();

        try {
            // SkuDetailsQuery 로 부터 SkuDetails 를 가져온다.
            return billingClient.querySkuDetails(skuDetailsQuery);
        } catch (BillingException e) {
            throw ResultConverter.toIapException(e);
        } catch (InterruptedException e) {
            // The thread's interrupt status is not restored here; callers only see the wrapping
            // IapException.
            String message = "InterruptedException occurred while querying for skus details.";
            throw new IapException(IapResult.ERROR, message, e);
        }
    }

    /**
     * Queries a single ID and still matches ignoring case, throwing PRODUCT_UNAVAILABLE when
     * Google returns no matching entry.
     */
    BillingProductDetails findSkuDetails(String productType, String productId) throws IapException {
        List<BillingProductDetails> productDetails = querySkuDetails(productType,
                Collections.singletonList(productId));
        for (BillingProductDetails detail : productDetails) {
            // 제품 ID는 case-insensitive 비교를 한다. (ex. "Product_ID" == "product_id")
            if (productId.equalsIgnoreCase(detail.getProductId())) {
                return detail;
            }
        }

        // 등록되지 않은 제품을 요청이 온 경우
        String message = "\"" + productId + "\" is the unregistered product ID.";
        throw new IapException(IapResult.PRODUCT_UNAVAILABLE, message);
    }

    /**
     * The product type comes from the server catalog, while price and currency come from Google's
     * details, and the user ID is added; all of it travels base64-encoded as the developer
     * payload.
     */
    void launchPurchase(Activity purchaseActivity, IapProduct sdkProduct,
                        BillingProductDetails billingProduct, String userId) throws IapException {
        // 주어진 SDK 제품과 구글의 BillingProductDetails 로 개발자 페이로드를 만든다.
        DeveloperPayload developerPayload = buildDeveloperPayload(sdkProduct, billingProduct, userId);
        try {
            // 구글 결제창 호출에 필요한 파라미터 설정
            PurchaseFlowParams purchaseFlowParams = PurchaseFlowParams.builder()
                    .setProductId(billingProduct.getProductId())
                    .setProductType(billingProduct.getProductType())
                    .setDeveloperPayload(developerPayload.toBase64String())
                    .build();
            billingClient.launchBillingFlow(purchaseActivity, purchaseFlowParams);
        } catch (JSONException e) {
            // Failing to serialize the payload is treated as a developer error, and the billing
            // flow is not launched.
            throw new IapException(IapResult.DEVELOPER_ERROR, e.toString(), e);
        }
    }

    /**
     * Owned purchases of one Google request type, with the same exception mapping as
     * querySkuDetails.
     */
    List<PurchaseData> queryPurchases(String productType) throws IapException {
        try {
            return billingClient.queryPurchases(productType);
        } catch (BillingException e) {
            throw ResultConverter.toIapException(e);
        } catch (InterruptedException e) {
            String message = "InterruptedException occurred while querying for purchases.";
            throw new IapException(IapResult.ERROR, message, e);
        }
    }

    /**
     * Each server record goes through convertPurchase, so a single record missing a required field
     * fails the whole query with IapException.
     */
    List<IapPurchase> queryConsumablePurchases(String userId) throws IapException {
        try {
            List<IapPurchase> transactions = new ArrayList<IapPurchase>();

            // MobillClient 의 queryConsumablePurchases 함수를 이용해 구매 이력 가져오기
            List<MobillPurchase> consumablePurchases = mobillClient.queryConsumablePurchases(userId);
            for (MobillPurchase purchase : consumablePurchases) {
                // MobillPurchase 를 IapPurchase 로 변환
                transactions.add(convertPurchase(purchase));
            }

            return transactions;
        } catch (MobillException e) {
            throw MobillResultConverter.newException(e);
        }
    }

    /**
     * Same conversion and failure rule as queryConsumablePurchases, over the server's activated
     * purchases.
     */
    List<IapPurchase> queryActivatedPurchases(String userId) throws IapException {
        try {
            List<IapPurchase> transactions = new ArrayList<IapPurchase>();

            // MobillClient 의 queryActivatedPurchases 를 이용해 구매 이력 가져오기
            List<MobillPurchase> activatedPurchases = mobillClient.queryActivatedPurchases(userId);

            for (MobillPurchase purchase : activatedPurchases) {
                transactions.add(convertPurchase(purchase));
            }
            return transactions;
        } catch (MobillException e) {
            throw MobillResultConverter.newException(e);
        }
    }

    /**
     * The server receives Google's raw purchase JSON and signature together with the caller's
     * price, currency and user ID, plus the device country code; the verified server record is
     * converted and returned.
     */
    IapPurchase verifyPurchase(String userId, float price, String priceCurrencyCode,
                               PurchaseData purchaseData) throws IapException {
        // 구매 정보 유효성 체크를 위한 파라미터 설정
        VerificationParams params = VerificationParams.newBuilder()
                .setProductId(purchaseData.getProductId())
                .setPrice(price)
                .setPriceCurrencyCode(priceCurrencyCode)
                .setPurchaseData(purchaseData.getPurchaseData())
                .setPurchaseSignature(purchaseData.getSignature())
                .setUserId(userId)
                .setCountryCode(getCountryCode())
                .build();

        try {
            // 서버에 구매정보에 대한 유효성 체크 요청 후 응답 정보 객체로 변환
            return convertPurchase(mobillClient.verifyPurchase(params));
        } catch (MobillException e) {
            throw MobillResultConverter.newException(e);
        }
    }

    /**
     * Consumes through the Google client; interrupt and billing failures map as in
     * querySkuDetails.
     */
    void consumePurchase(String paymentId) throws IapException {
        try {
            billingClient.consumePurchase(paymentId);
        } catch (BillingException e) {
            throw ResultConverter.toIapException(e);
        } catch (InterruptedException e) {
            String message = "InterruptedException occurred while consuming purchases.";
            throw new IapException(IapResult.ERROR, message, e);
        }
    }

    /**
     * Sends the payment sequence, access token and new status to the server; nothing is returned
     * on success.
     */
    void changePurchaseStatus(String paymentSequence, String status, String accessToken) throws IapException {
        // 구매 상태 변경을 위한 파라미터 설정
        ChangeStatusParams params = ChangeStatusParams.newBuilder()
                .setPaymentSequence(paymentSequence)
                .setAccessToken(accessToken)
                .setPurchaseStatus(status)
                .build();
        try {
            // 서버에 구매상태 변경 요청
            mobillClient.changePurchaseStatus(params);
        } catch (MobillException e) {
            throw MobillResultConverter.newException(e);
        }
    }

    /**
     * Application 레벨의 {@link Context} 를 반환한다.
     * @return Application 레벨의 {@link Context}
     */
    Context getContext() {
        return context;
    }

    /**
     * These getters read back the values set on MobillClient in the constructor.
     */
    String getAppKey() {
        return mobillClient.getAppKey();
    }

    String getStoreCode() {
        return mobillClient.getStoreCode();
    }

    String getPackageName() {
        return mobillClient.getPackageName();
    }

    ServiceZone getServiceZone() {
        return mobillClient.getServiceZone();
    }

    /**
     * Tries the SIM country first, then the device locale, then "ZZ", so the result is never null
     * or empty; case is left as returned (for example "us").
     */
    private String getCountryCode() {
        // sim 카드를 이용한 Country Code 읽기 시도
        // Example: "us" or "kr" or "jp"
        String countryCode = TelephonyInfo.getSimCountryIso(context);

        if (TextUtils.isEmpty(countryCode)) {
            // sim 카드 정보에서 Country Code 를 읽을 수 없는 경우
            // 안드로이드 API를 이용해 Country Code 읽기 시도
            countryCode = LocaleUtil.getCountry();
        }

        if (TextUtils.isEmpty(countryCode)) {
            // 모든 방법으로도 Country Code 를 읽을 수 없다면 "ZZ" 를 지정해 준다.
            countryCode = "ZZ";
        }

        return countryCode;
    }
    
    /**
     * Returns the shared array itself, not a copy, so callers must not modify it.
     */
    static String[] getProductTypes() {
        return PRODUCT_TYPES;
    }
    
    /**
     * Accepts only the two listed types, ignoring case; "consumable" passes, "NON_CONSUMABLE" and
     * null do not.
     */
    static boolean isValidProductType(String productType) {
        for (String type : PRODUCT_TYPES) {
            if (type.equalsIgnoreCase(productType)) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * ID, sequence and type must be non-empty or a DEVELOPER_ERROR is thrown; title and activation
     * are copied as they are.
     */
    private static IapProduct convertProductDetails(MobillProductDetails productDetails) throws IapException  {
        String productId = productDetails.getId();
        String productSequence = productDetails.getSequence();
        String productType = productDetails.getType();

        if (TextUtils.isEmpty(productId)) {
            throw new IapException(IapResult.DEVELOPER_ERROR,
                    "Product Id cannot be null or empty.");
        }

        if (TextUtils.isEmpty(productSequence)) {
            throw new IapException(IapResult.DEVELOPER_ERROR,
                    "Product sequence cannot be null or empty.");
        }

        if (TextUtils.isEmpty(productType)) {
            throw new IapException(IapResult.DEVELOPER_ERROR,
                    "Product type cannot be null or empty.");
        }
        
        return new IapProduct.Builder()
                .setProductId(productId)
                .setProductSequence(productSequence)
                .setProductType(productType)
                .setProductTitle(productDetails.getTitle())
                .setProductDescription(productDetails.getTitle())
                .setActivated(productDetails.isActivated())
                .build();
    }

    /**
     * Price comes from micros, for example 1990000 becomes 1.99, while the raw micros, currency,
     * localized string and subscription periods are copied from Google's details.
     */
    static IapProductDetails buildProductDetails(IapProduct product, BillingProductDetails details) {
        return new IapProductDetails.Builder(product)
                .setProductId(details.getProductId())
                .setProductTitle(details.getTitle())
                .setProductDescription(details.getDescription())
                .setPrice(microsToAmount(details.getPriceMicros()))
                .setPriceAmountMicros(details.getPriceMicros())
                .setPriceCurrencyCode(details.getPriceCurrencyCode())
                .setLocalizedPrice(details.getLocalizedPrice())
                .setSubscriptionPeriod(details.getSubscriptionPeriod())
                .setFreeTrialPeriod(details.getFreeTrialPeriod())
                .build();
    }

    /**
     * Five fields are required: payment sequence, product ID, type and user ID must be non-empty,
     * while the currency code need only be non-null, so an empty string passes.
     */
    private static IapPurchase convertPurchase(MobillPurchase purchase) throws IapException {
        String paymentSequence = purchase.getPaymentSequence();
        String productId = purchase.getProductId();
        String productType = purchase.getProductType();
        String userId = purchase.getUserId();
        String priceCurrencyCode = purchase.getPriceCurrencyCode();

        if (TextUtils.isEmpty(paymentSequence)) {
            throw new IapException(5,
                    "Payment sequence cannot be null or empty.");
        }
        if (TextUtils.isEmpty(productId)) {
            throw new IapException(5,
                    "Product Id cannot be null or empty.");
        }

        if (TextUtils.isEmpty(productType)) {
            throw new IapException(5,
                    "Product type cannot be null or empty.");
        }

        if (TextUtils.isEmpty(userId)) {
            throw new IapException(5,
                    "User Id cannot be null or empty.");
        }

        if (priceCurrencyCode == null) {
            throw new IapException(5,
                    "Price currency code cannot be null.");
        }

        return IapPurchase.newBuilder()
                .setPaymentId(purchase.getPaymentId())
                .setOriginalPaymentId(purchase.getOriginalPaymentId())
                .setPaymentSequence(purchase.getPaymentSequence())
                .setProductId(purchase.getProductId())
                .setProductType(purchase.getProductType())
                .setUserId(purchase.getUserId())
                .setPrice(purchase.getPrice())
                .setPriceCurrencyCode(purchase.getPriceCurrencyCode())
                .setAccessToken(purchase.getAccessToken())
                .setPurchaseType(purchase.getPurchaseType())
                .setPurchaseTime(purchase.getPurchaseTime())
                .setExpiryTime(purchase.getExpiryTime())
                .build();
    }

    /**
     * Mixes sources: the product type from the SDK product, and price and currency from Google's
     * details.
     */
    static DeveloperPayload buildDeveloperPayload(IapProduct iapProduct,
                                                  BillingProductDetails billingProductDetails,
                                                  String userId) {
        return DeveloperPayload.builder()
                .setProductType(iapProduct.getProductType())
                .setPriceAmountMicros(billingProductDetails.getPriceMicros())
                .setPriceCurrencyCode(billingProductDetails.getPriceCurrencyCode())
                .setUserId(userId)
                .build();
    }

    /**
     * Returns null when the payload is empty or is not valid JSON, so callers must handle null.
     */
    static DeveloperPayload parseInAppPurchaseData(PurchaseData purchaseData) {
        String developerPayload = purchaseData.getDeveloperPayload();
        if (!TextUtils.isEmpty(developerPayload)) {
            try {
                return new DeveloperPayload(developerPayload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Reads a ReceiptData payload into a DeveloperPayload with type CONSUMABLE; returns null on an
     * empty or unparseable payload.
     */
    static DeveloperPayload parseConsumableData(PurchaseData purchaseData) {
        String developerPayload = purchaseData.getDeveloperPayload();
        if (!TextUtils.isEmpty(developerPayload)) {
            try {
                ReceiptData receiptData = new ReceiptData(developerPayload);
                return DeveloperPayload.builder()
                        .setProductType("CONSUMABLE")
                        .setPriceAmountMicros(receiptData.getPriceMicros())
                        .setPriceCurrencyCode(receiptData.getCurrency())
                        .setUserId(receiptData.getUserId())
                        .build();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Takes only the user ID from the SessionReceipt payload; price and currency come from the
     * current Google details passed in, and null is returned on an empty or unparseable payload.
     */
    DeveloperPayload parseSubscriptionData(PurchaseData purchaseData,
                                           BillingProductDetails billingProductDetails) {
        String developerPayload = purchaseData.getDeveloperPayload();
        if (!TextUtils.isEmpty(developerPayload)) {
            try {
                SessionReceipt sessionReceipt = new SessionReceipt(developerPayload);
                return DeveloperPayload.builder()
                        .setProductType("CONSUMABLE")
                        .setPriceAmountMicros(billingProductDetails.getPriceMicros())
                        .setPriceCurrencyCode(billingProductDetails.getPriceCurrencyCode())
                        .setUserId(sessionReceipt.getUserId())
                        .build();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    // 제품 타입을 구글 결제 요청 타입(inapp / subs)으로 변환한다.
    static String toRequestType(String productType) {
        // Matching is case-sensitive, unlike isValidProductType, so "consumable" throws
        // IllegalArgumentException; a null type throws NullPointerException from the string
        // switch.
        switch (productType) {
            case "CONSUMABLE":
            case "NON_CONSUMABLE":
            case "NON_RENEWABLE":
                return "inapp";
            case "AUTO_RENEWABLE":
                return "subs";
            default:
                throw new IllegalArgumentException("Unsupported product type(" + productType + ").");
        }
    }

    /**
     * Divides at scale 6 with HALF_EVEN, then narrows to float; for example 1990000 / 1000000 =
     * 1.990000, giving 1.99f, and 0 gives 0.0f.
     */
    static float microsToAmount(long priceMicros) {
        return BigDecimal.valueOf(priceMicros)
                .divide(BigDecimal.valueOf(AMOUNT_MICROS_DIVISOR), 6, RoundingMode.HALF_EVEN)
                .floatValue();
    }
}
