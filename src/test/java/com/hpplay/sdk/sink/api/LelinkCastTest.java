package com.hpplay.sdk.sink.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.service.LelinkCastImpl;
import com.hpplay.sdk.sink.service.NetworkReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LelinkCastTest {

    @Before
    public void freshSdk() {
        SinkTestSdk.fresh();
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

    @Test
    public void optionsSetBeforeStartReachTheCoreAndRenameRepublishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        connectWifi(app, "192.168.1.30");
        DaemonService cast = SinkTestSdk.daemon(app);
        // the app's options (LelinkCast's setServerListener, setDeviceName, setMirrorResolution, setMaxFps,
        // setAuthMode), as the wrapper hands them on after init, then the start
        cast.setOption(65555, recorder());
        cast.setOption(65536, "Living room TV");
        cast.setOption(65537, "1280*720");
        cast.setOption(65539, 60);
        cast.setOption(65544, 1, "4321");
        cast.performAction(4098);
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
        cast.performAction(4100, "Bedroom TV");
        SinkTestSdk.await(() -> events.contains("start Bedroom TV"));
        assertEquals(Bridge.SERVER_STARTED, Session.getInstance().mServerState.get());
        assertEquals("Bedroom TV", core.getServerParameters().deviceName);
        cast.performAction(4099);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noKeyIsRefusedAndBehindTheCheckTheServerStartsAndFollowsTheAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the TV's MAC and address, as its Wi-Fi service reports them
        WifiInfo wifi = connectWifi(app, "192.168.1.20");
        // the app has no app key: the SDK loads nothing and binds nothing
        LelinkCast refused = new LelinkCast();
        refused.initSDK(app, null, null);
        refused.startServer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(LelinkManager.getInstance().iBPI);
        assertNull(shadowOf(app).getNextStartedService());

        // behind the check: the module loader creates the business implementations by name, the daemon
        // service is bound and started, and init builds the bridge
        DaemonService cast = SinkTestSdk.daemon(app);
        assertTrue(LelinkManager.getInstance().iBPI instanceof LelinkCastImpl);
        assertNotNull(LelinkManager.getInstance().iService);
        assertNotNull(LelinkManager.getInstance().iActivity);
        assertNotNull(LelinkManager.getInstance().iTipActivity);
        assertNotNull(LelinkManager.getInstance().iPlayer);
        assertNotNull(BridgeContext.getInstance().bridge);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DaemonService.class.getName(), started.getComponent().getClassName());
        // init keeps the receiver's uid as the server uid (UidManager), which the session reads first
        assertNotNull(Session.getInstance().getUid());
        assertEquals(Session.getInstance().getUid(), Preference.getInstance().getString("server_uid", null));
        cast.setOption(65555, recorder());
        cast.setOption(65536, "Living room TV");
        cast.performAction(4098);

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
        cast.performAction(4099);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
