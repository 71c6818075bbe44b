package com.ralsadex.MultiScreenInteraction_TV;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The TV's part in the tests, as the start plays it: the app's own services bind for real (as the
 * manifest declares them), the other apps' stand-ins are installed, there is no touch screen, and the
 * main looper turns while the app's threads work.
 */
public final class TvHost {
    private TvHost() {
    }

    public static Application boot() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        // A TV has no touch screen: views take focus as with a remote.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Application app = RuntimeEnvironment.getApplication();
        Start.registerStandIns(app);
        return app;
    }

    /** Turns the main looper, 20 ms of its time a step, until the condition holds (asked once a step), at most about 15 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        boolean held = done.getAsBoolean();
        for (int i = 0; i < 1000 && !held; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            held = done.getAsBoolean();
        }
        assertTrue(held);
    }

    /** The next activity that the app starts (waiting for its threads), or null after about 15 s. */
    public static Intent nextActivity(Application app) throws InterruptedException {
        for (int i = 0; i < 1000 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return shadowOf(app).getNextStartedActivity();
    }
}
