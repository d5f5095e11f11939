package com.cynovio.android;

import android.content.Context;
import android.util.Log;

import com.pridalio.android.util.Validate;

import java.util.List;

/**
 * <h2>SDK의 메타 정보와 전역적으로 사용되는 설정</h2>
 *
 * <p>
 *     CynoVioSdk 는 NHN Cloud SDK 전체에서 사용되는 설정을 담당하는 클래스입니다. SDK 버전 확인이나,
 *     사용자 ID 설정, 초기화 등을 담당하는 유틸리티 메서드를 제공합니다.
 * </p>
 *
 */
public class CynoVioSdk {
    private static final String TAG = "CynoVioSdk";

    private static boolean debugMode;
    private static boolean initialized;

    /**
     * All members are static, so no instance is created.
     */
    private CynoVioSdk() {
    }

    /**
     * NHN Cloud SDK 버전을 반환합니다.
     *
     * @return 현재 SDK 버전 이름
     */
    public static String getSdkVersion() {
        return "1.8.5";
    }

    /**
     * 앱에서 사용하는 사용자 ID를 설정합니다.
     *
     * @param userId 사용자 ID
     */
    public static void setUserId(String userId) {
        SdkManager.getInstance().setUserId(userId);
    }

    /**
     * 앱에서 설정된 사용자 ID를 반환합니다.
     *
     * @return 현재 SDK에서 설정된 사용자 ID
     */
    public static String getUserId() {
        return SdkManager.getInstance().getUserId();
    }

    /**
     * NHN Cloud Platform 의 서비스 이용을 위해 필요한 정책 정보를 설정합니다.
     *
     * @param optionalPolicies 정책 리스트
     */
    public static void setOptionalPolicies(List<String> optionalPolicies) {
        SdkManager.getInstance().setOptionalPolicies(optionalPolicies);
    }

    /**
     * SDK 사용에 전역적으로 필요한 {@link Context} 를 반환합니다.
     *
     * @return SDK 사용에 전역적으로 필요한 {@link Context}
     */
    public static Context getApplicationContext() {
        return SdkManager.getInstance().getContext();
    }

    /**
     * 디버그 모드를 설정합니다.<br>
     * <br>
     * true 인 경우 로그 레벨이 Debug 로, false 인 경우 Warn 으로 설정됩니다.
     *
     * @param debugMode 디버그 모드 설정 여부
     */
    public static void setDebugMode(boolean debugMode) {
        // True maps to Log.DEBUG and false to Log.WARN; the log level changes before the flag
        // does.
        CynoVioLog.setLogLevel(debugMode ? Log.DEBUG : Log.WARN);
        CynoVioSdk.debugMode = debugMode;
    }

    /**
     * 디버그 모드가 설정되었는지 여부를 반환합니다.
     *
     * @return 디버그 모드가 설정되었는지 여부 (디버그 모드: true, 릴리즈 모드: false)
     */
    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 현재 SDK 가 초기화되었는지 여부를 반환합니다.
     *
     * @return SDK 초기화 여부 (초기화 완료: true, 초기화 미완료: false)
     */
    public static synchronized boolean isInitialized() {
        // Synchronized so this read takes the same lock as initialize and sees the flag it sets.
        return initialized;
    }

    /**
     * SDK 를 초기화합니다.<br>
     * <br>
     * 이미 초기화된 경우 경고 로그만 남기고 반환합니다.
     *
     * @param context {@link Context}
     */
    @Deprecated
    public static synchronized void initialize(Context context) {
        // A repeated call returns here before the context is checked, so a later null context only
        // logs the warning and is never validated.
        if (initialized) {
            CynoVioLog.w(TAG, "It has already been initialized.");
            return;
        }

        Validate.notNull(context, "context cannot be null.");

        SdkManager.getInstance().init(context);
        // Set only after init returns, so if init throws, the flag stays false and initialize can
        // be called again.
        initialized = true;
    }
}
