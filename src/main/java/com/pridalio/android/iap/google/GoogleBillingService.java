/*
 * Implements the Google IAP service on top of BillingHelper, moving each blocking operation onto a
 * lazily created single-thread executor and posting results back to the UI thread. Because tasks
 * run one at a time in submission order, setup, restores, queries and purchase updates never
 * overlap. The user ID is captured when each request starts, so later changes do not affect queued
 * work. Purchase flow failures and Google purchase updates both reach the
 * PurchasesUpdatedListener, while queries answer through per-call listeners. Setting a user ID
 * after setup, or before setup finishes, triggers a purchase restore.
 */
package com.pridalio.android.iap.google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.iap.IapException;
import com.pridalio.android.iap.IapLog;
import com.pridalio.android.iap.IapProduct;
import com.pridalio.android.iap.IapProductDetails;
import com.pridalio.android.iap.IapPurchase;
import com.pridalio.android.iap.IapPurchaseFlowParams;
import com.pridalio.android.iap.IapPurchaseResult;
import com.pridalio.android.iap.IapResult;
import com.pridalio.android.iap.google.billing.api.BillingListener;
import com.pridalio.android.iap.google.billing.api.PurchaseData;
import com.pridalio.android.module.ModuleRegistry;
import com.pridalio.android.util.UiThreadHelper;
import com.pridalio.android.util.Validate;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 구글에서 제공하는 공식 Library가 구현되어 있는 구글 결제서비스에 대한 구현 클래스
 */
class GoogleBillingService extends GoogleIapService implements BillingListener {

    /**
     * Log tag shared by every message from this service.
     */
    private static final String TAG = "GoogleIapService";

    /**
     * Kept as given; it is used for module registration, while BillingHelper keeps its own
     * application context.
     */
    private final Context context;

    // 구글에서 제공하는 billing Library API 사용을 돕는 Helper 클래스
    private final BillingHelper billingHelper;

    // 인앱 결제 시스템에 로그인한 사용자 ID
    private String userId;

    // 비동기 작업을 위한 쓰레드 핸들러
    private ExecutorService executor;

    /**
     * Becomes true once setup reports a result, whether it succeeded or failed, and is cleared by
     * dispose; setUserId checks it before restoring.
     */
    private boolean setupFinished;

    /**
     * Receives purchase flow failures and purchase updates; set to null by dispose, after which
     * the queued deliveries that check it are skipped.
     */
    private PurchasesUpdatedListener purchasesListener;

    /**
     * Passes itself as the BillingListener, so Google purchase updates arrive in
     * onBillingPurchasesUpdated.
     */
    GoogleBillingService(Context context, String appKey, PurchasesUpdatedListener listener,
                         ServiceZone serviceZone) {
        this.context = context;

        // 구글 빌링클라이언트와 모빌클라이언트를 사용하기 위해 BillingHelper 를 생성한다.
        billingHelper = new BillingHelper(context, appKey, serviceZone, this);
        purchasesListener = listener;
    }

