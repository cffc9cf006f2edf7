package com.drasatro.merchant.legacy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.drasatro.merchant.TestServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starting screens and waiting for their background work, for the legacy area's tests. */
final class Legacy {

    static {
        TestServer.url();
    }

    private Legacy() {
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(what, done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Class<?> type, Intent intent) {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        return Robolectric.buildActivity((Class<T>) type, intent).setup().get();
    }
}
