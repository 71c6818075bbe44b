package com.ralsadex.component.huaweicast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.component.manager.ComponentManager;

import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.PlayerClient;
import com.huawei.castpluskit.ProjectionDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HuaweiCastDiscoveryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        HuaCastManager.getInstance(app).release();
    }

    private Intent waitForStartedService(ShadowApplication shadowApp, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        Intent started;
        while ((started = shadowApp.getNextStartedService()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return started;
    }

    @Test
    public void discoverMessageStartsTheCastServiceWhichAnswersItsBroadcasts() throws Exception {
        ComponentManager.init(app);
        ComponentManager.get(HuaweiCastApi.class).init(app);
        ShadowApplication shadowApp = shadowOf(app);

        byte[] noise = "hello".getBytes(StandardCharsets.UTF_8);
        byte[] discover = "{\"type\":\"device_discover\",\"hicomversion\":\"2\"}".getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket phone = new DatagramSocket()) {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            phone.send(new DatagramPacket(noise, noise.length, loopback, 5684));
            assertNull(waitForStartedService(shadowApp, 300));
            phone.send(new DatagramPacket(discover, discover.length, loopback, 5684));
            Intent bg = waitForStartedService(shadowApp, 5000);
            assertNotNull(bg);
            assertEquals(HuaCastBG2FGService.class.getName(), bg.getComponent().getClassName());

            // The background service hands the start on to the foreground service.
            Robolectric.buildService(HuaCastBG2FGService.class, bg).create().startCommand(0, 1);
            Intent fg = shadowApp.getNextStartedService();
            assertEquals(HuaCastService.class.getName(), fg.getComponent().getClassName());

            ServiceController<HuaCastService> controller = Robolectric.buildService(HuaCastService.class, fg);
            controller.create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
            PlayerClient client = PlayerClient.getInstance();
            assertTrue(client.isDiscoverable());
            assertEquals(1, client.getAuthInfo().getAuthMode());
            assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());

            app.sendBroadcast(new Intent(HuaCastService.BROADCAST_ACTION_SET_AUTH_MODE)
                    .putExtra("needpassword", true).putExtra("password", "2468"));
            app.sendBroadcast(new Intent(HuaCastService.BROADCAST_ACTION_SET_DISCOVERABLE)
                    .putExtra("discoverable", false));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, client.getAuthInfo().getAuthMode());
            assertEquals("2468", client.getAuthInfo().getPassword());
            assertFalse(client.isDiscoverable());

            // A phone asks to connect: the mirror screen opens; the TV then rejects, then allows.
            ProjectionDevice phoneDevice = new ProjectionDevice("phone-1", "Phone", 1, "127.0.0.1",
                    "127.0.0.1", 7236, new byte[0]);
            client.notifyDisplayEvent(4012, new DisplayInfo(phoneDevice, null, 0));
            shadowOf(Looper.getMainLooper()).idle();
            Intent play = shadowApp.getNextStartedActivity();
            assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
            app.sendBroadcast(new Intent(HuaCastService.BROADCAST_ACTION_REJECT_CONNECTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, client.getLastChoice().getChoice());
            app.sendBroadcast(new Intent(HuaCastService.BROADCAST_ACTION_ALLOW_CONNECTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, client.getLastChoice().getChoice());
            assertEquals("phone-1", client.getLastChoice().getProjectionDevice().getDeviceId());
        }
    }
}
