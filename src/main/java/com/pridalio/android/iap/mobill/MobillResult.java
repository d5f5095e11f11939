package com.pridalio.android.iap.mobill;

/**
 * An object represents a result, which has code and message that mean final result of some action.
 *
 * It contains a cause, which means an exception occurred by the action, if the action failed.
 *
 * You can get the result of in-app billing from the listeners of {@link MobillClient}.
 */
public class MobillResult {

    /**
     * The code, which means that the action is done successfully.
     */
    public static final int RESULT_OK = 0;

    /**
     * The code, which means network error.
     *
     * Check network connection.
     */
    public static final int NETWORK_ERROR = 1;

    /**
     * The code, which means the app is disabled.
     */
    public static final int INACTIVATED_APP = 8;

    /**
     * The code, which means that there is developer's error.
     */
    public static final int DEVELOPER_ERROR = 9;

    /** Billing Service Error */
    public static final int BILLING_NEED_PARENT_AGREE = 1101;
    public static final int BILLING_NEED_PAYMENT_AGREE = 1102;
    public static final int BILLING_EXCEED_LIMIT = 1103;
    public static final int BILLING_PROCESS_FAILED = 1104;

    /** Inapp Service Error */
    public static final int FAIL_PROCESS_VERIFY = 1106;

    public static final int UNDER_AGE_NOT_PERMITTED = 1113;

    /** Mobill Service Error Codes */
    public static final int VALIDATION_FAILED_APPKEY = 1201;
    public static final int VALIDATION_FAILED_APPSEQ = 1202;
    public static final int VALIDATION_FAILED_ITEMSEQ = 1203;

    /**
     * The 5000-range codes are spread across several groups below and are not in numeric order.
     * Search every group before adding a value, because a duplicate would make two causes
     * indistinguishable by getCode().
     */
    public static final int ALREADY_PURCHASED = 5017;
    public static final int ALREADY_CONSUMED = 5018;
    public static final int ALREADY_CONSUMED_PAYMENT = 5024;
    public static final int REFUNDED_PAYMENT = 5025;
    public static final int REDBEAN_PURCHASE_CALLBACK_NOT_ARRIVED = 5042;
    public static final int EXCHANGE_RATE_INVALID = 5001;
    public static final int CONSUMABLE_LIST = 5016;
    public static final int CONSUME_FAILED = 5000;
    public static final int INVALID_PAYMENT_STATUS = 5005;

    /** Mileage API Error Codes */
    public static final int MILEAGE_ACCESS_FAILED = 5008;
    public static final int MILEAGE_FAIL_CODE = 5009;
    public static final int ERP_CURRENCY_ERROR = 5011;

    /** KakaoShop API Error Codes */
    public static final int KAKAOSHOP_HEALTHCHECK_INVALID_PARAM = 3001;

    /** ONGATE API Error Codes */
    public static final int ONGATE_API_CANNOT_LOAD_APP_INFO = 3300;
    public static final int ONGATE_API_FAIL = 3301;
    public static final int ONGATE_API_SIGNATURE_INVALID = 3401;
    public static final int ONGATE_API_ONCASH_INSUFFICIENT = 3402;
    public static final int ONGATE_API_TRANSACTION_ID_INVALID = 3403;
    public static final int ONGATE_API_FAILED_GET_ITEM_PRICE = 3404;

    /** Store Error Codes */
    public static final int MARKET_GOOGLE_INVALID_REQUEST = 5013;
    public static final int MARKET_TSTORE_INVALID_SIGNDATA = 5012;
    public static final int MARKET_APPLE_IN_APP_NOT_MATCHED = 5014;
    public static final int MARKET_FACEBOOK_PROCESS_ERROR = 5015;
    public static final int MARKET_UNSUPPORTED_PROCESS = 5006;

    /** Payment Error Codes */
    public static final int INVALID_ALLOWED_IP = 5004;
    public static final int FAIL_PROCESS_DATABASE = 5002;
    public static final int FAIL_PROCESS_RESERVE = 5007;
    /**
     * INVALID_PARAMETERS is 1100, one below BILLING_NEED_PARENT_AGREE, even though it is listed
     * with the payment codes.
     */
    public static final int INVALID_PARAMETERS = 1100;
    public static final int INVALID_AUTHENTICATED = 5003;

    /** Service Error Codes */
    public static final int HTTP_ACCESS_ERROR = 2110;
    public static final int HTTP_CONTENT_TYPE_NOT_SUPPORT = 2111;
    public static final int HTTP_REQUEST_METHOD_NOT_SUPPORT = 2112;
    public static final int BILLING_INVALID_RESULT = 2102;
    public static final int PURCHASE_TOKEN_INVALID = 5010;
    public static final int COULD_NOT_PARSE_REQUEST = 9980;
    public static final int UNKNOWN = 9999;

    /**
     * All three fields are final, so a result never changes after construction. The message and
     * the cause may be null.
     */
    private final int code;
    private final String message;
    private final Throwable cause;

    /**
     * Package-private, so results are created only inside this package, for example by the
     * client's async wrappers.
     */
    MobillResult(final int code, final String message, final Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    /**
     * Leaves the cause null. This is used for success results and for errors that carry no
     * exception.
     */
    MobillResult(final int code, final String message) {
        this(code, message, null);
    }

    /**
     * Returns true if the code is success. It returns false otherwise.
     *
     * @return true if the code is success, otherwise false
     */
    public boolean isSuccess() {
        // Only RESULT_OK (0) counts as success. Every other code, whether declared here or not, is
        // a failure.
        return code == RESULT_OK;
    }

    /**
     * Returns true if an error occurred. It returns false otherwise.
     *
     * @return true if an error occurred, otherwise false
     */
    public boolean isFailure() {
        return !isSuccess();
    }

    /**
     * Returns the code.
     *
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the message.
     *
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns the cause. It is useful to diagnose an error.
     *
     * @return the cause of an error
     */
    public Throwable getCause() {
        return cause;
    }

    /**
     * Returns a string that represents this object.
     *
     * @return a string that represents this object
     */
    @Override
    public String toString() {
        // String concatenation prints a missing message or cause as "null".
        return "code: " + code + ", message: " + message + ", cause: " + cause;
    }
}
