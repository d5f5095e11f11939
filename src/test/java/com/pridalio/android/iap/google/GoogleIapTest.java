/*
 * Drives the Google store module end to end through the public ToastIap calls. It runs against
 * BillingClient, whose owned purchases the tests set directly, and MobillServer, whose paid tokens
 * decide verification. The server's address reaches the module through the mobill.url.real system
 * properties. Each test resets both, builds an activity, re-initializes CynoVioSdk with user-1 and
 * registers one purchase listener. Purchase results and query callbacks all land in one
 * AtomicReference, and await idles the main looper until something arrives there, then empties it.
 * tearDown unregisters the listener and calls the private ToastIap.dispose, so the next test's
 * initialize starts a new service.
 */
package com.pridalio.android.iap.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.cynovio.android.CynoVioSdk;
import com.pridalio.android.iap.IapProduct;
import com.pridalio.android.iap.IapProductDetails;
import com.pridalio.android.iap.IapPurchase;
import com.pridalio.android.iap.IapPurchaseFlowParams;
import com.pridalio.android.iap.IapPurchaseResult;
import com.pridalio.android.iap.IapResult;
import com.pridalio.android.iap.IapService;
import com.pridalio.android.iap.ToastIap;
import com.pridalio.android.iap.ToastIapConfiguration;
import com.pridalio.android.iap.google.legacy.LegacyDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.iap.MobillServer;

