package com.ralsadex.miracast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiracastP2PServiceTest {
    @Test
    public void startRunsTheSinkInTheForegroundAndListensForSources() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MiracastP2PService> controller = Robolectric.buildService(MiracastP2PService.class,
                new Intent().putExtra("Command", "START").putExtra("DeviceName", "Living room TV")).create();
        MiracastP2PService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        controller.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("tcl.sys.miracast.control")));
    }
}
