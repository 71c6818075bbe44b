package com.hpplay.sdk.sink;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.hpplay.sdk.sink.business.BusinessActivityEntity;
import com.hpplay.sdk.sink.business.LelinkManager;
import com.hpplay.sdk.sink.business.TipActivityEntity;
import com.hpplay.sdk.sink.service.LelinkCastImpl;

import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the SDK in tests as the module loader and the daemon service set it up, on a TV with Wi-Fi at 192.168.1.20,
 * and waits for what its threads hand to the main looper.
 */
public final class SinkTestSdk {
    private SinkTestSdk() {
    }

    public static LelinkCastImpl start(Application app) throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("a4:5e:60:12:34:56");
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        LelinkManager.getInstance().iActivity = new BusinessActivityEntity();
        LelinkManager.getInstance().iTipActivity = new TipActivityEntity();
        LelinkCastImpl impl = new LelinkCastImpl();
        impl.setPath(app, null, null);
        impl.init(app, "test-key", "test-secret");
        return impl;
    }

    /** Turns the main looper, 50 ms of its time a step, until the condition holds, at most about 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next screen the SDK starts, once its threads have handed it to the main looper; null after about 10 s. */
    public static Intent nextActivity(Application app) throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shadowOf(app).getNextStartedActivity();
    }
}
