/*
 * Tests, under Robolectric, how the sealed configuration is opened. FirebaseConfigManager.load
 * must call its listener exactly once. complete must pass a Play Services Task's result, or its
 * exception, into a CompletableFuture. Seal must refuse altered input, and must refuse the test
 * application, each with its own SecurityException message.
 */
package com.garnorio.lionplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.garnorio.lionplus.utils.FirebaseConfigManager;
import com.google.android.gms.tasks.Tasks;
import com.quanotec.protection.Seal;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Under Robolectric alone: the native stand-in binds to one class loader. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /** The sealed config that FirebaseConfigManager opens. */
    private static final String SEALED = "8cdea5bff4ca95df7bc3a78b77bd84a5fac2d689821419a243dda046dc2556e2530dd05b45c2ba4d9f76b8da7c564a18d74db05464939f36ba357f005071e78a2481ca00e3623675243520299e84b3d1b401fae9bbb8757f16a93d9c3080b56dd202c74ef14970f7221d2ce65060ef2d4f4cf115b69c89cdcebfd0e8acea8d51d3c90d23d75383a7eca976aa00d30f367a0a957aebaf0f40026aa7c3be2657dd";

    @Test
    public void loadOpensTheConfigAndReportsReadyOnce() {
        // A one-element array lets the lambda count calls, since a captured local variable must be
        // effectively final.
        int[] calls = {0};
        new FirebaseConfigManager().load(() -> calls[0]++);
        assertEquals(1, calls[0]);
    }

    @Test
    public void completeHandsOnATasksValueOrItsException() throws Exception {
        CompletableFuture<Boolean> succeeded = new CompletableFuture<>();
        FirebaseConfigManager.complete(succeeded, Tasks.forResult(true));
        assertTrue(succeeded.get());

        IllegalStateException cause = new IllegalStateException("offline");
        CompletableFuture<Boolean> failed = new CompletableFuture<>();
        FirebaseConfigManager.complete(failed, Tasks.forException(cause));
        // get wraps the failure in ExecutionException; assertSame checks for the very same cause
        // object, not just an equal one.
        assertSame(cause, assertThrows(ExecutionException.class, failed::get).getCause());
    }

    @Test
    public void sealRefusesAChangedTruncatedOrNonHexStringAndAnUnofficialApp() {
        // Picks a hex digit that differs from the character at index 40: '1' if that character is
        // '0', otherwise '0', so the string stays hex but changes.
        char flipped = SEALED.charAt(40) == '0' ? '1' : '0';
        for (String sealed : new String[] {
                SEALED.substring(0, 40) + flipped + SEALED.substring(41), SEALED.substring(0, 60), "zz" + SEALED}) {
            assertEquals("App integrity check failed",
                    assertThrows(SecurityException.class, () -> Seal.open(sealed)).getMessage());
        }
        // Robolectric's test application must be refused by check, with a message of its own.
        assertEquals("Please install the official VistaMax app", assertThrows(SecurityException.class,
                () -> Seal.check(RuntimeEnvironment.getApplication())).getMessage());
    }
}
