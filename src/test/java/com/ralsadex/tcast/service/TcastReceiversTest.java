package com.ralsadex.tcast.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.ralsadex.tcast.receiver.MessageBoxReceiver;
import com.ralsadex.tcast.receiver.ScreenshotReceiver;
import com.ralsadex.tcast.remote.server.CastBinderProvider;
import com.ralsadex.tcast.remote.server.CastCommandDispatcher;
import com.ralsadex.tcast.utils.FileUtils2;

import org.junit.Test;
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
        Intent relayed = shadowOf(app).getNextStartedService();
        assertEquals(ReceiverIntentService.class.getName(), relayed.getComponent().getClassName());
        assertEquals(1004, relayed.getIntExtra("EXTRA_MSG", 0));

        Robolectric.buildIntentService(ReceiverIntentService.class).create().get().onHandleIntent(relayed);
        Intent shot = shadowOf(app).getNextStartedService();
        assertEquals(ScreenshotIntentService.class.getName(), shot.getComponent().getClassName());

        File copy = new File(FileUtils2.getScreenshotDir(), "Screenshot.png");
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

    private static Intent messageBox(Application app, String deviceId) {
        String params = "{\\\"playType\\\":\\\"2\\\",\\\"appName\\\":\\\"Video\\\",\\\"packageName\\\":\\\"com.example.video\\\","
                + "\\\"action\\\":\\\"android.intent.action.VIEW\\\",\\\"link\\\":\\\"video://play/42\\\"}";
        Intent intent = new Intent().setPackage(app.getPackageName())
                .putExtra("msgData", "{\"deviceId\":\"" + deviceId + "\",\"actionType\":\"004\",\"actionParams\":\"" + params + "\"}");
        shadowOf(app).clearStartedServices();
        new MessageBoxReceiver().onReceive(app, intent);
        return shadowOf(app).getNextStartedService();
    }

    /**
     * A cloud message "open this app" for this TV goes from the message box to the cast service, whose
     * command dispatch opens the app; a message for another TV is dropped.
     */
    @Test
    public void messageBoxAppLaunchOpensTheAppOnlyForThisTv() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("persist.nscreen.deviceid", "tv-1");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CastService.class), CastBinderProvider.getInstance());
        CastCommandDispatcher.getInstance().register();
        ComponentName player = new ComponentName("com.example.video", "com.example.video.Play");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("video");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(player, filter);

        shadowOf(getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        MessageBoxIntentService service = Robolectric.buildIntentService(MessageBoxIntentService.class).create().get();
        service.onHandleIntent(messageBox(app, "tv-2"));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent forThisTv = messageBox(app, "tv-1");
        assertEquals(MessageBoxIntentService.class.getName(), forThisTv.getComponent().getClassName());
        service.onHandleIntent(forThisTv);
        shadowOf(getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the app is opened", opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("video://play/42", opened.getDataString());
        CastCommandDispatcher.getInstance().unregister();
    }
}
