package com.ralsadex.tcast.receiver;

import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import com.ralsadex.tcast.service.ReceiverIntentService;
import com.ralsadex.tcast.service.ScreenshotIntentService;
import com.ralsadex.tcast.utils.FileUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TcastReceiversTest {

    /** Hands the intent to the intent service as Android would, on the service's own handler. */
    private static void run(Class<? extends android.app.IntentService> type, Intent intent) {
        Robolectric.buildIntentService(type, intent).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The TV's screenshot key: ScreenshotReceiver hands it to ReceiverIntentService with code 1004,
     * which starts the screenshot service; the picture is taken (through the TV's capture) and copied
     * to the fixed name phones fetch, and the QR code comes on screen.
     */
    @Test
    public void screenshotBroadcastTakesTheScreenshotAndShowsTheQrCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new ScreenshotReceiver().onReceive(app, new Intent("tcl.sys.intent.action.SNAPSHOT"));
        Intent relayed = shadowOf(app).getNextStartedService();
        assertEquals(ReceiverIntentService.class.getName(), relayed.getComponent().getClassName());
        assertEquals(1004, relayed.getIntExtra("EXTRA_MSG", 0));

        run(ReceiverIntentService.class, relayed);
        Intent shot = shadowOf(app).getNextStartedService();
        assertEquals(ScreenshotIntentService.class.getName(), shot.getComponent().getClassName());

        File copy = new File(FileUtils2.getScreenshotDir(), "Screenshot.png");
        copy.delete();
        run(ScreenshotIntentService.class, shot);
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
}
