/*
 * Checks how SdkBillingClient's blocking calls report store failures and how ResultConverter maps
 * billing response codes to IapResult codes. A client that was never connected is asked for SKU
 * details. The call helper runs that request on its own thread, while the test thread idles the
 * main looper where the store's answer is delivered.
 */
package com.pridalio.android.iap.google.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pridalio.android.iap.IapException;
import com.pridalio.android.iap.IapResult;
import com.pridalio.android.iap.google.billing.api.SkuDetailsQuery;
import com.pridalio.android.iap.google.util.ResultConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkBillingClientTest {

    /**
     * A store answer other than OK ends a blocking call with a BillingException, which becomes the
     * IapResult code the store's response code maps to, keeping the exception as its cause.
     */
    @Test
    public void storeFailuresBecomeIapResults() throws Exception {
        // not connected yet: the store answers SERVICE_DISCONNECTED
        SdkBillingClient client = new SdkBillingClient(RuntimeEnvironment.getApplication(),
                (code, purchases) -> { });
        try {
            call(() -> client.querySkuDetails(SkuDetailsQuery.builder()
                    .setSkus(Arrays.asList("gem_100")).setProductType("inapp").build()));
            fail();
        } catch (BillingException e) {
            IapException iap = ResultConverter.toIapException(e);
            assertEquals(IapResult.SERVICE_DISCONNECTED, iap.getResult().getCode());
            // The IapResult keeps the BillingException itself as its cause, not a copy.
            assertSame(e, iap.getResult().getCause());
        }
        // SERVICE_TIMEOUT and codes IapResult has no name for
        assertEquals(IapResult.SERVICE_UNAVAILABLE, ResultConverter.toIapResult(-3).getCode());
        assertEquals(IapResult.UNDEFINED_ERROR, ResultConverter.toIapResult(12).getCode());
    }

    /** Runs a blocking call off the main thread while the main looper delivers the store's answer. */
    private static <T> T call(Callable<T> blocking) throws Exception {
        // The call blocks until the store answers on the main looper; run on the test thread, it
        // would block the only thread that idles that looper.
        FutureTask<T> task = new FutureTask<>(blocking);
        new Thread(task).start();
        // Up to 500 rounds of 10 ms, about 5 seconds, then one more second in get; a call still
        // running then ends in TimeoutException.
        for (int i = 0; i < 500 && !task.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        try {
            return task.get(1, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwraps the ExecutionException, so the test's catch sees the BillingException the
            // call threw.
            throw (Exception) e.getCause();
        }
    }
}
