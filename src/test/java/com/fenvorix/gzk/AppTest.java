package com.fenvorix.gzk;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.GzkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the replacement server runs in-process on a free loopback port, and the app's back-end
 * settings point at it before any app code runs. Robolectric starts the app from the manifest for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final GzkServer server = GzkServer.start(0);

    static {
        System.setProperty("gzk.api", server.baseUrl());
        System.setProperty("gzk.wx", server.hostUrl());
    }

    @Before
    public void clearCachedState() {
        // the app caches these statically; each test starts with a new app and empty preferences
        ZkhcApp.refreshUserEntity();
        ZkhcApp.refreshNjInfo();
    }

    /** Runs the main looper until the background requests have answered (or 3 s have passed). */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
