/*
 * Runs one in-app purchase session from start to end under Robolectric. It starts the IAP server,
 * points the REAL zone's two system properties at its address, and builds an Activity. Then it
 * initializes the SDK core, sets a user ID and initializes ToastIap. Every listener writes into
 * one shared AtomicReference. After each call, await runs the main looper until that reference is
 * set, then prints the value and clears it. So the product query, the purchase flow and the two
 * purchase queries run strictly one after another, and each waits for its own answer before the
 * next call starts.
 */
package com.pridalio.android.iap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cynovio.android.CynoVioSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.iap.MobillServer;

/**
 * An app's part with the Google store module: start the SDK core and the purchase library, then
 * query and buy. The IAP server (stubs.iap.MobillServer) and the Play Store (the stand-in
 * BillingClient) are stand-ins; both sell the products of stubs/data/iap-catalog.json. The store
 * stand-in answers unpaid, so the purchase ends USER_CANCELED and no purchases are listed; only
 * the tests' own calls make a purchase paid (GoogleIapTest).
 *
 * <pre>mvn -B test -Dtest=IapExample</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class IapExample {

    @Test
    public void run() throws Exception {
        // the stand-ins: the IAP server's address for the REAL zone and its acceleration domain
        String url = MobillServer.start();
        // Both properties are set before ToastIap.initialize. The configuration built below never
        // calls setServiceZone, so it keeps its REAL default.
        System.setProperty("mobill.url.real", url);
        System.setProperty("mobill.url.real.acceleration", url);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // the app: SDK core, user ID, purchase library with the store code "GG"
        CynoVioSdk.initialize(activity.getApplicationContext());
        CynoVioSdk.setUserId("user-1");
        // Holds the latest answer from any listener. await reads it and sets it back to null, so
        // each following call starts from an empty slot.
        final AtomicReference<Object> answer = new AtomicReference<>();
        // Registered before initialize, so it is in place for launchPurchaseFlow. The purchase
        // outcome arrives here as a list of IapPurchaseResult, and that list is what await returns
        // after the purchase call.
        ToastIap.registerPurchasesUpdatedListener(new IapService.PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(List<IapPurchaseResult> results) {
                answer.set(results);
            }
        });
        ToastIap.initialize(ToastIapConfiguration.newBuilder(activity)
                .setAppKey("example-app-key").setStoreCode("GG").build());
        System.out.println("initialize -> isInitialized " + ToastIap.isInitialized());

        ToastIap.queryProductDetails(activity, new IapService.ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(IapResult result, List<IapProductDetails> details,
                                                 List<IapProduct> invalidProducts) {
                answer.set(result + "\n  details: " + details + "\n  invalid: " + invalidProducts);
            }
        });
        // await gives null if no listener answered within its time limit, and that null is what
        // gets printed.
        System.out.println("queryProductDetails -> " + await(answer));

        IapPurchaseFlowParams gems = IapPurchaseFlowParams.newBuilder().setProductId("gem_100").build();
        ToastIap.launchPurchaseFlow(activity, gems);
        System.out.println("launchPurchaseFlow(gem_100) -> " + await(answer));

        IapService.PurchasesResponseListener purchasesListener = new IapService.PurchasesResponseListener() {
            @Override
            public void onPurchasesResponse(IapResult result, List<IapPurchase> list) {
                answer.set(result + "\n  purchases: " + list);
            }
        };
        // The same listener object serves both purchase queries. This works because await clears
        // the shared reference between the two calls.
        ToastIap.queryConsumablePurchases(activity, purchasesListener);
        System.out.println("queryConsumablePurchases -> " + await(answer));
        ToastIap.queryActivatedPurchases(activity, purchasesListener);
        System.out.println("queryActivatedPurchases -> " + await(answer));
        MobillServer.stop();
    }

    /** Lets the main looper run (the store answers there) until a listener has answered. */
    private static Object await(AtomicReference<Object> answer) throws InterruptedException {
        // Runs at most 1000 rounds of idle plus a 10 ms sleep, which is at least 10 seconds. It
        // stops as soon as any listener has stored a value.
        for (int i = 0; i < 1000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // getAndSet(null) returns the answer and empties the slot in one step. When the loop ran
        // out without an answer it returns null.
        return answer.getAndSet(null);
    }
}
