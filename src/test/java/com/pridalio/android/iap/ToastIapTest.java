/*
 * Checks two static behaviours of ToastIap that need no store. First, initialize rejects every
 * store code other than the supported ones with an IllegalArgumentException that quotes the code,
 * and the query and purchase calls throw IllegalStateException while no service exists. Second,
 * the test reads the private purchasesUpdatedListener by reflection and calls it as the store
 * service would. This shows how registered listeners receive updates and how they are removed.
 */
package com.pridalio.android.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToastIapTest {

    @Test
    public void unsupportedStoreCodesAreRefusedAndCallsWithoutServiceToo() {
        Context context = RuntimeEnvironment.getApplication();
        // ONESTORE and REDBEANCC name modules this tree does not hold
        for (String storeCode : new String[]{"ONESTORE", "redbeancc", "XX", null}) {
            try {
                ToastIap.initialize(ToastIapConfiguration.newBuilder(context)
                        .setAppKey("app-key").setStoreCode(storeCode).build());
                fail(storeCode + " accepted");
            } catch (IllegalArgumentException e) {
                // The code is quoted as given, so null yields the message "\"null\" is not
                // supported store code." by string concatenation; lower-case "redbeancc" is
                // refused just like "XX".
                assertEquals("\"" + storeCode + "\" is not supported store code.", e.getMessage());
            }
        }
        // no service was created, as before any initialize
        Runnable[] calls = {
                () -> ToastIap.queryProductDetails(null, (result, details, invalid) -> { }),
                () -> ToastIap.launchPurchaseFlow(null,
                        IapPurchaseFlowParams.newBuilder().setProductId("p").build()),
                () -> ToastIap.queryConsumablePurchases(null, (result, purchases) -> { }),
                () -> ToastIap.queryActivatedPurchases(null, (result, purchases) -> { }),
        };
        // Each call gets a null activity. The IllegalStateException must come before the activity
        // or callback is touched, which shows the refused initializations left no service.
        for (Runnable call : calls) {
            try {
                call.run();
                fail("call accepted without a service");
            } catch (IllegalStateException expected) {
            }
        }
    }

    @Test
    public void listenerRegisteredTwiceIsCalledTwiceAndRemovedOncePerCall() throws Exception {
        // the listener ToastIap hands to the store service through IapConfiguration
        Field field = ToastIap.class.getDeclaredField("purchasesUpdatedListener");
        field.setAccessible(true);
        // The static field is read with a null receiver; it is the listener that passes each
        // update on to every registered listener.
        IapService.PurchasesUpdatedListener service = (IapService.PurchasesUpdatedListener) field.get(null);
        List<IapPurchaseResult> update = Collections.singletonList(
                new IapPurchaseResult(new IapResult(IapResult.USER_CANCELED)));
        final List<List<IapPurchaseResult>> received = new ArrayList<>();
        IapService.PurchasesUpdatedListener listener = received::add;

        // The same listener registered twice holds two entries, so one update reaches it twice.
        // received grows to 2, and the list it got is the same instance that was dispatched.
        ToastIap.registerPurchasesUpdatedListener(listener);
        ToastIap.registerPurchasesUpdatedListener(listener);
        service.onPurchasesUpdated(update);
        assertEquals(2, received.size());
        assertSame(update, received.get(0));

        // Each unregister removes one entry only. After the first call one update adds 1 (3 in
        // all); after the second, nothing more is added.
        ToastIap.unregisterPurchasesUpdatedListener(listener);
        service.onPurchasesUpdated(update);
        assertEquals(3, received.size());

        ToastIap.unregisterPurchasesUpdatedListener(listener);
        service.onPurchasesUpdated(update);
        assertEquals(3, received.size());

        // a listener that unregisters itself as it is called: the ones after it still get the update
        ToastIap.registerPurchasesUpdatedListener(new IapService.PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(List<IapPurchaseResult> results) {
                ToastIap.unregisterPurchasesUpdatedListener(this);
            }
        });
        ToastIap.registerPurchasesUpdatedListener(listener);
        // The self-removing listener was registered first and removes itself during dispatch; the
        // iteration must survive that, so listener still gets the update and received reaches 4.
        service.onPurchasesUpdated(update);
        assertEquals(4, received.size());
        // The self-removing listener is already gone, so this leaves the static listener list as
        // it was before the test.
        ToastIap.unregisterPurchasesUpdatedListener(listener);
    }
}
