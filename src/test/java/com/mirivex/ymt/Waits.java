package com.mirivex.ymt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import java.util.concurrent.Callable;

/** The server stand-in for a test, and waiting on the app's background work. */
public class Waits {
    /** Starts the server stand-in and points the app at it. */
    public static Backend server() throws Exception {
        Backend backend = Backend.start();
        System.setProperty("ymt.server", backend.url());
        return backend;
    }

    /** Idles the main looper until the condition holds (30 s at most). */
    public static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
