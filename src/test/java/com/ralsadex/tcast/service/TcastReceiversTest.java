package com.ralsadex.tcast.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.CommunicationManager;
import com.ralsadex.multiscreeninteractiontv.PlayerService;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.AppManageHandle;
import com.ralsadex.tcast.receiver.MessageBoxReceiver;
import com.ralsadex.tcast.receiver.PackageReceiver;
import com.ralsadex.tcast.receiver.ScreenshotReceiver;
import com.ralsadex.tcast.utils.FileUtils;
import com.ralsadex.tcast_tv.Phone;
import com.ralsadex.tcast_tv.TCastManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class TcastReceiversTest {

    /**
     * The TV's screenshot key: ScreenshotReceiver hands it to ReceiverIntentService with code 1004,
     * which starts the screenshot service; the picture is taken (through the TV's capture) and copied
     * to the fixed name phones fetch, and the QR code comes on screen.
     */
    @Test
    public void screenshotBroadcastTakesTheScreenshotAndShowsTheQrCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        new ScreenshotReceiver().onReceive(app, new Intent("tcl.sys.intent.action.SNAPSHOT"));
        // the app's BI report at start-up may come between: each start is found by its service
        Intent relayed = TvHost.startOf(app, ReceiverIntentService.class);
        assertEquals(1004, relayed.getIntExtra("EXTRA_MSG", 0));

        Robolectric.buildIntentService(ReceiverIntentService.class).create().get().onHandleIntent(relayed);
        Intent shot = TvHost.startOf(app, ScreenshotIntentService.class);

        File copy = new File(FileUtils.getScreenshotDir(), "Screenshot.png");
        copy.delete();
        Robolectric.buildIntentService(ScreenshotIntentService.class).create().get().onHandleIntent(shot);
        long end = System.currentTimeMillis() + 10000;
        while (copy.length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the screenshot is copied for the phones", copy.length() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Toast qr = ShadowToast.getLatestToast();
        assertNotNull("the QR code is shown", qr);
        assertTrue(String.valueOf(qr.getView().getContentDescription()).contains("ip="));
    }

    private static Intent messageBox(Application app, String packageName, String type, JSONObject params) throws Exception {
        String msgData = new JSONObject().put("deviceId", "tv-1").put("actionType", type).put("actionParams", params.toString()).toString();
        return new Intent().setComponent(new ComponentName(app, MessageBoxReceiver.class)).setPackage(packageName).putExtra("msgData", msgData);
    }

    /** The message box's service as the device runs it for the app's latest start of it. */
    private static void runMessageBox(Application app) throws Exception {
        TvHost.runStarted(app, MessageBoxIntentService.class);
        shadowOf(app).clearStartedServices();
    }

    /**
     * The message box's cloud messages for this TV, broadcast to the app's package, go through
     * MessageBoxIntentService to the cast service: 007 opens the activity it describes (263), 006
     * hands its URL to the main CastService's media handler (134); one not addressed to the app's
     * package is dropped.
     */
    @Test
    public void messageBoxCommandsReachTheCastHandlers() throws Exception {
        Application app = TvHost.boot();
        ShadowSystemProperties.override("persist.nscreen.deviceid", "tv-1");
        ComponentName player = new ComponentName("com.example.video", "com.example.video.Play");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        Robolectric.buildService(com.ralsadex.multiscreeninteractiontv.service.CastService.class).create();
        TvHost.await(() -> CommunicationManager.getInstance().getPlayerService() != null);
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearNextStartedActivities();
        JSONObject open = new JSONObject().put("behavior", "activity").put("package_name", player.getPackageName())
                .put("activity_name", player.getClassName()).put("uri", "video://play/42");

        app.sendBroadcast(messageBox(app, null, "007", open));
        shadowOf(getMainLooper()).idle();
        assertNull("not for this app: dropped", shadowOf(app).peekNextStartedService());

        app.sendBroadcast(messageBox(app, app.getPackageName(), "007", open));
        runMessageBox(app);
        Intent opened = TvHost.nextActivity(app);
        assertEquals(player, opened.getComponent());
        assertEquals("video://play/42", opened.getDataString());

        String url = "http://127.0.0.1/show.mp4";
        app.sendBroadcast(messageBox(app, app.getPackageName(), "006", new JSONObject().put("url", url)));
        runMessageBox(app);
        TvHost.await(() -> url.equals(PlayerService.mediaPlayUrl));
    }

    /**
     * Package broadcasts through the manifest's receivers (addressed to them, as Robolectric gives
     * their filters no data scheme): an added package reaches ReceiverIntentService with code 1003,
     * a removed one is told to the phone that follows the app channel (252).
     */
    @Test
    public void packageBroadcastsReachTheirServiceAndThePhone() throws Exception {
        Application app = TvHost.boot();
        Robolectric.buildService(com.ralsadex.multiscreeninteractiontv.service.CastService.class).create();
        TvHost.await(() -> TCastManager.getInstance().getNetInfo() != null);
        try (Phone phone = Phone.dial(TCastManager.getInstance().getNetInfo().ip)) {
            phone.send("159>>MyPhone>>0>>phone-1");
            phone.reply("159>>");
            phone.send("252>>1");
            TvHost.await(() -> AppManageHandle.getInstance().channelType == 252);

            shadowOf(app).clearStartedServices();
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.shop"))
                    .setComponent(new ComponentName(app, PackageReceiver.class)));
            shadowOf(getMainLooper()).idle();
            Intent relayed = shadowOf(app).getNextStartedService();
            assertEquals(ReceiverIntentService.class.getName(), relayed.getComponent().getClassName());
            assertEquals(1003, relayed.getIntExtra("EXTRA_MSG", 0));
            assertEquals("package:com.example.shop", relayed.getDataString());

            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.shop")).setComponent(
                    new ComponentName(app, com.ralsadex.multiscreeninteractiontv.broadcast.PackageReceiver.class)));
            String removed = phone.reply("252>>3>>");
            assertTrue(removed, removed.contains("\"package_name\":\"com.example.shop\"") && removed.contains("\"install_info\":\"4\""));
        }
    }

    @After
    public void stopTheCastProtocols() throws Exception {
        TvHost.stopCasting();
    }
}
