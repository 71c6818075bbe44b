package com.ralsadex.component.huaweicast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Looper;

import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import org.robolectric.RuntimeEnvironment;

import app.component.manager.ComponentManager;

import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.IPlayerSink;
import com.huawei.hisight.service.PlayerSinkService;
import com.huawei.castpluskit.PlayerClient;
import com.huawei.castpluskit.ProjectionDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.categories.Category;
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
@Category(TvHost.FixedPorts.class)
@Config(application = Application.class)
public class HuaweiCastDiscoveryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noMirrorScreenYet() {
        PlayActivity.mHiView = null;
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
            phone.send(new DatagramPacket(discover, discover.length, loopback, 5684));
            Intent bg = waitForStartedService(shadowApp, 20000);
            assertNotNull(bg);
            // The packets are read in order on one thread: had the noise started the service, the
            // discover message would start it a second time right after.
            assertNull(waitForStartedService(shadowApp, 500));
            assertEquals(HuaCastBG2FGService.class.getName(), bg.getComponent().getClassName());

            // The background service hands the start on to the foreground service.
            Robolectric.buildService(HuaCastBG2FGService.class, bg).create().startCommand(0, 1);
            Intent fg = shadowApp.getNextStartedService();
            assertEquals(HuaCastService.class.getName(), fg.getComponent().getClassName());

            // The Cast+ client binds the app's HiSight sink service.
            ServiceController<PlayerSinkService> sinkController = Robolectric.buildService(PlayerSinkService.class).create();
            IBinder sinkBinder = sinkController.get().onBind(new Intent());
            shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                    new Intent().setClassName(app, PlayerSinkService.class.getName()),
                    new ComponentName(app, PlayerSinkService.class), sinkBinder);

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

            // A phone connects to the sink: the mirror screen and, with a password set, the PIN
            // screen open; the TV then allows, then rejects it.
            ProjectionDevice phoneDevice = new ProjectionDevice("phone-1", "Phone", 1, "127.0.0.1",
                    "127.0.0.1", 7236, new byte[0]);
            assertTrue(IPlayerSink.Stub.asInterface(sinkBinder).connectDevice(phoneDevice));
            Intent play = null;
            Intent pin = null;
            for (long end = System.currentTimeMillis() + 20000; (play == null || pin == null)
                    && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                for (Intent started; (started = shadowApp.getNextStartedActivity()) != null; ) {
                    if (PlayActivity.class.getName().equals(started.getComponent().getClassName())) {
                        play = started;
                    } else if (PinActivity.class.getName().equals(started.getComponent().getClassName())) {
                        pin = started;
                    }
                }
            }
            assertNotNull(play);
            assertEquals("2468", pin.getStringExtra("pincode"));
            assertEquals("Phone", pin.getStringExtra("devicename"));
            assertEquals("phone-1", HuaCastService.mProjectionDevice.getDeviceId());
            app.sendBroadcast(new Intent(HuaCastService.BROADCAST_ACTION_ALLOW_CONNECTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, client.getLastChoice().getChoice());
            assertEquals("phone-1", client.getLastChoice().getProjectionDevice().getDeviceId());
            app.sendBroadcast(new Intent(HuaCastService.BROADCAST_ACTION_REJECT_CONNECTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, client.getLastChoice().getChoice());
            controller.destroy();
            sinkController.destroy();
        } finally {
            // The manager is a process-wide singleton that keeps the first context it is given.
            HuaCastManager.getInstance(app).release();
        }
    }

    @Test
    public void kitEventsReachTheScreensAndAnIdleServiceStopsAfterThirtyMinutes() {
        ShadowApplication shadowApp = shadowOf(app);
        assertTrue(shadowOf(Robolectric.buildService(HuaCastService.class,
                new Intent(HuaCastService.ACTION_TERMINATE_PROCESS)).create().startCommand(0, 1).get()).isStoppedBySelf());

        ServiceController<HuaCastService> controller = Robolectric.buildService(HuaCastService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        PlayerClient client = PlayerClient.getInstance();
        ProjectionDevice phone = new ProjectionDevice("phone-2", "Mate", 1, "127.0.0.1", "127.0.0.1", 7236, new byte[0]);
        client.notifyDisplayEvent(4012, new DisplayInfo(phone, null, 0));
        client.notifyDisplayEvent(4010, new DisplayInfo(phone, "5821", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, client.getLastChoice().getChoice());
        Intent pin = null;
        for (Intent started; (started = shadowApp.getNextStartedActivity()) != null; ) {
            if (PinActivity.class.getName().equals(started.getComponent().getClassName())) {
                pin = started;
            }
        }
        assertNotNull(pin);
        assertEquals("5821", pin.getStringExtra("pincode"));
        assertEquals("Mate", pin.getStringExtra("devicename"));

        client.notifyDisplayEvent(4013, new DisplayInfo(phone, null, 2));
        shadowOf(Looper.getMainLooper()).idle();
        Intent quality = shadowApp.getBroadcastIntents().get(shadowApp.getBroadcastIntents().size() - 1);
        assertEquals(HuaCastService.BROADCAST_ACTION_NETWORK_QUALITY, quality.getAction());
        assertEquals(2, quality.getIntExtra("networkquality", 0));

        // Connected: the exit timer is off. Disconnected: it runs again and stops the service.
        client.notifyEvent(new com.huawei.castpluskit.Event(4003));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(31));
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        client.notifyEvent(new com.huawei.castpluskit.Event(4004));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(29));
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }
}
