/*
 * Checked exception carrying a MobillResult built from the same code, message and cause. For
 * example, code 3 and message "fail" give the detail message "3:fail".
 */
package com.pridalio.android.iap.mobill;

/**
 * Mobill 서버 요청이 실패했을 때 발생하는 예외입니다. 실패 코드와 메시지는 {@link #getResult()} 로 확인합니다.
 */
public class MobillException extends Exception {

    private static final long serialVersionUID = 4510287265017740215L;

    private final MobillResult mResult;

    public MobillException(int code, String message, Throwable cause) {
        // Detail message reads "code:message", as IapException's does.
        super(code + ":" + message, cause);

        mResult = new MobillResult(code, message, cause);
    }

    public MobillException(int code, String message) {
        this(code, message, null);
    }

    public MobillResult getResult() {
        return mResult;
    }
}
