/*
 * Translates numeric response codes from the billing library into IapResult codes. The result
 * comes back either as an IapResult or as an IapException wrapping a BillingException. Both paths
 * share toIapCode, so a mapping added there applies to both.
 */
package com.pridalio.android.iap.google.util;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.pridalio.android.iap.IapException;
import com.pridalio.android.iap.IapResult;
import com.pridalio.android.iap.google.billing.BillingException;

/**
 * 구글 빌링 라이브러리의 응답 코드를 IapResult 의 결과 코드로 변환한다.
 */
public class ResultConverter {

    private ResultConverter() {
    }

    public static IapResult toIapResult(int responseCode) {
        return new IapResult(toIapCode(responseCode));
    }

    /**
     * BillingException 은 원인(cause)으로 담긴다.
     */
    public static IapException toIapException(BillingException exception) {
        // The code is read from the BillingResult that the exception carries.
        return new IapException(toIapCode(exception.getResult().getCode()), exception);
    }

    /**
     * Any code not listed below becomes UNDEFINED_ERROR rather than failing. For example,
     * ITEM_ALREADY_OWNED maps to PRODUCT_ALREADY_OWNED.
     */
    private static int toIapCode(int responseCode) {
        switch (responseCode) {
            case BillingResponseCode.OK: return IapResult.OK;
            case BillingResponseCode.USER_CANCELED: return IapResult.USER_CANCELED;
            // 시간 안에 스토어가 응답하지 않은 경우도 서비스를 사용할 수 없는 것으로 본다.
            case BillingResponseCode.SERVICE_TIMEOUT:
            case BillingResponseCode.SERVICE_UNAVAILABLE: return IapResult.SERVICE_UNAVAILABLE;
            case BillingResponseCode.SERVICE_DISCONNECTED: return IapResult.SERVICE_DISCONNECTED;
            case BillingResponseCode.FEATURE_NOT_SUPPORTED: return IapResult.FEATURE_NOT_SUPPORTED;
            case BillingResponseCode.BILLING_UNAVAILABLE: return IapResult.BILLING_UNAVAILABLE;
            // ITEM_* codes map to the matching PRODUCT_* names.
            case BillingResponseCode.ITEM_UNAVAILABLE: return IapResult.PRODUCT_UNAVAILABLE;
            case BillingResponseCode.DEVELOPER_ERROR: return IapResult.DEVELOPER_ERROR;
            case BillingResponseCode.ERROR: return IapResult.ERROR;
            case BillingResponseCode.ITEM_ALREADY_OWNED: return IapResult.PRODUCT_ALREADY_OWNED;
            case BillingResponseCode.ITEM_NOT_OWNED: return IapResult.PRODUCT_NOT_OWNED;
            default: return IapResult.UNDEFINED_ERROR;
        }
    }
}
