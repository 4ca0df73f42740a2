package com.raldeno.workershome;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import backend.Server;

/**
 * The backend replacement, started once for the test JVM on a free loopback port, and the app pointed at it
 * (before any app class reads DemoConfig).
 */
public final class TestBackend {

    public static final Server SERVER = start();

    private static Server start() {
        try {
            Server server = Server.start(0);
            System.setProperty("workershome.server", server.url());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, as the network threads post their replies to it. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            SystemClock.sleep(20);
        }
    }

    private TestBackend() {
    }
}
