package com.hpplay.sdk.sink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Looper;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hpplay.sdk.sink.business.BusinessActivity;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.DaemonService;
import com.hpplay.sdk.sink.business.LelinkManager;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.proxy.ModuleLoader;
import com.hpplay.sdk.sink.service.LelinkCastImpl;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the SDK in tests behind its app-key check, as the start's sink command does (what LelinkCastWrapper does after
 * the check, with no key): the module loader sets the business modules, DaemonService is bound and started, init runs
 * with no key. The TV has Wi-Fi at 192.168.1.20. Also waits for what the SDK's threads hand to the main looper.
 */
public final class SinkTestSdk {
    private SinkTestSdk() {
    }

    /** The SDK keeps its state in singletons: a test begins with a fresh SDK, no module loaded. */
    public static void fresh() {
        BridgeContext.release();
        ServerTaskManager.release();
        Session.release();
        BusinessManager.release();
        LelinkManager manager = LelinkManager.getInstance();
        manager.iActivity = null;
        manager.iTipActivity = null;
        manager.iService = null;
        manager.iBPI = null;
        manager.iPlayer = null;
    }

    /** What the native core reports when the phone at 192.168.1.30 pushes the video at url. */
    public static OutParameters pushedVideo(String sessionID, String url) {
        OutParameters out = new OutParameters();
        out.what = Bridge.WHAT_SERVER_CAST;
        out.castType = 1;
        out.mimeType = 102;
        out.protocol = 1;
        out.sessionID = sessionID;
        out.sourceIp = "192.168.1.30";
        out.url = url;
        return out;
    }

    /** The native core reports the cast: the SDK starts its player screen, which Android then creates. */
    public static BusinessActivity castScreen(Application app, OutParameters cast) throws InterruptedException {
        BridgeContext.getInstance().bridge.notify(cast);
        return openScreen(app);
    }

    /** The SDK's next screen is its player screen, which Android then creates. */
    public static BusinessActivity openScreen(Application app) throws InterruptedException {
        Intent started = nextActivity(app);
        assertNotNull(started);
        assertEquals(BusinessActivity.class.getName(), started.getComponent().getClassName());
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The player view's surface is made, as the window does: its video opens. */
    public static AbsPlayerView showSurface() {
        AbsPlayerView view = BusinessManager.getInstance().getPlayerView();
        SurfaceView surface = (SurfaceView) view.getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** The module loader sets LelinkManager's business modules (activity, tip, service, IBPI, player) by name. */
    public static void loadModules(Application app) throws InterruptedException {
        ContextPath.init(app);
        boolean[] loaded = {false};
        ModuleLoader loader = new ModuleLoader(app, null);
        loader.setLoadListener(ok -> loaded[0] = ok);
        loader.loadClass();
        await(() -> loaded[0]);
    }

    /** Loads the modules, binds DaemonService as the wrapper does (its onBind's binder), starts it and inits it with no key. */
    public static DaemonService daemon(Application app) throws InterruptedException {
        loadModules(app);
        // the app's own service binds for real (as the device does), this once: other tests keep their setting
        String real = System.setProperty("robolectric.bindRealServices", "true");
        Intent intent = new Intent(app, DaemonService.class);
        DaemonService[] bound = {null};
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                app.startService(intent);
                bound[0] = ((DaemonService.DaemonBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        await(() -> bound[0] != null);
        if (real == null) {
            System.clearProperty("robolectric.bindRealServices");
        } else {
            System.setProperty("robolectric.bindRealServices", real);
        }
        bound[0].init(app, null, null);
        return bound[0];
    }

    /** The TV on Wi-Fi, then the SDK behind its key check; gives the business module's implementation. */
    public static LelinkCastImpl start(Application app) throws Exception {
        return start(app, "192.168.1.20");
    }

    /** As start, with the TV's Wi-Fi at the address ip. */
    public static LelinkCastImpl start(Application app, String ip) throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("a4:5e:60:12:34:56");
        shadowOf(wifi).setInetAddress(InetAddress.getByName(ip));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        daemon(app);
        return (LelinkCastImpl) LelinkManager.getInstance().iBPI;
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
