/*
 * Checks the static CynoVioSdk entry points inside one Robolectric application. initialize refuses
 * a null context before any success and then keeps the first context. setUserId sends a local
 * broadcast only when the ID really changes, and the debug flag and version getters answer as set.
 * setUp resets only the private initialized flag, so the user ID and debug flag carry over between
 * tests; that is why the broadcast test clears the user ID itself.
 */
package com.cynovio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.pridalio.android.LocalBroadcastHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CynoVioSdkTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // The application context is the one initialize must keep; initializesOnce compares it by
        // identity with getApplicationContext.
        context = RuntimeEnvironment.getApplication();
        // static state outlives a test in the same Robolectric sandbox
        Field initialized = CynoVioSdk.class.getDeclaredField("initialized");
        // initialized is private, so reflection is the only way to clear it; a renamed field makes
        // every test fail here with NoSuchFieldException.
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
    }

    @Test
    public void initializesOnce() {
        try {
            // A null context before the first successful call throws IllegalArgumentException and
            // leaves the SDK uninitialized, as the catch block checks.
            CynoVioSdk.initialize(null);
            fail("null context accepted");
        } catch (IllegalArgumentException expected) {
            assertFalse(CynoVioSdk.isInitialized());
        }
        CynoVioSdk.initialize(context);
        assertTrue(CynoVioSdk.isInitialized());
        assertSame(context, CynoVioSdk.getApplicationContext());
        // a second call only warns: the null context is never checked
        CynoVioSdk.initialize(null);
        assertSame(context, CynoVioSdk.getApplicationContext());
    }

    @Test
    public void userIdChangeIsBroadcastToWhatToastIapRegisters() {
        CynoVioSdk.initialize(context);
        // Clearing first makes the setUserId("user-1") below a real change whatever an earlier
        // test left. The clearing broadcast is sent before this receiver is registered, so it is
        // not counted.
        CynoVioSdk.setUserId(null);
        final List<Intent> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        };
        // the filter ToastIap.initialize registers
        LocalBroadcastHelper.getInstance(context).registerReceiver(receiver,
                new IntentFilter("com.pridalio.core.USER_ID_CHANGED"));
        try {
            CynoVioSdk.setUserId("user-1");
            // Setting the same ID again sends nothing, so after idling exactly one intent has
            // arrived.
            CynoVioSdk.setUserId("user-1");
            // Local broadcasts are delivered on the main looper, so the queue must run before the
            // intents are counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("user-1", CynoVioSdk.getUserId());
            assertEquals(1, received.size());

            // A different ID is a change again, so the count goes from 1 to 2.
            CynoVioSdk.setUserId("user-2");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("user-2", CynoVioSdk.getUserId());
            assertEquals(2, received.size());
        } finally {
            // Done in finally so that a failed assertion does not leave the receiver collecting
            // broadcasts from later tests.
            LocalBroadcastHelper.getInstance(context).unregisterReceiver(receiver);
        }
    }

    @Test
    public void debugModeAndVersion() {
        CynoVioSdk.setDebugMode(true);
        assertTrue(CynoVioSdk.isDebugMode());
        CynoVioSdk.setDebugMode(false);
        assertFalse(CynoVioSdk.isDebugMode());
        // Compared with a fixed string, so this assertion must follow every change of the SDK
        // version.
        assertEquals("1.8.5", CynoVioSdk.getSdkVersion());
    }
}
