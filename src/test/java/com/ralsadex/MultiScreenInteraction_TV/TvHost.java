package com.ralsadex.MultiScreenInteraction_TV;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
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

    /**
     * As the device runs a service that the app started: waits for the app's start of the service,
     * then creates the service and hands it that start (listed as running, with RunningServices).
     */
    public static <T extends Service> T runStarted(Application app, Class<T> type) throws InterruptedException {
        org.robolectric.android.controller.ServiceController<T> controller =
                Robolectric.buildService(type, startOf(app, type)).create();
        RunningServices.started(controller.get());
        return controller.startCommand(0, 1).get();
    }

    /** The app's first start of the service (waiting for it). */
    public static Intent startOf(Application app, Class<? extends Service> type) throws InterruptedException {
        Intent[] start = {null};
        await(() -> (start[0] = started(app).stream().filter(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(type.getName())).findFirst().orElse(null)) != null);
        return start[0];
    }

    /**
     * The app's starts of services so far. The app starts some from its own threads (its BI report),
     * and Robolectric copies its list without holding it, so a start meanwhile makes it read again.
     */
    public static List<Intent> started(Application app) {
        while (true) {
            try {
                return shadowOf(app).getAllStartedServices();
            } catch (ConcurrentModificationException e) {
                // a service was started while the list was read
            }
        }
    }

    /** The app's next start of the service with this class name, passing over its other starts (its report services). */
    public static Intent nextStartOf(Application app, String className) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && className.equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The app's broadcasts so far, copied while the list is held, as the app also sends from its own threads. */
    public static List<Intent> broadcasts(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /** Binds the app's own service as a client of the app does (creating it, as the device does, once). */
    public static void bind(Application app, Class<? extends Service> type) {
        app.bindService(new Intent(app, type), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the app starts (waiting for its threads), or null after about 15 s. */
    public static Intent nextActivity(Application app) throws InterruptedException {
        for (int i = 0; i < 1000 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The view is on screen as a viewer sees it: shown, of non-zero size and not cut by its window or
     * parents (a focused view may be drawn larger); a text not empty.
     */
    public static void assertShown(View view) {
        Rect seen = new Rect();
        assertTrue(view + " not all on screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(seen) && seen.width() >= view.getWidth() && seen.height() >= view.getHeight());
        assertTrue(view + " without text", !(view instanceof TextView) || ((TextView) view).getText().toString().trim().length() > 0);
    }

    /**
     * The TV boots as the manifest's boot receivers start it: the cast services run and the protocols
     * come up on the TV's interface. Returns the running tcast CastService.
     */
    public static com.ralsadex.tcast.service.CastService bootCasting(Application app) throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        runStarted(app, com.ralsadex.multiscreeninteractiontv.service.CastService.class);
        runStarted(app, com.ralsadex.tcast.service.ReceiverIntentService.class);
        runStarted(app, com.ralsadex.tcast.service.PrivateBG2FGService.class);
        com.ralsadex.tcast.service.CastService cast = runStarted(app, com.ralsadex.tcast.service.CastService.class);
        await(() -> com.ralsadex.tcast_tv.TCastManager.getInstance().getNetInfo() != null);
        return cast;
    }

    /** The cast protocols stop as the app stops them, and the TV's session port is closed before the next test. */
    public static void stopCasting() throws InterruptedException {
        com.ralsadex.allcast.sdk.ProtocolClient.getInstance().stop();
        com.ralsadex.allcast.sdk.ProtocolClient.getInstance().deInit();
        if (com.ralsadex.tcast_tv.TCastManager.getInstance().getNetInfo() != null) {
            await(() -> !com.ralsadex.tcast_tv.Phone.listening(com.ralsadex.tcast_tv.TCastManager.getInstance().getNetInfo().ip, 6553));
        }
    }

    /** The category of the test classes that open the app's fixed ports: the build runs them one at a time. */
    public interface FixedPorts {
    }
}
