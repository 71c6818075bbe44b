package com.hpplay.sdk.sink.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.LelinkCastImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DispatcherTest {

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

    @Test
    public void castFromNativeCoreOpensPlayerScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("a4:5e:60:12:34:56");
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        LelinkManager.getInstance().iActivity = new BusinessActivityEntity();
        LelinkManager.getInstance().iTipActivity = new TipActivityEntity();
        // as the module loader and the daemon service do
        LelinkCastImpl impl = new LelinkCastImpl();
        impl.setPath(app, null, null);
        impl.init(app, "test-key", "test-secret");

        // the native core reports a phone pushing a video
        OutParameters out = new OutParameters();
        out.what = Bridge.WHAT_SERVER_CAST;
        out.castType = 1;
        out.mimeType = 102;
        out.protocol = 1;
        out.sessionID = "session-1";
        out.url = "http://127.0.0.1:9/video.mp4";
        BridgeContext.getInstance().bridge.notify(out);
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BusinessActivity.class.getName(), started.getComponent().getClassName());

        assertEquals("http://127.0.0.1:9/video.mp4",
                started.getBundleExtra("param").getString("url"));
        assertFalse(BridgeContext.getInstance().castSessions.isEmpty());

        // the player screen runs the business module's player entity for the cast
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(activity, LelinkManager.getInstance().iActivity.getActivity());
    }
}
