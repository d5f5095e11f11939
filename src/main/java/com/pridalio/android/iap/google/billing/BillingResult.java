/*
 * Immutable pair of a store response code and its optional debug message. The public constructor
 * leaves the message null, while the package-private one sets both.
 */
package com.pridalio.android.iap.google.billing;

/**
 * 구글 빌링 라이브러리가 돌려준 응답 코드(BillingClient.BillingResponseCode)와 디버그 메시지.
 */
public class BillingResult {

    private final int code;

    private final String message;

    BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public BillingResult(int code) {
        this(code, null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