    @Override
    public void startSetup(final SetupFinishedListener listener) {
        IapLog.d(TAG, "Start setup the google billing service.\n"
                + "- appKey: " + billingHelper.getAppKey() + "\n"
                + "- serviceZone: " + billingHelper.getServiceZone());

        // Must be called on the UI thread; the actual setup is moved to the executor because
        // BillingHelper.setupBilling refuses the UI thread.
        Validate.runningOnUiThread(
                "GoogleIapService#startSetup() method should be called from the UI thread");

        // 설정 완료 후 사용할 현재 사용자 ID 보관
        final String userId = this.userId;
        // Logs a failed setup, marks setup finished, restores for the user ID captured at
        // startSetup, then reports; the restore is queued on the executor before the listener
        // runs.
        final SetupFinishedListener setupListener = new SetupFinishedListener() {
            @Override
            public void onSetupFinished(IapResult result) {
                if (result.isSuccess()) {
                    IapLog.i(TAG, "Billing setup was successful.");
                } else {
                    IapLog.e(TAG, "Failed to billing setup: " + result);
                    IapException exception = new IapException(result);
                    // BillingClient 설정 실패 로그
                    GoogleIapLogger.log(billingHelper, "SETUP", exception.getMessage(), userId,
                            exception.getResult());
                }

                setupFinished = true;
                if (!TextUtils.isEmpty(userId)) {
                    // SDK 초기화 시점에 사용자 아이디가 설정되어 있다면 결제 복원을 실행한다.
                    restorePurchases(userId);
                }

                // 리스너에 설정 결과 전달
                listener.onSetupFinished(result);
            }
        };
        // BillingHelper 의 설정은 UI 스레드 밖에서 실행해야 하므로 executor 에서 시작한다.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                billingHelper.setupBilling(setupListener);
            }
        });

        // Registration happens as soon as setup is queued, without waiting for its result.
        ModuleRegistry.register(context, "iap-google");
    }

    @Override
    public void dispose() {
        // 구글 결제 서비스 소멸에 관한 로그 기록
        IapLog.i(TAG, "Dispose the google billing service.");

        // Drops the listener first, so results from tasks that are still running are not delivered
        // after dispose.
        Validate.runningOnUiThread(
                "GoogleIapService#dispose() method should be called from the UI thread");

        setupFinished = false;
        purchasesListener = null;
        if (executor != null) {
            // shutdownNow discards queued tasks and interrupts the running one, which surfaces as
            // InterruptedException inside BillingHelper calls.
            executor.shutdownNow();
            executor = null;
        }

        // 구글 결제 라이브러리 클라이언트 연결 해제 처리 (UI 스레드 밖, 새 executor 에서 실행 후 종료)
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                billingHelper.disconnect();
            }
        });
        // A fresh executor runs only the disconnect; shutdown lets that queued task finish, and
        // clearing the field makes the next call create a new executor.
        executor.shutdown();
        executor = null;

        // 서비스 인스턴스가 재사용될 수 있도록 로그인 사용자 정보를 초기화한다.
        userId = null;
    }

    /**
     * TextUtils.equals treats two nulls as equal; an unchanged ID, including setting the same ID
     * twice, never triggers a restore.
     */
    @Override
    public void setUserId(String userId) {
        // 로그에 사용자 ID 설정 정보 남기기
        IapLog.d(TAG, "Set the user id: " + userId);

        if (TextUtils.equals(this.userId, userId)) {
            // 이전 설정값과 변경이 없다면 복원 작업을 하지 않는다.
            return;
        }

        this.userId = userId;
        // Before setup finishes only the field is stored; an empty or null ID never restores.
        if (setupFinished && !TextUtils.isEmpty(userId)) {
            // 설정이 끝난 상태에서 사용자 아이디가 바뀌면 결제 복원을 실행한다.
            restorePurchases(userId);
        }
    }

    /**
     * Reprocesses purchases of both Google request types for the given user on the executor; an
     * IapException ends the attempt without any report.
     */
    private void restorePurchases(final String userId) {
        Runnable restoreRunnable = new Runnable() {
            @Override
            public void run() {
                String[] productTypes = new String[]{
                        "inapp",
                        "subs"};

                try {
                    ReprocessPurchasesTask task = new ReprocessPurchasesTask(
                            billingHelper, productTypes, userId);
                    task.reprocessPurchases();
                } catch (IapException e) {
                    // 복원 실패는 무시한다.
                }
            }
        };

        // Executor 인스턴스의 executor 실행
        getExecutor().execute(restoreRunnable);
    }

    @Override
    public String getUserId() {
        return userId;
    }

    /**
     * On failure the details and invalid-product lists stay null, and the result comes from the
     * exception; the listener is always called on the UI thread.
     */
    @Override
    public void queryProductDetails(Activity activity, final ProductDetailsResponseListener listener) {
        IapLog.i(TAG, "Query the product details.");

        // 현재 userId 를 저장해 둔다.
        final String userId = this.userId;
        Runnable queryProductDetails = new Runnable() {
            @Override
            public void run() {
                List<IapProductDetails> details = null;
                List<IapProduct> invalidProducts = null;
                IapResult result = IapResult.newSuccess("Product details query was successful.");

                try {
                    QueryProductsDetailsTask task = new QueryProductsDetailsTask(billingHelper, userId);
                    QueryProductsDetailsTask.ProductDetailsResult detailsResult
                            = task.queryProductsDetails();
                    details = detailsResult.getDetails();
                    invalidProducts = detailsResult.getInvalidProducts();
                } catch (IapException e) {
                    result = e.getResult();
                }

                final IapResult finalResult = result;
                final List<IapProductDetails> finalDetails = details;
                final List<IapProduct> finalInvalidProducts = invalidProducts;
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProductDetailsResponse(finalResult, finalDetails, finalInvalidProducts);
                    }
                });
            }
        };

        getExecutor().execute(queryProductDetails);
    }

    /**
     * Only failures are reported here, as one IapPurchaseResult to purchasesListener; a launched
     * flow's outcome is expected through onBillingPurchasesUpdated.
     */
    @Override
    public void launchPurchaseFlow(final Activity activity, final IapPurchaseFlowParams params) {
        // 주어진 구매 플로우 파라미터에 대한 내용 로그 남기기
        IapLog.d(TAG, "Launch the purchase flow: " + params);

        // 주어진 activity 와 userId 를 저장해 둔다.
        final String userId = this.userId;
        Runnable launchPurchaseFlow = new Runnable() {
            @Override
            public void run() {
                try {
                    LaunchPurchaseFlowTask task = new LaunchPurchaseFlowTask(activity, billingHelper, userId, params);
                    task.launchPurchaseFlow();
                } catch (IapException e) {
                    final IapPurchaseResult purchaseResult = new IapPurchaseResult(e);
                    UiThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (purchasesListener != null) {
                                purchasesListener.onPurchasesUpdated(Collections.singletonList(purchaseResult));
                            }
                        }
                    });
                }
            }
        };

        getExecutor().execute(launchPurchaseFlow);
    }

    /**
     * The purchases list is null when the query fails; success and failure both reach the listener
     * on the UI thread.
     */
    @Override
    public void queryConsumablePurchases(Activity activity, final PurchasesResponseListener listener) {
        IapLog.i(TAG, "Query the consumable purchases.");

        // 현재 userId 를 저장해 둔다.
        final String userId = this.userId;
        Runnable queryConsumablePurchases = new Runnable() {
            @Override
            public void run() {
                IapResult result;
                List<IapPurchase> purchases = null;

                try {
                    // 서버에 미처리된 소비성 구매 데이터 요청
                    QueryConsumablePurchasesTask task
                            = new QueryConsumablePurchasesTask(billingHelper, userId);
                    purchases = task.queryConsumablePurchases();
                    result = IapResult.newSuccess("Consumable purchases query was successful.");
                } catch (IapException e) {
                    // 구매 데이터 요청 실패
                    result = e.getResult();
                }

                // UI 스레드에 요청 결과를 전달
                final IapResult finalResult = result;
                final List<IapPurchase> finalPurchases = purchases;
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPurchasesResponse(finalResult, finalPurchases);
                    }
                });
            }
        };

        getExecutor().execute(queryConsumablePurchases);
    }

    /**
     * Same delivery rules as queryConsumablePurchases, using the server's activated purchases.
     */
    @Override
    public void queryActivatedPurchases(Activity activity, final PurchasesResponseListener listener) {
        IapLog.i(TAG, "Query the activated purchases.");

        // 현재 userId 를 저장해 둔다.
        final String userId = this.userId;
        Runnable queryActivatedPurchases = new Runnable() {
            @Override
            public void run() {
                IapResult result;
                List<IapPurchase> purchases = null;
                try {
                    // 서버에 활성화된 구매 데이터 요청
                    QueryActivatedPurchasesTask task
                            = new QueryActivatedPurchasesTask(billingHelper, userId);
                    purchases = task.queryActivatedPurchases();
                    result = IapResult.newSuccess("Activated purchases query was successful.");
                } catch (IapException e) {
                    result = e.getResult();
                }

                // UI 스레드에 요청 결과를 전달
                final IapResult finalResult = result;
                final List<IapPurchase> finalPurchases = purchases;
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPurchasesResponse(finalResult, finalPurchases);
                    }
                });
            }
        };

        getExecutor().execute(queryActivatedPurchases);
    }

    /**
     * The user ID is read when the callback arrives, not when the purchase flow started, so a user
     * change in between attributes the purchase to the new ID.
     */
    @Override
    public void onBillingPurchasesUpdated(final int responseCode, final List<PurchaseData> purchases ) {
        IapLog.d(TAG, "Purchases updated.\n"
                + "- responseCode: " + responseCode + "\n"
                + "- purchases: " + purchases);

        // onPurchasesUpdated 콜백이 호출됬을때 인스턴스에 담아 둔 userId 를 사용한다.
        final String userId = this.userId;
        Runnable updatePurchases = new Runnable() {
            @Override
            public void run() {
                // Runs on the executor after any earlier tasks; its results go to
                // purchasesListener only if the service has not been disposed by then.
                UpdatePurchasesTask task = new UpdatePurchasesTask(billingHelper, userId, responseCode, purchases);
                final List<IapPurchaseResult> purchaseResults = task.updatePurchases();

                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (purchasesListener != null) {
                            purchasesListener.onPurchasesUpdated(purchaseResults);
                        }
                    }
                });
            }
        };

        getExecutor().execute(updatePurchases);
    }

    /**
     * Not synchronized; the executor is created on first use and again after dispose clears it.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