/**
 * The Google store module's jobs through ToastIap, as an app calls it, against the stand-in Play
 * Store (BillingClient) and IAP server (MobillServer).
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleIapTest {

    /**
     * One slot for every asynchronous answer. Listeners and callbacks set it, and await takes it
     * and sets it back to null. Only one answer may be pending at a time, because a second set
     * before await overwrites the first.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    /**
     * Registered in setUp, so every purchase-flow result reaches answer as a
     * List<IapPurchaseResult>.
     */
    private final IapService.PurchasesUpdatedListener updates = answer::set;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; the normal and the acceleration properties both point at it,
        // so either domain reaches the same server.
        String url = MobillServer.start();
        System.setProperty("mobill.url.real", url);
        System.setProperty("mobill.url.real.acceleration", url);
    }

    @Before
    public void setUp() throws Exception {
        // Clears the owned purchases and paid tokens of the previous test; both are reached
        // through static calls and would otherwise carry over.
        BillingClient.reset();
        MobillServer.reset();
        // setup() runs the activity through its lifecycle; its application context is what
        // CynoVioSdk and ToastIap are given.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // CynoVioSdk and ToastIap keep static state across tests in one sandbox
        Field initialized = CynoVioSdk.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        // With initialized reset to false this call takes the new activity's context instead of
        // only warning. user-1, set next, is the ID expected on purchases and in payload checks.
        CynoVioSdk.initialize(activity.getApplicationContext());
        CynoVioSdk.setUserId("user-1");
        ToastIap.registerPurchasesUpdatedListener(updates);
    }

    @After
    public void tearDown() throws Exception {
        ToastIap.unregisterPurchasesUpdatedListener(updates);
        // dispose is private and static, hence reflection and the null receiver; it tears down the
        // service this test's initialize created.
        Method dispose = ToastIap.class.getDeclaredMethod("dispose");
        dispose.setAccessible(true);
        dispose.invoke(null);
    }

    @Test
    public void setupRestoresStorePurchasesAndActivatedPurchasesListSubscriptions() throws Exception {
        // bought earlier, not yet verified: one without a payload, one with the user's payload
        Purchase gems = BillingClient.addOwnedPurchase("gem_100", null);
        // gems has no payload, so no user is recorded with it at the store; the restore still
        // verifies it for the current user, user-1.
        Purchase vip = BillingClient.addOwnedPurchase("vip_month", payload("AUTO_RENEWABLE", "user-1"));
        // A token marked paid lets the server verify it; an unpaid token fails verification.
        MobillServer.setPaid(gems.getPurchaseToken());
        MobillServer.setPaid(vip.getPurchaseToken());
        initialize();
        // the restore after setup verifies both and consumes the consumable one
        idleUntil(() -> BillingClient.getOwnedPurchases().size() == 1);
        assertEquals("vip_month", BillingClient.getOwnedPurchases().get(0).getSkus().get(0));

        ToastIap.queryActivatedPurchases(activity, (result, purchases) -> answer.set(purchases));
        List<IapPurchase> activated = await();
        assertEquals(1, activated.size());
        IapPurchase subscription = activated.get(0);
        // The payment ID is the store's purchase token, the original payment ID the store's order
        // ID, and the user comes from the payload.
        assertEquals(Arrays.asList("vip_month", "user-1", vip.getPurchaseToken(), vip.getOrderId()),
                Arrays.asList(subscription.getProductId(), subscription.getUserId(),
                        subscription.getPaymentId(), subscription.getOriginalPaymentId()));
        // A successful verification reports VERIFY_COMPLETED to the server exactly once for the
        // payment sequence.
        assertEquals(Collections.singletonList("VERIFY_COMPLETED"),
                MobillServer.getStatusChanges(subscription.getPaymentSequence()));
    }

    @Test
    public void productDetailsMergeServerProductsWithStoreDetails() throws Exception {
        initialize();
        // The three callback arguments are packed into one list, so one answer carries them all.
        ToastIap.queryProductDetails(activity, (result, details, invalid) ->
                answer.set(Arrays.asList(result, details, invalid)));
        List<?> response = await();
        assertTrue(((IapResult) response.get(0)).isSuccess());
        List<String> merged = new ArrayList<>();
        for (Object item : (List<?>) response.get(1)) {
            IapProductDetails details = (IapProductDetails) item;
            // Each product becomes one line. gem_100 has an empty subscription period, which
            // leaves a trailing space. Micros are price times 1,000,000, so 1.99 gives 1990000.
            merged.add(details.getProductId() + " " + details.getProductSequence() + " "
                    + details.getProductType() + " " + details.getPrice() + " "
                    + details.getPriceAmountMicros() + " " + details.getLocalizedPrice() + " "
                    + details.getSubscriptionPeriod());
        }
        // Only products the server lists as active and the store sells appear here, in the
        // server's order.
        assertEquals(Arrays.asList("gem_100 1000001 CONSUMABLE 1.99 1990000 $1.99 ",
                "vip_month 1000002 AUTO_RENEWABLE 4.99 4990000 $4.99 P1M"), merged);
        // not sold by the store, a type this module does not sell; the deactivated old_pack is
        // in neither list
        List<String> invalid = new ArrayList<>();
        for (Object item : (List<?>) response.get(2)) {
            invalid.add(((IapProduct) item).getProductId());
        }
        assertEquals(Arrays.asList("coming_soon", "lifetime_pass"), invalid);
    }

    @Test
    public void purchaseUnpaidIsCanceledPaidIsVerifiedAndConsumed() throws Exception {
        initialize();
        IapPurchaseFlowParams gems = IapPurchaseFlowParams.newBuilder().setProductId("gem_100").build();
        // No paid flow is prepared, so the store's flow ends as a user cancel: one result with
        // USER_CANCELED and no purchase.
        ToastIap.launchPurchaseFlow(activity, gems);
        List<IapPurchaseResult> canceled = await();
        assertEquals(IapResult.USER_CANCELED, canceled.get(0).getResult().getCode());
        assertNull(canceled.get(0).getPurchase());

        // payNextBillingFlow makes the next flow succeed and returns the token it will carry;
        // marking that token paid lets the server verify it.
        String token = BillingClient.payNextBillingFlow();
        MobillServer.setPaid(token);
        ToastIap.launchPurchaseFlow(activity, gems);
        List<IapPurchaseResult> paid = await();
        assertEquals(1, paid.size());
        assertTrue(paid.get(0).isSuccess());
        IapPurchase purchase = paid.get(0).getPurchase();
        // The price is the server's 1.99 as a float, the user comes from CynoVioSdk, and the
        // payment ID is the store token.
        assertEquals(Arrays.asList("gem_100", "user-1", token, 1.99f),
                Arrays.asList(purchase.getProductId(), purchase.getUserId(),
                        purchase.getPaymentId(), purchase.getPrice()));
        assertEquals(Collections.singletonList("VERIFY_COMPLETED"),
                MobillServer.getStatusChanges(purchase.getPaymentSequence()));
        // After verification the consumable is consumed at the store, so nothing stays owned.
        assertTrue(BillingClient.getOwnedPurchases().isEmpty());
    }

    @Test
    public void consumablePurchasesReprocessStorePurchasesFirst() throws Exception {
        initialize();
        ToastIap.queryConsumablePurchases(activity, (result, purchases) -> answer.set(purchases));
        // With nothing at the store or the server the query answers an empty list.
        assertEquals(0, ((List<?>) await()).size());

        Purchase paid = BillingClient.addOwnedPurchase("gem_100", null);
        MobillServer.setPaid(paid.getPurchaseToken());
        // an unpaid one fails verification and stays in the store; the query still answers
        Purchase unpaid = BillingClient.addOwnedPurchase("gem_100", null);
        // Before answering, the query runs the owned store purchases through verification. The
        // paid one is verified and consumed, so it is listed by its token.
        ToastIap.queryConsumablePurchases(activity, (result, purchases) ->
                answer.set(Arrays.asList(result, purchases)));
        List<?> response = await();
        assertTrue(((IapResult) response.get(0)).isSuccess());
        List<?> purchases = (List<?>) response.get(1);
        assertEquals(1, purchases.size());
        assertEquals(paid.getPurchaseToken(), ((IapPurchase) purchases.get(0)).getPaymentId());
        // The same Purchase object is still owned, so a failed verification leaves the store
        // purchase untouched.
        assertEquals(Collections.singletonList(unpaid), BillingClient.getOwnedPurchases());
    }

    @Test
    public void userIdChangeRestoresStoreAndLegacyPurchases() throws Exception {
        // no user at setup, so no restore yet
        CynoVioSdk.setUserId(null);
        initialize();
        ToastIap.queryActivatedPurchases(activity, (result, purchases) -> answer.set(result));
        // Without a user ID the query is refused with USER_ID_NOT_REGISTERED.
        assertEquals(IapResult.USER_ID_NOT_REGISTERED, ((IapResult) await()).getCode());

        // purchases of the old purchase log (mobill.db): one paid, one not
        LegacyDatabase db = new LegacyDatabase(activity.getApplicationContext());
        db.createTable();
        // Both rows belong to user-2 and carry receipts from legacyReceipt; only legacy-token-1 is
        // paid, so only legacy-1 can be verified.
        db.insertPurchase("legacy-1", legacyReceipt("legacy-token-1"), "signature", "gem_100",
                "user-2", "GG", "PURCHASED", "1500000000000");
        db.insertPurchase("legacy-2", legacyReceipt("legacy-token-2"), "signature", "gem_100",
                "user-2", "GG", "PURCHASED", "1500000000000");
        MobillServer.setPaid("legacy-token-1");
        // a subscription bought without a payload is restored for the new user
        Purchase vip = BillingClient.addOwnedPurchase("vip_month", null);
        MobillServer.setPaid(vip.getPurchaseToken());

        // the broadcast hands the new ID to the service, which restores (legacy purchases last)
        CynoVioSdk.setUserId("user-2");
        // Legacy purchases come last in the restore, so the removal of legacy-1 marks its end and
        // serves as the wait condition.
        idleUntil(() -> !sequences(db).contains("legacy-1"));

        ToastIap.queryActivatedPurchases(activity, (result, purchases) -> answer.set(purchases));
        List<IapPurchase> activated = await();
        // the restore has ended: only the verified legacy purchase was deleted
        assertEquals(Collections.singletonList("legacy-2"), sequences(db));
        db.close();
        assertEquals(1, activated.size());
        // The subscription without a payload is listed for user-2, the ID current when the restore
        // ran.
        assertEquals(vip.getPurchaseToken(), activated.get(0).getPaymentId());
        assertEquals("user-2", activated.get(0).getUserId());
        ToastIap.queryConsumablePurchases(activity, (result, purchases) -> answer.set(purchases));
        List<IapPurchase> consumable = await();
        assertEquals(1, consumable.size());
        // The verified legacy purchase is not consumed by the restore; it is listed as a
        // consumable under its receipt's token.
        assertEquals("legacy-token-1", consumable.get(0).getPaymentId());
    }

    @Test
    public void launchPurchaseFlowRefusals() throws Exception {
        initialize();
        // Cleared after initialize, so the refusal comes from the service's current user ID rather
        // than from anything done at setup.
        CynoVioSdk.setUserId(null);
        assertEquals(IapResult.USER_ID_NOT_REGISTERED, launch("gem_100").getResult().getCode());
        CynoVioSdk.setUserId("user-1");
        // old_pack is known to the server but deactivated, so the flow is refused with
        // PRODUCT_UNAVAILABLE and a message quoting its ID.
        IapPurchaseResult deactivated = launch("old_pack");
        assertEquals(IapResult.PRODUCT_UNAVAILABLE, deactivated.getResult().getCode());
        assertEquals("Product(\"old_pack\") is deactivated.", deactivated.getResult().getMessage());
        IapPurchaseResult unsupported = launch("lifetime_pass");
        assertEquals(IapResult.PRODUCT_UNAVAILABLE, unsupported.getResult().getCode());
        assertEquals("Product type(\"NON_CONSUMABLE\") is not supported.",
                unsupported.getResult().getMessage());

        // another user's subscription is refused before the store is asked
        BillingClient.addOwnedPurchase("vip_month", payload("AUTO_RENEWABLE", "user-2"));
        IapPurchaseResult owned = launch("vip_month");
        assertEquals(IapResult.PRODUCT_ALREADY_OWNED, owned.getResult().getCode());
        // The message names the owner, user-2, taken from the store purchase's payload.
        assertTrue(owned.getResult().getMessage().contains("another user(\"user-2\")"));
        // the user's own subscription is not refused here: the store answers it is owned
        BillingClient.reset();
        BillingClient.addOwnedPurchase("vip_month", payload("AUTO_RENEWABLE", "user-1"));
        owned = launch("vip_month");
        assertEquals(IapResult.PRODUCT_ALREADY_OWNED, owned.getResult().getCode());
        // The store refused the second purchase, so the owned list still holds the single entry.
        assertEquals(1, BillingClient.getOwnedPurchases().size());
    }

    private void initialize() {
        Context context = activity.getApplicationContext();
        // Store code "GG" selects the Google module; the app key is the one MobillServer answers
        // for normally.
        ToastIap.initialize(ToastIapConfiguration.newBuilder(context)
                .setAppKey("example-app-key").setStoreCode("GG").build());
    }

    /**
     * Each flow answers the listener with one list, so exactly one result is expected and
     * returned.
     */
    private IapPurchaseResult launch(String productId) throws Exception {
        ToastIap.launchPurchaseFlow(activity,
                IapPurchaseFlowParams.newBuilder().setProductId(productId).build());
        List<IapPurchaseResult> results = await();
        assertEquals(1, results.size());
        return results.get(0);
    }

    private static String payload(String productType, String userId) throws Exception {
        // The payload format the module reads: product type, 4990000 micros in USD and the user,
        // encoded to Base64. The user ID in it decides whose subscription it is.
        return DeveloperPayload.builder().setProductType(productType).setPriceAmountMicros(4990000)
                .setPriceCurrencyCode("USD").setUserId(userId).build().toBase64String();
    }

    /**
     * Payment sequences of the legacy rows; used both as a wait condition and as the final check.
     */
    private static List<String> sequences(LegacyDatabase db) {
        List<String> sequences = new ArrayList<>();
        for (LegacyDatabase.PurchaseRecord record : db.getPurchases()) {
            sequences.add(record.getPaymentSequence());
        }
        return sequences;
    }

    /** A receipt as the old module stored it: its payload holds price and user session. */
    private static String legacyReceipt(String token) throws Exception {
        String payload = new JSONObject().put("price", "1.99").put("priceMicros", 1990000)
                .put("currency", "USD").put("userSession", new JSONObject().put("userId", "user-2"))
                .toString();
        return new JSONObject().put("orderId", "GPA.LEGACY." + token).put("productId", "gem_100")
                .put("purchaseTime", 1500000000000L).put("purchaseState", 0)
                .put("purchaseToken", token)
                .put("developerPayload", Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP))
                .toString();
    }

    /** Lets the main looper run (the store and the listeners answer there) until a listener answered. */
    @SuppressWarnings("unchecked")
    private <T> T await() throws InterruptedException {
        // Answers may need several looper passes; getAndSet(null) empties the slot for the next
        // call.
        idleUntil(() -> answer.get() != null);
        return (T) answer.getAndSet(null);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of idling plus 10 ms sleep, about 10 seconds; the sleep gives work
        // running off the main thread time to post its results.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more, so a timeout fails with "no answer in time" rather than with a later
        // null.
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
