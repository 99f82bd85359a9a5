/*
 * Helpers that every server-backed test uses: start launches a LuckyDogServer and points
 * ApiRequest at it, and idleUntil pumps the main looper until a condition holds, since request
 * callbacks are delivered there.
 */
package com.cs.bd.luckydog.core.net.request;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import luckydog.server.LuckyDogServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server on a free port and points the request layer at it.
 */
public class TestServer {

    public static LuckyDogServer start() throws Exception {
        // Port 0 lets the system pick a free port; the server's base URL, port included, goes into
        // the ApiRequest.SERVER_URL system property, and setup then installs the key and secret.
        LuckyDogServer server = LuckyDogServer.start(0);
        System.setProperty(ApiRequest.SERVER_URL, server.getBaseUrl());
        ApiRequest.setup(RuntimeEnvironment.getApplication(), "key", "secret");
        return server;
    }

    /** Runs the main looper until the condition holds (the callbacks arrive there). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is ten seconds away and the condition is checked about every 5 ms; if it is
        // still false after the deadline, an AssertionError fails the test instead of letting it
        // hang.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
