/*
 * Exercises MobillClient against MobillServer over HTTP. Each endpoint is called once in its
 * blocking form and once in its async form, then the error paths are checked. setUp points
 * mobill.url.real at the server, clears the acceleration address, resets the server's data and
 * builds a client for APP_KEY and store GG. Blocking calls throw MobillException; async calls
 * report a MobillResult and a value to Answer, whose latch lets the test wait. Most checks also
 * pass each failure through MobillResultConverter to confirm the IapResult code the IAP layer will
 * see.
 */
package com.pridalio.android.iap.mobill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pridalio.android.iap.IapException;
import com.pridalio.android.iap.IapResult;
import com.pridalio.android.iap.util.MobillResultConverter;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.iap.MobillServer;

/**
 * MobillClient against the IAP server stand-in: each call blocking and async, then the error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class MobillClientTest {

    /**
     * The key MobillServer answers normally; appChecks uses other keys to reach its refusals.
     */
    private static final String APP_KEY = "example-app-key";
    private static final String USER = "user-1";

    private String serverUrl;
    private MobillClient client;

    @Before
    public void setUp() throws IOException {
        serverUrl = MobillServer.start();
        MobillServer.reset();
        // The address is read at call time, not at build time: httpFailureAndUnparsableBody
        // changes it after the client exists and the next call follows it.
        System.setProperty("mobill.url.real", serverUrl);
        // Cleared so that an acceleration address set by an earlier test cannot be picked up.
        System.clearProperty("mobill.url.real.acceleration");
        client = client(APP_KEY, "GG");
    }

    @Test
    public void queryProductDetails() throws Exception {
        final List<MobillProductDetails> details = client.queryProductDetails(false);
        final List<String> ids = new ArrayList<String>();
        for (MobillProductDetails detail : details) {
            ids.add(detail.getId());
        }
        // Nothing is filtered here: the deactivated old_pack is listed, in server order, with
        // isActivated false.
        assertEquals(Arrays.asList("gem_100", "vip_month", "old_pack", "coming_soon", "lifetime_pass"), ids);
        assertEquals("1000001", details.get(0).getSequence());
        assertEquals("CONSUMABLE", details.get(0).getType());
        assertTrue(details.get(0).isActivated());
        assertFalse(details.get(2).isActivated());

        final Answer answer = new Answer();
        client.queryProductDetailsAsync(answer, true);
        assertTrue(answer.await().result.isSuccess());
        // Lists from two separate requests compare equal, so MobillProductDetails compares by
        // value.
        assertEquals(details, answer.value);
    }

    @Test
    public void reservePurchase() throws Exception {
        final ReservationInfo info = client.reservePurchase(reservation("gem_100"));
        assertEquals("com.up.ads", info.getPackageName());
        assertEquals("gem_100", info.getProductId());
        assertEquals("1000001", info.getProductSequence());
        // Every reservation gets its own payment sequence and access token, which status changes
        // and consumption need later.
        assertFalse(info.getPaymentSequence().isEmpty());
        assertFalse(info.getAccessToken().isEmpty());

        final Answer answer = new Answer();
        client.reservePurchaseAsync(reservation("vip_month"), answer);
        assertTrue(answer.await().result.isSuccess());
        final ReservationInfo second = (ReservationInfo) answer.value;
        assertEquals("1000002", second.getProductSequence());
        assertNotEquals(info.getPaymentSequence(), second.getPaymentSequence());
    }

    /** Unpaid: an error header with a traceError; paid by the test: the verified purchase. */
    @Test
    public void verifyPurchase() throws Exception {
        // The same params are used unpaid and paid, so the only difference is the server's paid
        // set.
        final VerificationParams params = verification("gem_100", "token-1");
        try {
            client.verifyPurchase(params);
            fail();
        } catch (MobillException e) {
            assertEquals(MobillResult.FAIL_PROCESS_VERIFY, e.getResult().getCode());
            // An error header with a traceError arrives as a MobillTraceException cause, and the
            // converter maps the code to VERIFY_PURCHASE_FAILED.
            assertTrue(e.getCause() instanceof MobillTraceException);
            assertEquals(IapResult.VERIFY_PURCHASE_FAILED,
                    MobillResultConverter.newException(e).getResult().getCode());
        }
        Answer answer = new Answer();
        client.verifyPurchaseAsync(params, answer);
        assertEquals(MobillResult.FAIL_PROCESS_VERIFY, answer.await().result.getCode());
        // An async failure carries only the code; the value is null.
        assertNull(answer.value);

        MobillServer.setPaid("token-1");
        final MobillPurchase purchase = client.verifyPurchase(params);
        assertEquals("com.up.ads", purchase.getPackageName());
        assertEquals(USER, purchase.getUserId());
        assertEquals("gem_100", purchase.getProductId());
        assertEquals("CONSUMABLE", purchase.getProductType());
        assertEquals("token-1", purchase.getPaymentId());
        // The price is parsed to a float and compared with a tolerance of 0.001.
        assertEquals(1.99f, purchase.getPrice(), 0.001f);
        assertEquals("USD", purchase.getPriceCurrencyCode());
        assertFalse(purchase.getPaymentSequence().isEmpty());
        assertFalse(purchase.getAccessToken().isEmpty());
        assertTrue(purchase.getPurchaseTime() > 0);

        answer = new Answer();
        client.verifyPurchaseAsync(params, answer);
        assertTrue(answer.await().result.isSuccess());
        // Verifying the same token again succeeds and returns a purchase equal to the first.
        assertEquals(purchase, answer.value);
    }

    /** Consumable list and consume: verified consumables are listed until consumed, once. */
    @Test
    public void consumablePurchasesUntilConsumed() throws Exception {
        final MobillPurchase first = paid("gem_100", "token-1");
        final MobillPurchase second = paid("gem_100", "token-2");
        paid("vip_month", "token-3");
        // Only consumables are listed, in verification order; the vip_month subscription is left
        // out.
        assertEquals(Arrays.asList(first, second), client.queryConsumablePurchases(USER));

        client.consumePurchase(consumption(first));
        Answer answer = new Answer();
        client.consumePurchaseAsync(consumption(second), answer);
        assertTrue(answer.await().result.isSuccess());
        // The async consume has reached the server once its answer arrives.
        assertTrue(MobillServer.isConsumed(second.getPaymentSequence()));

        answer = new Answer();
        client.queryConsumablePurchasesAsync(USER, answer);
        assertTrue(answer.await().result.isSuccess());
        assertEquals(Collections.emptyList(), answer.value);

        try {
            // Consuming first a second time fails with ALREADY_CONSUMED, which maps to
            // PURCHASE_ALREADY_CONSUMED.
            client.consumePurchase(consumption(first));
            fail();
        } catch (MobillException e) {
            assertEquals(MobillResult.ALREADY_CONSUMED, e.getResult().getCode());
            assertEquals(IapResult.PURCHASE_ALREADY_CONSUMED,
                    MobillResultConverter.newException(e).getResult().getCode());
        }
    }

    @Test
    public void queryActivatedPurchases() throws Exception {
        final MobillPurchase subscription = paid("vip_month", "token-1");
        paid("gem_100", "token-2");
        // Only the subscription is activated, and its expiry lies after its purchase time.
        assertEquals(Collections.singletonList(subscription), client.queryActivatedPurchases(USER));
        assertTrue(subscription.getExpiryTime() > subscription.getPurchaseTime());

        final Answer answer = new Answer();
        client.queryActivatedPurchasesAsync("user-2", answer);
        assertTrue(answer.await().result.isSuccess());
        // A user with no purchases gets a successful empty list, not an error.
        assertEquals(Collections.emptyList(), answer.value);
    }

    @Test
    public void changePurchaseStatus() throws Exception {
        final ReservationInfo info = client.reservePurchase(reservation("gem_100"));
        // The reservation's access token goes with each status change; the server records
        // USER_CLOSE then VERIFY_COMPLETED in call order.
        client.changePurchaseStatus(ChangeStatusParams.newBuilder()
                .setPaymentSequence(info.getPaymentSequence())
                .setPurchaseStatus(ChangeStatusParams.PurchaseStatus.USER_CLOSE)
                .setAccessToken(info.getAccessToken())
                .build());
        final Answer answer = new Answer();
        client.changePurchaseStatusAsync(ChangeStatusParams.newBuilder()
                .setPaymentSequence(info.getPaymentSequence())
                .setPurchaseStatus(ChangeStatusParams.PurchaseStatus.VERIFY_COMPLETED)
                .setAccessToken(info.getAccessToken())
                .build(), answer);
        assertTrue(answer.await().result.isSuccess());
        assertEquals(Arrays.asList("USER_CLOSE", "VERIFY_COMPLETED"),
                MobillServer.getStatusChanges(info.getPaymentSequence()));
    }

    /** An HTTP failure status keeps its code; a 200 body that is not JSON is a DEVELOPER_ERROR. */
    @Test
    public void httpFailureAndUnparsableBody() throws Exception {
        // The extra path makes the server answer 404. The HTTP status becomes the MobillResult
        // code as it is and maps to IapResult.ERROR.
        System.setProperty("mobill.url.real", serverUrl + "/elsewhere");
        assertFailure(404, IapResult.ERROR);

        // Port 0 picks a free loopback port; this server answers 200 with an HTML page on every
        // path.
        final HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", exchange -> {
            final byte[] page = "<html>Maintenance</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        other.start();
        try {
            // The URL is built from the bound address, so host and port match whatever the system
            // chose.
            System.setProperty("mobill.url.real", new URL("http", other.getAddress().getAddress().getHostAddress(),
                    other.getAddress().getPort(), "").toString());
            assertFailure(MobillResult.DEVELOPER_ERROR, IapResult.DEVELOPER_ERROR);
        } finally {
            other.stop(0);
        }
    }

    /** The app checks of the product query, and an error header without a traceError. */
    @Test
    public void appChecks() throws Exception {
        client = client("disabled-app-key", "GG");
        // A disabled app fails with INACTIVATED_APP in both code sets.
        assertFailure(MobillResult.INACTIVATED_APP, IapResult.INACTIVATED_APP);
        client = client("other-package-app-key", "GG");
        assertFailure(MobillResult.DEVELOPER_ERROR, IapResult.DEVELOPER_ERROR);
        // REDBEANCC skips the package check
        assertEquals(0, client("other-package-app-key", "REDBEANCC").queryProductDetails(false).size());

        client = client("unknown-app-key", "GG");
        // VALIDATION_FAILED_APPKEY has no IapResult of its own and maps to ERROR; the null cause
        // shows that the error header had no traceError.
        assertNull(assertFailure(MobillResult.VALIDATION_FAILED_APPKEY, IapResult.ERROR));
    }

    /** The acceleration address is used when enabled; nothing listens there: NETWORK_ERROR. */
    @Test
    public void networkFailure() throws Exception {
        final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final String deadUrl = new URL("http", socket.getInetAddress().getHostAddress(), socket.getLocalPort(), "")
                .toString();
        // Binding port 0 and closing the socket leaves a port with nothing listening, so
        // connections to it fail.
        socket.close();
        System.setProperty("mobill.url.real.acceleration", deadUrl);
        // Enabling acceleration makes the client use the mobill.url.real.acceleration address
        // instead.
        client.setEnabledAccelerationDomain(true);
        // The cause of the NETWORK_ERROR is the IOException from the failed connection.
        assertTrue(assertFailure(MobillResult.NETWORK_ERROR, IapResult.NETWORK_NOT_CONNECTED) instanceof IOException);
        final Answer answer = new Answer();
        client.queryActivatedPurchasesAsync(USER, answer);
        assertEquals(MobillResult.NETWORK_ERROR, answer.await().result.getCode());
        assertNull(answer.value);

        client.setEnabledAccelerationDomain(false);
        // With acceleration off the normal address is used again and all 5 products come back.
        assertEquals(5, client.queryProductDetails(false).size());
    }

    @Test
    public void converterMapsMobillCodes() {
        // Pairs of MobillResult code and expected IapResult code; INVALID_PAYMENT_STATUS falls
        // back to ERROR. Each converted exception must keep the message and the MobillException as
        // its cause.
        final int[][] codes = {
                {MobillResult.NETWORK_ERROR, IapResult.NETWORK_NOT_CONNECTED},
                {MobillResult.INACTIVATED_APP, IapResult.INACTIVATED_APP},
                {MobillResult.DEVELOPER_ERROR, IapResult.DEVELOPER_ERROR},
                {MobillResult.ALREADY_PURCHASED, IapResult.PRODUCT_ALREADY_OWNED},
                {MobillResult.ALREADY_CONSUMED_PAYMENT, IapResult.PURCHASE_ALREADY_CONSUMED},
                {MobillResult.REFUNDED_PAYMENT, IapResult.PURCHASE_ALREADY_REFUNDED},
                {MobillResult.PURCHASE_TOKEN_INVALID, IapResult.VERIFY_PURCHASE_FAILED},
                {MobillResult.MARKET_GOOGLE_INVALID_REQUEST, IapResult.VERIFY_PURCHASE_FAILED},
                {MobillResult.REDBEAN_PURCHASE_CALLBACK_NOT_ARRIVED, IapResult.REDBEAN_PURCHASE_CALLBACK_NOT_ARRIVED},
                {MobillResult.INVALID_PAYMENT_STATUS, IapResult.ERROR},
        };
        for (int[] code : codes) {
            final MobillException cause = new MobillException(code[0], "failed");
            final IapException exception = MobillResultConverter.newException(cause);
            assertEquals(code[1], exception.getResult().getCode());
            assertEquals("failed", exception.getResult().getMessage());
            assertSame(cause, exception.getResult().getCause());
        }
    }

    /** Queries the product details blocking, expects the failure, and returns its cause. */
    private Throwable assertFailure(int mobillCode, int iapCode) {
        try {
            client.queryProductDetails(false);
            fail();
            // Never reached, since fail throws; it only satisfies the method's return type.
            return null;
        } catch (MobillException e) {
            assertEquals(mobillCode, e.getResult().getCode());
            assertEquals(iapCode, MobillResultConverter.newException(e).getResult().getCode());
            return e.getCause();
        }
    }

    private static MobillClient client(String appKey, String storeCode) {
        // The package name is what the server returns as packageName and checks against the app
        // key.
        return new MobillClient.Builder()
                .setAppKey(appKey)
                .setStoreCode(storeCode)
                .setPackageName("com.up.ads")
                .build();
    }

    private static ReservationParams reservation(String productId) {
        return ReservationParams.newBuilder().setProductId(productId).setPrice(1.99f)
                .setPriceCurrencyCode("USD").setUserId(USER).setCountryCode("US").build();
    }

    private static VerificationParams verification(String productId, String token) {
        // The purchase data is JSON carrying the token; purchaseTime is the current time, which
        // makes the verified purchase time positive.
        final String purchaseData = "{\"orderId\":\"order-" + token + "\",\"productId\":\"" + productId
                + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseToken\":\"" + token + "\"}";
        return VerificationParams.newBuilder().setProductId(productId).setPurchaseData(purchaseData)
                .setPurchaseSignature("signature").setPrice(1.99f).setPriceCurrencyCode("USD")
                .setUserId(USER).setCountryCode("US").build();
    }

    /**
     * Marks the token paid before verifying, so the call returns a purchase instead of throwing.
     */
    private MobillPurchase paid(String productId, String token) throws MobillException {
        MobillServer.setPaid(token);
        return client.verifyPurchase(verification(productId, token));
    }

    private static ConsumptionParams consumption(MobillPurchase purchase) {
        // Consumption needs the payment sequence and access token from the verified purchase.
        return ConsumptionParams.newBuilder().setPaymentSequence(purchase.getPaymentSequence())
                .setAccessToken(purchase.getAccessToken()).build();
    }

    /** Takes any async answer of MobillClient. */
    private static class Answer implements MobillClient.ProductDetailsResponseListener,
            MobillClient.PurchasesResponseListener, MobillClient.VerifyResponseListener,
            MobillClient.ConsumeResponseListener, MobillClient.OnReserveFinishedListener,
            MobillClient.ChangeStatusFinishedListener {

        /**
         * Count 1: an Answer takes one answer, so each async call gets a new instance; a second
         * answer would overwrite the fields without blocking.
         */
        private final CountDownLatch latch = new CountDownLatch(1);
        MobillResult result;
        Object value;

        Answer await() throws InterruptedException {
            // Waits at most 10 seconds and fails with "no answer" if nothing arrived.
            assertTrue("no answer", latch.await(10, TimeUnit.SECONDS));
            return this;
        }

        private void answer(MobillResult result, Object value) {
            // The fields are set before countDown, so the thread returning from await sees them.
            this.result = result;
            this.value = value;
            latch.countDown();
        }

        @Override
        public void onProductDetailsResponse(MobillResult result, List<MobillProductDetails> details) {
            answer(result, details);
        }

        @Override
        public void onPurchasesResponse(MobillResult result, List<MobillPurchase> purchases) {
            answer(result, purchases);
        }

        @Override
        public void onVerifyResponse(MobillResult result, MobillPurchase purchase) {
            answer(result, purchase);
        }

        @Override
        public void onConsumeResponse(MobillResult result) {
            // Consume and status-change answers carry no value, so value stays null.
            answer(result, null);
        }

        @Override
        public void onReserveFinished(MobillResult result, ReservationInfo info) {
            answer(result, info);
        }

        @Override
        public void onChangeStatusFinished(MobillResult result) {
            answer(result, null);
        }
    }
}
