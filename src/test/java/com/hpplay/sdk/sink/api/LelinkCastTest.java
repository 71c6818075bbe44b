package com.hpplay.sdk.sink.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.business.DaemonService;
import com.hpplay.sdk.sink.business.LelinkManager;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.InParameters;
import com.hpplay.sdk.sink.protocol.ShadowBridge;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.service.LelinkCastImpl;
import com.hpplay.sdk.sink.service.NetworkReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LelinkCastTest {

    /** The SDK keeps its state in singletons; each test starts from a fresh SDK. */
    @Before
    public void freshSdk() {
        BridgeContext.release();
        ServerTaskManager.release();
        Session.release();
        LelinkManager manager = LelinkManager.getInstance();
        manager.iActivity = null;
        manager.iTipActivity = null;
        manager.iService = null;
        manager.iBPI = null;
        manager.iPlayer = null;
    }

    private final List<String> events = new CopyOnWriteArrayList<>();

    /** Records the server events as "start <name>", "stop", "error <what>". */
    private IServerListener recorder() {
        return new IServerListener() {
            public void onStart(int id, ServerInfo info) { events.add("start " + info.deviceName); }
            public void onStop(int id) { events.add("stop"); }
            public void onError(int id, int what, int extra) { events.add("error " + what); }
            public void onAuthSDK(int id, int status) { }
            public void onAuthConnect(int id, String code, int timeout) { }
            public void onCast(int id, CastInfo castInfo) { }
            public void onConnect(int id, ClientInfo info) { }
        };
    }

    private static WifiInfo connectWifi(Application app, String ip) throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("a4:5e:60:12:34:56");
        shadowOf(wifi).setInetAddress(InetAddress.getByName(ip));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        return wifi;
    }

    /** Binding the daemon service creates it, as Android does, and hands back its binder. */
    private static void bindDaemon(Application app) {
        ServiceController<DaemonService> daemon = Robolectric.buildService(DaemonService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DaemonService.class), daemon.get().new DaemonBinder());
    }

    @Test
    public void optionsSetBeforeStartReachTheCoreAndRenameRepublishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        connectWifi(app, "192.168.1.30");
        LelinkCast cast = new LelinkCast();
        cast.initSDK(app, "test-key", "test-secret");
        bindDaemon(app);
        cast.setServerListener(recorder());
        cast.setDeviceName("Living room TV");
        cast.setMirrorResolution("1280*720");
        cast.setMaxFps(60);
        cast.setAuthMode(1, "4321");
        cast.startServer();
        SinkTestSdk.await(() -> events.contains("start Living room TV"));

        // the core was started with the stored options
        ShadowBridge core = Shadow.extract(BridgeContext.getInstance().bridge);
        InParameters in = core.getServerParameters();
        assertEquals(1280, in.width);
        assertEquals(720, in.height);
        assertEquals(60, in.fps);
        assertEquals(Bridge.AUTH_MODE_FIXED, in.authMode);
        assertEquals("4321", in.authPwd);
        assertEquals("192.168.1.30", in.ip);

        // a bad value is refused; a rename on the running server republishes under the new name
        assertEquals(-1, cast.setOption(65537, "1280x720"));
        cast.changeDeviceName("Bedroom TV");
        SinkTestSdk.await(() -> events.contains("start Bedroom TV"));
        assertEquals(Bridge.SERVER_STARTED, Session.getInstance().mServerState.get());
        assertEquals("Bedroom TV", core.getServerParameters().deviceName);
        cast.stopServer();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initLoadsModuleBindsDaemonAndStartsServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the TV's MAC and address, as its Wi-Fi service reports them
        WifiInfo wifi = connectWifi(app, "192.168.1.20");
        LelinkCast cast = new LelinkCast();
        cast.initSDK(app, "test-key", "test-secret");

        // the module loader creates the business implementations by name
        SinkTestSdk.await(() -> LelinkManager.getInstance().iBPI instanceof LelinkCastImpl);
        assertNotNull(LelinkManager.getInstance().iService);
        assertNotNull(LelinkManager.getInstance().iActivity);
        assertNotNull(LelinkManager.getInstance().iTipActivity);
        assertNotNull(LelinkManager.getInstance().iPlayer);

        bindDaemon(app);
        cast.setServerListener(recorder());
        cast.setDeviceName("Living room TV");
        cast.startServer();

        // the daemon service is started and init builds the bridge
        SinkTestSdk.await(() -> BridgeContext.getInstance().bridge != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DaemonService.class.getName(), started.getComponent().getClassName());

        // starting the server registers the network receiver
        SinkTestSdk.await(() -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof NetworkReceiver));
        NetworkReceiver receiver = (NetworkReceiver) shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof NetworkReceiver).findFirst().get().broadcastReceiver;
        assertEquals("192.168.1.20", receiver.mStartIp);
        // the native core reports the start: the server runs under its name
        SinkTestSdk.await(() -> events.contains("start Living room TV"));
        assertEquals(Bridge.SERVER_STARTED, Session.getInstance().mServerState.get());

        // the TV gets a new address: the server is restarted on it
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.21"));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        SinkTestSdk.await(() -> "192.168.1.21".equals(receiver.mStartIp));
        SinkTestSdk.await(() -> events.indexOf("stop") > 0 && events.lastIndexOf("start Living room TV") > events.indexOf("stop"));
        cast.stopServer();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
