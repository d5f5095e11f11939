/*
 * The detail message joins code and message with a colon, so 7 and "x" give "7:x".
 */
package com.pridalio.android.iap.mobill;

/**
 * 서버 응답의 traceError (서버 내부 오류 코드와 메시지) 를 담는 예외입니다.
 * {@link MobillException} 의 cause 로 전달됩니다.
 */
public class MobillTraceException extends Exception {

    private static final long serialVersionUID = -2719464318036453210L;

    MobillTraceException(int code, String message) {
        super(code + ":" + message);
    }
}
