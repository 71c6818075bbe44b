package com.hpplay.sdk.sink.pincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.dialog.CommonDialog;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.util.NetworkAddressUtil;
import com.hpplay.sdk.sink.util.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinCodeInfoTest {
    private Application app;
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Preference.initPreference(app);
        Session.release();
        Session.getInstance().setContext(app);
        Resource.init(app);
        Session.getInstance().mPinCodeCallback = told::add;
    }

    @After
    public void tearDown() {
        PinCodeInfo.release();
    }

    private void connectWifi(String ip) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkAddressUtil.getInstance().updateIpAddress(app);
    }

    private static TextView find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View v = group.getChildAt(i);
            if (type.isInstance(v)) {
                return (TextView) v;
            }
            if (v instanceof ViewGroup) {
                TextView t = find((ViewGroup) v, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The code follows the address (its start is PinCodeJobTest's): check gives the new code to the app. */
    @Test
    public void pinCodeFollowsTheAddress() throws Exception {
        assertNull(PinCodeInfo.create());
        DeviceStore.setPinMode(1);
        connectWifi("192.168.1.23");
        PinCodeInfo info = PinCodeInfo.create();
        info.init(app, 52266);
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog dialog = info.show(app, 52266);
        assertTrue(find(dialog, TextView.class).getText().toString().contains("02352266"));

        // the address changes: check gives the new code to the app
        connectWifi("192.168.1.7");
        assertTrue(info.check());
        assertEquals("00752266", info.getPinCode());
        assertEquals("00752266", told.get(told.size() - 1));

        // the dialog's button hides it
        CommonDialog shown = PinCodeInfo.getInstance().show(app, 52266);
        find(shown, Button.class).performClick();
        assertNull(shown.getParent());
    }

    @Test
    public void codeNeedsAnIpv4AddressAndAPort() {
        assertNull(PinCodeInfo.encode(null, 52266));
        assertNull(PinCodeInfo.encode("fe80::1", 52266));
        assertNull(PinCodeInfo.encode("10.0.0.9", 0));
        assertEquals("00980000", PinCodeInfo.encode("10.0.0.9", 80000));
    }
}
