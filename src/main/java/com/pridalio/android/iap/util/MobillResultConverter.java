/*
 * Maps a failed Mobill call onto the in-app payment result codes: newException reads the
 * MobillResult carried by the exception and builds an IapException whose code comes from
 * toIapResultCode and whose message is the server's message unchanged.
 */
package com.pridalio.android.iap.util;

import com.pridalio.android.iap.IapException;
import com.pridalio.android.iap.IapResult;
import com.pridalio.android.iap.mobill.MobillException;
import com.pridalio.android.iap.mobill.MobillResult;

/**
 * Mobill 서버의 실패를 인앱 결제 결과 코드 ({@link IapResult}) 로 변환합니다.
 */
public final class MobillResultConverter {

    private MobillResultConverter() {
    }

    /**
     * Mobill 실패를 {@link IapException} 으로 변환합니다. 원래의 {@link MobillException} 은 cause 로 남습니다.
     */
    public static IapException newException(MobillException exception) {
        final MobillResult result = exception.getResult();
        return new IapException(toIapResultCode(result.getCode()), result.getMessage(), exception);
    }

    /**
     * Several Mobill codes collapse onto one IapResult code, for example ALREADY_CONSUMED and
     * ALREADY_CONSUMED_PAYMENT both give PURCHASE_ALREADY_CONSUMED, and three verification
     * failures give VERIFY_PURCHASE_FAILED; a caller that needs the exact server code must read it
     * from the cause.
     */
    private static int toIapResultCode(int mobillCode) {
        switch (mobillCode) {
            case MobillResult.NETWORK_ERROR:
                return IapResult.NETWORK_NOT_CONNECTED;
            case MobillResult.INACTIVATED_APP:
                return IapResult.INACTIVATED_APP;
            case MobillResult.DEVELOPER_ERROR:
                return IapResult.DEVELOPER_ERROR;
            case MobillResult.ALREADY_PURCHASED:
                return IapResult.PRODUCT_ALREADY_OWNED;
            case MobillResult.ALREADY_CONSUMED:
            case MobillResult.ALREADY_CONSUMED_PAYMENT:
                return IapResult.PURCHASE_ALREADY_CONSUMED;
            case MobillResult.REFUNDED_PAYMENT:
                return IapResult.PURCHASE_ALREADY_REFUNDED;
            case MobillResult.FAIL_PROCESS_VERIFY:
            case MobillResult.PURCHASE_TOKEN_INVALID:
            case MobillResult.MARKET_GOOGLE_INVALID_REQUEST:
                return IapResult.VERIFY_PURCHASE_FAILED;
            case MobillResult.REDBEAN_PURCHASE_CALLBACK_NOT_ARRIVED:
                return IapResult.REDBEAN_PURCHASE_CALLBACK_NOT_ARRIVED;
            default:
                // 그 밖의 서버 오류와 HTTP 실패 상태 코드
                return IapResult.ERROR;
        }
    }
}
