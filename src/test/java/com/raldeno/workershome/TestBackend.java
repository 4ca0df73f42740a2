package com.raldeno.workershome;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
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

    /**
     * Brings up a screen and lays out its first frame before the backend answers its first requests, as a phone
     * does: the backend replacement waits for its state (Db's lock) meanwhile.
     */
    public static <T extends Activity> T show(Class<T> screen, Intent intent) {
        synchronized (SERVER.db) {
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return activity;
        }
    }

    /** Waits for the next activity the app starts, without bringing it up, and answers its intent. */
    public static Intent started() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** Runs the step with the backend out of reach, as with the phone's network down: each connection is refused. */
    public static void offline(Runnable step) {
        ProxySelector before = ProxySelector.getDefault();
        try (ServerSocket closed = new ServerSocket(0)) {
            ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", closed.getLocalPort())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            step.run();
        } finally {
            ProxySelector.setDefault(before);
        }
    }

    /** A back-office request /admin/NAME with the given field, value pairs; answers its JSON text. */
    public static String admin(String name, String... fields) {
        StringBuilder url = new StringBuilder(SERVER.url() + "admin/" + name);
        for (int i = 0; i < fields.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private TestBackend() {
    }
}
