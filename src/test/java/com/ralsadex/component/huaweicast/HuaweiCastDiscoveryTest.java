package com.ralsadex.component.huaweicast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Looper;

import com.ralsadex.MultiScreenInteraction_TV.RunningServices;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import org.robolectric.RuntimeEnvironment;

import app.component.manager.ComponentManager;

import com.huawei.castpluskit.DisplayInfo;
import com.huawei.hisight.service.PlayerSinkService;
import com.huawei.castpluskit.PlayerClient;
import com.huawei.castpluskit.ProjectionDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.PortUnreachableException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
@Config(application = Application.class, shadows = RunningServices.class)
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

            // The Cast+ client binds the app's HiSight sink service.
            ServiceController<PlayerSinkService> sinkController = Robolectric.buildService(PlayerSinkService.class).create();
            IBinder sinkBinder = sinkController.get().onBind(new Intent());
            shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                    new Intent().setClassName(app, PlayerSinkService.class.getName()),
                    new ComponentName(app, PlayerSinkService.class), sinkBinder);

            // The background service hands the start on to the foreground service, which the device runs.
            Robolectric.buildService(HuaCastBG2FGService.class, bg).create().startCommand(0, 1);
            HuaCastService service = TvHost.runStarted(app, HuaCastService.class);
            shadowOf(Looper.getMainLooper()).idle();
            PlayerClient client = PlayerClient.getInstance();
            assertTrue(client.isDiscoverable());
            assertEquals(1, client.getAuthInfo().getAuthMode());
            assertNotNull(shadowOf(service).getLastForegroundNotification());

            app.sendBroadcast(new Intent(HuaCastService.BROADCAST_ACTION_SET_AUTH_MODE)
                    .putExtra("needpassword", true).putExtra("password", "2468"));
            app.sendBroadcast(new Intent(HuaCastService.BROADCAST_ACTION_SET_DISCOVERABLE)
                    .putExtra("discoverable", false));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, client.getAuthInfo().getAuthMode());
            assertEquals("2468", client.getAuthInfo().getPassword());
            // A hidden TV takes no phone; with no extra it is discoverable again.
            assertFalse(client.phoneAsks("phone-1", "Phone", "127.0.0.1", 7236));
            app.sendBroadcast(new Intent(HuaCastService.BROADCAST_ACTION_SET_DISCOVERABLE));
            shadowOf(Looper.getMainLooper()).idle();

            // A phone asks to connect: with a password set the TV shows the PIN first, and the mirror
            // screen opens once the phone sends that PIN.
            assertTrue(client.phoneAsks("phone-1", "Phone", "127.0.0.1", 7236));
            Intent pin = TvHost.nextActivity(app);
            assertEquals(PinActivity.class.getName(), pin.getComponent().getClassName());
            assertEquals("2468", pin.getStringExtra("pincode"));
            assertEquals("Phone", pin.getStringExtra("devicename"));
            assertFalse(client.phoneSendsPin("phone-1", "1357"));
            assertTrue(client.phoneSendsPin("phone-1", "2468"));
            Intent play = TvHost.nextActivity(app);
            assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
            assertEquals("phone-1", HuaCastService.mProjectionDevice.getDeviceId());
            // Connected, the service waits for the mirror screen's surface to play (no PIN screen over
            // it, which would close it); the phone leaving closes the screen.
            TvHost.await(() -> HuaCastService.mCastServiceReady);
            assertNull(shadowApp.getNextStartedActivity());
            ActivityController<PlayActivity> mirror = Robolectric.buildActivity(PlayActivity.class, play).setup();
            assertTrue(client.phoneLeaves("phone-1"));
            TvHost.await(mirror.get()::isFinishing);
            mirror.pause().stop().destroy();
            app.sendBroadcast(new Intent(HuaCastService.BROADCAST_ACTION_ALLOW_CONNECTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, client.getLastChoice().getChoice());
            assertEquals("phone-1", client.getLastChoice().getProjectionDevice().getDeviceId());
            app.sendBroadcast(new Intent(HuaCastService.BROADCAST_ACTION_REJECT_CONNECTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, client.getLastChoice().getChoice());

            // While the cast service runs, the discovery listener stays closed: a second discover is refused.
            try (DatagramSocket again = new DatagramSocket()) {
                again.connect(loopback, 5684);
                again.setSoTimeout(5000);
                again.send(new DatagramPacket(discover, discover.length));
                assertThrows(PortUnreachableException.class, () -> again.receive(new DatagramPacket(new byte[16], 16)));
            }
            service.onDestroy();
            sinkController.destroy();
        } finally {
            // The manager is a process-wide singleton that keeps the first context it is given.
            HuaCastManager.getInstance(app).release();
        }
    }

    /** Another program holds the discovery port: the listener stays off instead of retrying without end. */
    @Test
    public void aTakenDiscoveryPortLeavesTheListenerOff() throws Exception {
        try (DatagramSocket other = new DatagramSocket(5684)) {
            HuaCastManager.getInstance(app).active();
        } finally {
            // The singleton keeps this test's application: the other tests make their own.
            HuaCastManager.getInstance(app).release();
            java.lang.reflect.Field manager = HuaCastManager.class.getDeclaredField("sManager");
            manager.setAccessible(true);
            manager.set(null, null);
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
