/*
 * The configuration an app passes to ToastIap.initialize. Its Builder fills one instance in place
 * and build returns that instance, so a setter called later still changes it. The zone is the only
 * field with a default. Unlike IapConfiguration, it has no purchases-updated listener, and
 * toString prints everything except the context.
 */
package com.pridalio.android.iap;

import android.content.Context;

import com.pridalio.android.ServiceZone;

/**
 * 앱이 {@link ToastIap#initialize(ToastIapConfiguration)} 에 전달하는 인앱 결제 구성입니다.
 * 서비스 존을 지정하지 않으면 REAL 입니다.
 */
public class ToastIapConfiguration {

    private final Context context;
    private String appKey;
    private String storeCode;
    /**
     * Starts as REAL. The setter does not check its argument, so setServiceZone(null) replaces the
     * default with null.
     */
    private ServiceZone serviceZone = ServiceZone.REAL;

    private ToastIapConfiguration(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public ServiceZone getServiceZone() {
        return serviceZone;
    }

    @Override
    public String toString() {
        return "ToastIapConfiguration{appKey=" + appKey + ", storeCode=" + storeCode
                + ", serviceZone=" + serviceZone + "}";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final ToastIapConfiguration configuration;

        private Builder(Context context) {
            configuration = new ToastIapConfiguration(context);
        }

        /**
         * @param appKey 콘솔에서 발급된 앱 키
         */
        public Builder setAppKey(String appKey) {
            configuration.appKey = appKey;
            return this;
        }

        /**
         * @param storeCode 스토어 코드 (예: "GG")
         */
        public Builder setStoreCode(String storeCode) {
            configuration.storeCode = storeCode;
            return this;
        }

        public Builder setServiceZone(ServiceZone serviceZone) {
            configuration.serviceZone = serviceZone;
            return this;
        }

        /**
         * Returns the instance the setters wrote to; nothing is validated, so a missing app key or
         * store code stays null.
         */
        public ToastIapConfiguration build() {
            return configuration;
        }
    }
}
