package com.pridalio.android.iap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pridalio.android.LocalBroadcastHelper;
import com.cynovio.android.CynoVioSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 인앱 결제를 구현하기 위한 기능을 제공하는 클래스 입니다.
 * <b>ToastIap.initialize()</b> 호출 후, 이 클래스에 정의된 기능을 사용할 수 있습니다. <br><br>
 * <b>구매 완료 이벤트 처리</b>
 * 구매 요청하면 결과는 {@link ToastIap#registerPurchasesUpdatedListener}로 등록한
 * {@link IapService.PurchasesUpdatedListener}를 통해 전달됩니다.
 */
public class ToastIap {

    private static final String TAG = "ToastIap";

    private static Context context;

    private static IapService service;

    private static boolean initialized;

    /**
     * ArrayList allows duplicates, so a listener registered twice is called twice per update.
     */
    private static final List<IapService.PurchasesUpdatedListener> listeners = new ArrayList<IapService.PurchasesUpdatedListener>();

    /**
     * Fans each update out to registered listeners in registration order, under the list lock.
     * Register and unregister calls from other threads wait until delivery ends; those a listener
     * makes as it is called take effect from the next update.
     */
    private static final IapService.PurchasesUpdatedListener purchasesUpdatedListener = new IapService.PurchasesUpdatedListener() {

        @Override
        public void onPurchasesUpdated(List<IapPurchaseResult> results) {
            synchronized (listeners) {
                for (IapService.PurchasesUpdatedListener listener : new ArrayList<IapService.PurchasesUpdatedListener>(listeners)) {
                    listener.onPurchasesUpdated(results);
                }
            }
        }
    };

    private static final BroadcastReceiver userIdChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            IapLog.i(TAG, "User id changed.");
            // Uses the same monitor as the static synchronized methods, so the user ID update
            // cannot interleave with initialize or dispose.
            synchronized (ToastIap.class) {
                if (service != null) {
                    service.setUserId(CynoVioSdk.getUserId());
                }
            }
        }
    };

    /**
     * 인앱 결제 서비스를 초기화 하고, {@link ToastIap} 사용 준비를 합니다.
     * 서비스 설정에 실패하면 오류 로그를 출력합니다.
     *
     * @param configuration 인앱 결제 서비스 구성
     */
    public static synchronized void initialize(ToastIapConfiguration configuration) {
        IapLog.i(TAG, "Initialize the TOAST In-app purchase service.");
        IapLog.d(TAG, configuration.toString());
        // Re-initializing disposes the previous service first. This runs before context is
        // replaced, so the receiver is unregistered from the context it was registered with.
        if (service != null) {
            IapLog.w(TAG, "Service is already valid.");
            dispose();
        }
        context = configuration.getContext();
        // An unsupported store code throws here. The old service was already disposed, so service
        // stays null and later calls fail in getService.
        service = IapServices.newService(IapConfiguration.newBuilder(configuration.getContext())
                .setAppKey(configuration.getAppKey())
                .setStoreCode(configuration.getStoreCode())
                .setServiceZone(configuration.getServiceZone())
                .setPurchasesUpdatedListener(purchasesUpdatedListener)
                .build());
        // The user ID is set before setup starts, so the service has it from the first request.
        service.setUserId(CynoVioSdk.getUserId());

        // This action string must match the one the SDK broadcasts, or user ID changes are not
        // forwarded.
        IntentFilter idChangedFilter = new IntentFilter("com.pridalio.core.USER_ID_CHANGED");
        LocalBroadcastHelper.getInstance(context).registerReceiver(userIdChangedReceiver, idChangedFilter);

        service.startSetup(new IapService.SetupFinishedListener() {

            @Override
            public void onSetupFinished(IapResult result) {
                if (result.isSuccess()) {
                    IapLog.d(TAG, "In-app purchase service setup process successful.");
                } else {
                    IapLog.e(TAG, "Failed to setup in-app purchase service: " + result.toJsonPrettyString());
                }
            }
        });
        // Set once setup has been started. A failed setup is only logged and does not clear this
        // flag.
        initialized = true;
    }

    /**
     * 초기화 여부를 반환 합니다.
     */
    public static synchronized boolean isInitialized() {
        return initialized;
    }

    private static synchronized void dispose() {
        IapLog.i(TAG, "Dispose the In-app purchase service.");

        if (context != null) {
            LocalBroadcastHelper.getInstance(context).unregisterReceiver(userIdChangedReceiver);
        }
        if (service != null) {
            service.dispose();
            service = null;
        }
    }

    /**
     * 구매 완료 리스너를 등록 합니다.
     * 구매에 성공하면 이 리스너를 거쳐 성공처리 할 수 있습니다.
     *
     * @param listener 구매 완료 리스너
     */
    public static void registerPurchasesUpdatedListener(IapService.PurchasesUpdatedListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * 구매 완료 리스너 등록 해제를 합니다.
     *
     * @param listener 구매 완료 리스너
     */
    public static void unregisterPurchasesUpdatedListener(IapService.PurchasesUpdatedListener listener) {
        synchronized (listeners) {
            // Removes one occurrence, so a listener registered twice needs two unregister calls.
            listeners.remove(listener);
        }
    }

    /**
     * 상품 정보를 조회합니다.
     * 결과는 {@link IapService.ProductDetailsResponseListener}를 통해 수신할 수 있습니다.
     *
     * @param activity 현재 노출된 액티비티 객체
     * @param listener 상품 정보 응답 콜백 객체
     */
    public static synchronized void queryProductDetails(Activity activity, IapService.ProductDetailsResponseListener listener) {
        getService().queryProductDetails(activity, listener);
    }

    /**
     * 구매 결제 요청을 시작합니다.
     * 결과는 {@link IapService.PurchasesUpdatedListener} 로 전달 받게 됩니다.
     *
     * @param activity 현재 노출된 액티비티 객체
     * @param params 결제를 위한 파라미터 객체
     */
    public static synchronized void launchPurchaseFlow(Activity activity, IapPurchaseFlowParams params) {
        getService().launchPurchaseFlow(activity, params);
    }

    /**
     * 소모성 상품 조회를 위한 API 입니다. <br>
     * 미반환된 구매 내역을 조회 합니다.
     *
     * @param activity 현재 화면에 노출된 액티비티 객체
     * @param listener 구매 조회 결과 응답 콜백 객체
     */
    public static synchronized void queryConsumablePurchases(Activity activity, IapService.PurchasesResponseListener listener) {
        getService().queryConsumablePurchases(activity, listener);
    }

    /**
     * 활성된 구독 상품 조회를 위한 API 입니다. <br>
     * 현재 동작 중인 구독 상품들의 구매 내역을 조회합니다.
     *
     * @param activity 현재 화면에 노출된 액티비티 객체
     * @param listener 구매 내역 조회 응답 콜백 객체
     */
    public static synchronized void queryActivatedPurchases(Activity activity, IapService.PurchasesResponseListener listener) {
        getService().queryActivatedPurchases(activity, listener);
    }

    /**
     * 현재 사용자 ID를 설정한 스토어 서비스를 반환 합니다.
     *
     * @return 스토어 서비스
     */
    static synchronized IapService getService() {
        // Every public query and purchase call throws IllegalStateException until initialize has
        // created a service.
        if (service == null) {
            throw new IllegalStateException("The service is not valid. You must activate the service by calling ToastIap.startSetup().");
        }
        // Refreshes the user ID on every call, even when no change broadcast arrived.
        service.setUserId(CynoVioSdk.getUserId());
        return service;
    }
}
