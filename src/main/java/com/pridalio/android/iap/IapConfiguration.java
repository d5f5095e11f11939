/*
 * Holds the context, app key, store code, zone and purchases-updated listener that IapServices
 * uses to create a store service. Only the Builder fills it, and no field is checked, so anything
 * unset stays null. Unlike ToastIapConfiguration, it has no default zone, and it carries the
 * listener.
 */
package com.pridalio.android.iap;

import android.content.Context;

import com.pridalio.android.ServiceZone;

/**
 * {@link IapServices} 가 스토어 서비스를 생성할 때 사용하는 구성입니다.
 */
public class IapConfiguration {

    private final Context context;
    private String appKey;
    private String storeCode;
    private ServiceZone serviceZone;
    private IapService.PurchasesUpdatedListener purchasesUpdatedListener;

    private IapConfiguration(Context context) {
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

    public IapService.PurchasesUpdatedListener getPurchasesUpdatedListener() {
        return purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        /**
         * The builder writes straight into this single instance rather than copying it at build
         * time.
         */
        private final IapConfiguration configuration;

        private Builder(Context context) {
            configuration = new IapConfiguration(context);
        }

        public Builder setAppKey(String appKey) {
            configuration.appKey = appKey;
            return this;
        }

        public Builder setStoreCode(String storeCode) {
            configuration.storeCode = storeCode;
            return this;
        }

        public Builder setServiceZone(ServiceZone serviceZone) {
            configuration.serviceZone = serviceZone;
            return this;
        }

        public Builder setPurchasesUpdatedListener(IapService.PurchasesUpdatedListener listener) {
            configuration.purchasesUpdatedListener = listener;
            return this;
        }

        /**
         * Returns that same instance. A setter called after build still changes the configuration
         * that was already handed out.
         */
        public IapConfiguration build() {
            return configuration;
        }
    }
}
