package com.zenvitec.buzzad.benefit.presentation.notification;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What the push tests share: a fresh BuzzAdPush and WorkManager per test, and waiting on the main looper. */
final class PushTestSupport {
    private PushTestSupport() {
    }

    /** BuzzAdPush is a process-wide singleton; each test's app gets its own. */
    static void resetPush() throws Exception {
        // Found by name: renaming BuzzAdPush's "instance" field breaks every push test with
        // NoSuchFieldException.
        Field instance = BuzzAdPush.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field, so it is set with a null receiver.
        instance.set(null, null);
        // SynchronousExecutor runs the work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    /** Runs the main looper until the condition holds (answers come from io threads). */
    static void idleUntil(BooleanSupplier condition) {
        // At most 500 rounds of idle plus 10 ms sleep, about five seconds, before "timed out".
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after idling, so an answer posted in this round already counts.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
