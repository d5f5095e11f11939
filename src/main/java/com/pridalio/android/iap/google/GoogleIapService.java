/*
 * Google store entry point: the static newService is the factory IapServices finds by name, and it
 * copies settings from a shared configuration into a Builder whose build returns a
 * GoogleBillingService.
 */
package com.pridalio.android.iap.google;

import android.content.Context;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.iap.IapConfiguration;
import com.pridalio.android.iap.IapService;
import com.pridalio.android.util.Validate;

public abstract class GoogleIapService implements IapService {

    /**
     * Only app key, purchases listener and service zone are copied; the configuration's store code
     * is not passed on.
     */
    static GoogleIapService newService(IapConfiguration configuration) {
        return new Builder(configuration.getContext())
                .setAppKey(configuration.getAppKey())
                .setPurchasesUpdatedListener(configuration.getPurchasesUpdatedListener())
                .setServiceZone(configuration.getServiceZone())
                .build();
    }

    public static class Builder {

        private final Context context;

        private String appKey;

        private PurchasesUpdatedListener purchasesUpdatedListener;

        private ServiceZone serviceZone;

        public Builder(Context context) {
            this.context = context;
            // REAL is only a default: setServiceZone(null) overrides it, and build then rejects
            // the null zone.
            this.serviceZone = ServiceZone.REAL;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setPurchasesUpdatedListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
            return this;
        }

        public Builder setServiceZone(ServiceZone serviceZone) {
            this.serviceZone = serviceZone;
            return this;
        }

        /**
         * Throws if the app key is null or empty, or the listener or zone is null; the context is
         * passed through without a check.
         */
        public GoogleIapService build() {
            Validate.notNullOrEmpty(appKey, "App key cannot be null or empty.");
            Validate.notNull(purchasesUpdatedListener, "Purchases updated listener cannot be null.");
            Validate.notNull(serviceZone, "Service zone cannot be null.");
            return new GoogleBillingService(context, appKey, purchasesUpdatedListener, serviceZone);
        }
    }
}
