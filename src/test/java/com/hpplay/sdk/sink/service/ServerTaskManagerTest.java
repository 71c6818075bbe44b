package com.hpplay.sdk.sink.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ClientInfo;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.bean.cloud.NetCastUrlBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;
import com.hpplay.sdk.sink.business.BusinessActivity;
import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerTaskManagerTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;
    private WifiInfo wifi;
    private Bridge bridge;

    /** A fresh SDK core: bridge, dispatcher and task manager as LelinkCastImpl.init joins them. */
    @Before
    public void freshCore() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BridgeContext.release();
        ServerTaskManager.release();
        Session.release();
        Utils.setApplication(app);
        Preference.initPreference(app);
        ContextPath.init(app);
        NativeLibLoader.load(null);
        wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("a4:5e:60:12:34:56");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Session.getInstance().setContext(app);
        bridge = new Bridge(app);
        bridge.setDeviceName("TV");
        Dispatcher dispatcher = new Dispatcher(app);
        bridge.setDispatcher(dispatcher);
        ServerTaskManager manager = ServerTaskManager.getInstance();
        manager.setBridge(bridge);
        manager.setDispatcher(dispatcher);
        manager.addServerListener(new IServerListener() {
            public void onStart(int id, ServerInfo info) { events.add("start"); }
            public void onStop(int id) { events.add("stop"); }
            public void onError(int id, int what, int extra) { events.add("error " + what); }
            public void onAuthSDK(int id, int status) { }
            public void onAuthConnect(int id, String code, int timeout) { }
            public void onCast(int id, CastInfo castInfo) { }
            public void onConnect(int id, ClientInfo info) { events.add("connect " + info.name); }
        });
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startWithoutAddressWaitsForOne() throws Exception {
        ServerTaskManager.getInstance().startServer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(events.isEmpty());

        // the network comes up: the waiting start runs on it
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.40"));
        await(() -> events.contains("start"));
        assertEquals(Bridge.SERVER_STARTED, Session.getInstance().mServerState.get());
    }

    @Test
    public void coreErrorRetriesTheStartQuietly() throws Exception {
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.40"));
        ServerTaskManager.getInstance().startServer();
        await(() -> events.contains("start"));

        // the core reports a server error (204): the start is tried again 3 s later, and the
        // listeners hear neither the error nor the stop of the retry
        OutParameters error = new OutParameters();
        error.what = Bridge.WHAT_SERVER_ERROR;
        bridge.notify(error);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, events.size());
        await(() -> events.size() == 2);
        assertEquals("[start, start]", events.toString());
    }

    @Test
    public void aPhoneConnectingOverTheCloudIsReported() throws Exception {
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.40"));
        ServerTaskManager.getInstance().startServer();
        await(() -> events.contains("start"));

        // the public cast client hears a phone connect and hands it to the server's listener
        NetCastUserBean user = new NetCastUserBean();
        user.suid = "phone-1";
        user.sid = "s-1";
        user.sname = "Anna's phone";
        PublicCastClient.getInstance().getListener().onConnect(user);
        await(() -> events.contains("connect Anna's phone"));
    }

    @Test
    public void aUrlPushedOverTheCloudOpensThePlayer() throws Exception {
        SinkTestSdk.loadModules(app);
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.40"));
        ServerTaskManager.getInstance().startServer();
        await(() -> events.contains("start"));

        // the public cast client hands on a URL a phone pushed: it is cast as a net-cast URL
        NetCastUrlBean url = new NetCastUrlBean();
        url.suid = "phone-1";
        url.sid = "s-2";
        url.sname = "Anna's phone";
        url.uri = "http://127.0.0.1:9/movie.mp4";
        PublicCastClient.getInstance().getListener().onUrlBean(url);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BusinessActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url.uri, started.getBundleExtra("param").getString("url"));
        assertEquals(Bridge.PROTOCOL_NET_CAST, Session.getInstance().sourceMap.values().iterator().next().protocol);
    }
}
