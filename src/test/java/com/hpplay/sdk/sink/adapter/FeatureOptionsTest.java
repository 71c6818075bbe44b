package com.hpplay.sdk.sink.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.hpplay.sdk.sink.business.BusinessActivityEntity;
import com.hpplay.sdk.sink.business.LelinkManager;
import com.hpplay.sdk.sink.business.TipActivityEntity;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.service.LelinkCastImpl;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/** The switches the app sets through the SDK's options are the ones Feature answers with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureOptionsTest {

    @Before
    public void freshSdk() {
        BridgeContext.release();
        ServerTaskManager.release();
        Session.release();
        LelinkManager.getInstance().iActivity = new BusinessActivityEntity();
        LelinkManager.getInstance().iTipActivity = new TipActivityEntity();
    }

    @Test
    public void optionsSetTheSwitches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("a4:5e:60:12:34:56");
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        LelinkCastImpl impl = new LelinkCastImpl();
        impl.setPath(app, null, null);
        impl.init(app, "test-key", "test-secret");

        assertEquals(0, Feature.getMirrorAudioVideoSync());
        assertEquals(0, impl.setOption(65601, 1));
        assertEquals(1, Feature.getMirrorAudioVideoSync());

        assertFalse(Feature.isMirrorMonitorViewEnable());
        assertEquals(0, impl.setOption(65607, 1));
        assertTrue(Feature.isMirrorMonitorViewEnable());

        // resetting the player on a mirror turn means the player is not kept across a stop
        assertTrue(Feature.keepPlayerWhenStop());
        assertEquals(0, impl.setOption(65553, 1));
        assertFalse(Feature.keepPlayerWhenStop());

        // the app's H.265 MediaCodec switch (enableVideoHevc) turns the player's HEVC hardware decoding off
        assertTrue(Feature.isSupportHevcHardwareCodec(app, null, null));
        assertEquals(0, impl.setOption(65603, 0));
        assertFalse(Feature.isSupportHevcHardwareCodec(app, null, null));
    }
}
