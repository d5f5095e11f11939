package com.pridalio.android.iap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 인앱 결제 API 실행 결과를 전달하는 클래스 입니다.
 * API 요청으로 부터 반환된 성공 여부를 확인할 수 있고, 실패의 경우 에러 코드를 반환 합니다.
 */
public class IapResult {

    /**
     * 정의되지 않은 에러입니다.
     */
    public static final int UNDEFINED_ERROR = 9999;

    /**
     * 스토어 서비스 연결이 해제되었습니다.
     */
    public static final int SERVICE_DISCONNECTED = -1;

    /**
     * API 호출이 성공하였습니다.
     */
    public static final int OK = 0;

    /**
     * 사용자가 결제 진행을 취소하였습니다.
     */
    public static final int USER_CANCELED = 1;

    /**
     * 서비스를 사용할 수 없습니다.
     */
    public static final int SERVICE_UNAVAILABLE = 2;

    /**
     * 결제 요청한 API 버전을 지원하지 않습니다.
     */
    public static final int BILLING_UNAVAILABLE = 3;

    /**
     * 결제 가능한 상품이 없습니다.
     */
    public static final int PRODUCT_UNAVAILABLE = 4;

    /**
     * 개발자 오류입니다.
     */
    public static final int DEVELOPER_ERROR = 5;

    /**
     * 예상하지 못한 오류가 발생하였습니다.
     */
    public static final int ERROR = 6;

    /**
     * 이미 보유하고 있는 상품입니다.
     */
    public static final int PRODUCT_ALREADY_OWNED = 7;

    /**
     * 해당 상품을 보유하고 있지 않습니다.
     */
    public static final int PRODUCT_NOT_OWNED = 8;

    /**
     * 조회된 User ID가 없습니다.
     */
    public static final int USER_ID_NOT_REGISTERED = 9;

    /**
     * 요청된 기능을 지원하지 않습니다.
     */
    public static final int FEATURE_NOT_SUPPORTED = -2;

    /**
     * 비활성화된 게임(앱) 입니다.
     */
    public static final int INACTIVATED_APP = 101;

    /**
     * 네트워크에 연결되어 있지 않습니다.
     */
    public static final int NETWORK_NOT_CONNECTED = 102;

    /**
     * 영수증 검증 중 에러가 발생하였습니다.
     */
    public static final int VERIFY_PURCHASE_FAILED = 103;

    /**
     * 이미 소비된 내역입니다.
     */
    public static final int PURCHASE_ALREADY_CONSUMED = 104;

    /**
     * 이미 환불된 내역입니다.
     */
    public static final int PURCHASE_ALREADY_REFUNDED = 105;

    /**
     * OneStore 서비스에 로그인되어 있지 않습니다.
     */
    public static final int ONESTORE_SERVICE_NOT_LOGGED_IN = 301;

    /**
     * OneStore 서비스의 최신 버전이 설치되어 있지 않거나, 설치 되지 않았습니다.
     */
    public static final int ONESTORE_SERVICE_NOT_UPDATED_OR_INSTALLED = 302;

    /**
     * OneStore 결제 요청이 비정상입니다.
     */
    public static final int ONESTORE_SECURITY_ERROR = 303;

    /**
     * OneStore 결제 요청에 실패하였습니다.
     */
    public static final int ONESTORE_PURCHASE_FAILED = 304;

    /**
     * 레드빈 서비스에 로그인되어 있지 않습니다.
     */
    public static final int REDBEAN_NOT_LOGGED_IN = 401;

    /**
     * 레드빈 서비스의 사용시 최신 버전으로 업데이트 되어있지 않습니다.
     */
    public static final int REDBEAN_NOT_UPDATED = 402;

    /**
     * 레드빈 결제 요청이 실패하였습니다.
     */
    public static final int REDBEAN_PURCHASE_FAILED = 404;

    /**
     * 레드빈 결제 콜백이 도착하지 않았습니다. 결제 상태를 별도로 확인해야 합니다.
     */
    public static final int REDBEAN_PURCHASE_CALLBACK_NOT_ARRIVED = 405;

    /**
     * Fields are set once in the constructor. Only code decides success; message and cause are
     * informational.
     */
    private final int code;

    private final String message;

    private final Throwable cause;

