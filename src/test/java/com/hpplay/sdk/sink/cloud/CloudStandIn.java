package com.hpplay.sdk.sink.cloud;

import com.ralsadex.adsdk.server.StandInServer;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hpplay.sdk.sink.bean.cloud.SwitchBean;
import com.hpplay.sdk.sink.store.Session;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Points the SDK's cloud at a loopback stand-in, and waits (bounded) for its answers. */
public final class CloudStandIn {
    private CloudStandIn() {
    }

    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer();
        ApiUrls.cloudServerUrl = server.base();
        Session.getInstance().setContext(RuntimeEnvironment.getApplication());
        CloudInitializer.getInstance().init();
        return server;
    }

    /**
     * Where a passed authorization leaves the SDK, set through its own setters: the stand-in's /auth
     * always refuses, so tests that need a token or the cloud's switches begin here.
     */
    public static void authorized(String token, SwitchBean switches) {
        AuthManager.getInstance().clearAuth();
        Session.getInstance().mToken = token;
        CloudConfig.getInstance().update(switches);
    }

    public static void stop(StandInServer server) {
        server.close();
        ApiUrls.cloudServerUrl = null;
        ApiUrls.refreshUrls();
        AuthManager.release();
        AuthManager.getInstance().clearAuth();
        CloudConfig.release();
    }

    /** Turns the main looper until the condition holds, at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
