package com.hpplay.sdk.sink.pincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.business.DaemonService;
import com.hpplay.sdk.sink.feature.IPinCodeCallback;
import com.hpplay.sdk.sink.store.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job: with the PIN mode on, the started server has a PIN code, shown and told to the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinCodeJobTest {
    private final List<String> told = new CopyOnWriteArrayList<>();

    @Before
    public void freshSdk() {
        SinkTestSdk.fresh();
    }

    @After
    public void tearDown() {
        PinCodeInfo.release();
    }

    @Test
    public void startedServerShowsItsPinCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("a4:5e:60:12:34:56");
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.30"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        DaemonService cast = SinkTestSdk.daemon(app);
        // the app fixes the cast port and turns the PIN mode on
        assertEquals(0, cast.setOption(393223, 52266));
        assertEquals(0, cast.setOption(393248, 1));
        assertEquals(0, cast.setOption(393249, (IPinCodeCallback) told::add));
        cast.performAction(4098);

        SinkTestSdk.await(() -> PinCodeInfo.getInstance() != null && PinCodeInfo.getInstance().getPinCode() != null);
        int port = Session.getInstance().serverPort;
        assertEquals(52266, port);
        String expected = "03052266";
        assertEquals(expected, PinCodeInfo.getInstance().getPinCode());
        assertEquals(expected, told.get(0));
        // the app asks for a check: the code still fits the address
        assertEquals(0, cast.performAction(8212));
        assertNotNull(PinCodeInfo.getInstance().show(app, port));
        cast.performAction(4099);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