    /**
     * 인앱 결제 API 실행 결과를 전달하는 객체를 생성 합니다.
     *
     * @param code 결과 코드
     * @param message 결과 메시지
     * @param cause 발생한 예외
     */
    public IapResult(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    /**
     * 인앱 결제 API 실행 결과를 전달하는 객체를 생성 합니다.
     *
     * @param code 결과 코드
     * @param message 결과 메시지
     */
    public IapResult(int code, String message) {
        // A result built through this constructor always has a null cause.
        this(code, message, null);
    }

    /**
     * 인앱 결제 API 실행 결과를 전달하는 객체를 생성 합니다.
     *
     * @param code 결과 코드
     */
    public IapResult(int code) {
        // The message comes from getErrorDescription. For example, new IapResult(7) carries
        // "Failure to purchase since product is already owned."
        this(code, getErrorDescription(code));
    }

    /**
     * 결과 코드를 반환 합니다.
     *
     * @return 결과 코드
     */
    public int getCode() {
        return code;
    }

    /**
     * 결과 메시지를 반환 합니다.
     *
     * @return 결과 메시지
     */
    public String getMessage() {
        return message;
    }

    /**
     * 발생한 예외를 반환 합니다.
     *
     * @return 발생한 예외
     */
    public Throwable getCause() {
        return cause;
    }

    /**
     * 요청 성공 여부를 반환 합니다.
     *
     * @return 성공 여부
     */
    public boolean isSuccess() {
        // Only OK (0) counts as success. Every other value is a failure, including negative codes
        // and codes not listed in this class.
        return code == OK;
    }

    /**
     * 요청 실패 여부를 반환 합니다.
     *
     * @return 실패 여부
     */
    public boolean isFailure() {
        return !isSuccess();
    }

    /**
     * putOpt skips null values, so a result without a message or cause has no "message" or "cause"
     * key. "code" is always present.
     */
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject()
                .putOpt("code", code)
                .putOpt("message", message)
                .putOpt("cause", cause);
    }

    /**
     * Returns null instead of throwing when serialization fails, so callers must allow for null.
     */
    public String toJsonString() {
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same output as toJsonString, but indented by two spaces per level.
     */
    public String toJsonPrettyString() {
        try {
            return toJsonObject().toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // If serialization fails, this yields "IapResult: null".
        return String.format("IapResult: %s", toJsonPrettyString());
    }

    /**
     * A null message leaves no "message" key in the JSON output.
     */
    public static IapResult newSuccess(String message) {
        return new IapResult(OK, message);
    }

    /**
     * The message is "Success.".
     */
    public static IapResult newSuccess() {
        return new IapResult(OK, getErrorDescription(OK));
    }

    /**
     * Codes fall in ranges: -2 to 9 for the general store results, 101 to 105 for app, network and
     * receipt checks, 301 to 304 for OneStore, 401 to 405 for Redbean, and 9999 for undefined. Any
     * code not listed maps to "Unknown error.", which differs from the UNDEFINED_ERROR text.
     */
    public static String getErrorDescription(int code)  {
        switch (code) {
            case SERVICE_DISCONNECTED: return "Store service is not connected.";
            case OK: return "Success.";
            case USER_CANCELED: return "User canceled.";
            case SERVICE_UNAVAILABLE: return "Network connection is down.";
            case BILLING_UNAVAILABLE: return "API version is not supported for the type requested.";
            case PRODUCT_UNAVAILABLE: return "Requested product is not available.";
            case DEVELOPER_ERROR: return "Developer error.";
            case ERROR: return "Fatal error during the API action.";
            case PRODUCT_ALREADY_OWNED: return "Failure to purchase since product is already owned.";
            case PRODUCT_NOT_OWNED: return "Failure to consume since product is not owned.";
            case FEATURE_NOT_SUPPORTED: return "Requested feature is not supported.";
            case USER_ID_NOT_REGISTERED: return "User ID is not registered.";
            case UNDEFINED_ERROR: return "Undefined error.";
            case INACTIVATED_APP: return "App is not active.";
            case NETWORK_NOT_CONNECTED: return "Network not connected.";
            case VERIFY_PURCHASE_FAILED: return "Failure to verify purchase.";
            case PURCHASE_ALREADY_CONSUMED: return "Purchase already consumed.";
            case PURCHASE_ALREADY_REFUNDED: return "Purchase already refunded.";
            case ONESTORE_SERVICE_NOT_LOGGED_IN: return "OneStore service is not logged in.";
            case ONESTORE_SERVICE_NOT_UPDATED_OR_INSTALLED: return "OneStore service is not updated or installed.";
            case ONESTORE_SECURITY_ERROR: return "Abnormal purchase request.";
            case ONESTORE_PURCHASE_FAILED: return "Purchase request failed.";
            case REDBEAN_NOT_LOGGED_IN: return "Redbean service is not logged in.";
            case REDBEAN_NOT_UPDATED: return "Redbean service is not updated or installed.";
            case REDBEAN_PURCHASE_FAILED: return "Redbean purchase failed.";
            case REDBEAN_PURCHASE_CALLBACK_NOT_ARRIVED: return "Redbean purchase callback not arrived.";
            default: return "Unknown error.";
        }
    }
}
