package com.hpplay.sdk.sink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.hpplay.sdk.sink.business.BusinessActivityEntity;
import com.hpplay.sdk.sink.business.LelinkManager;
import com.hpplay.sdk.sink.business.TipActivityEntity;
import com.hpplay.sdk.sink.service.LelinkCastImpl;

import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/** Starts the SDK in tests as the module loader and the daemon service set it up, on a TV with Wi-Fi at 192.168.1.20. */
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
}
