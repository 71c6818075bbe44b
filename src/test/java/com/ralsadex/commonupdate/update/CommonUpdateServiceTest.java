package com.ralsadex.commonupdate.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.ralsadex.MultiScreenInteraction_TV.DataPartition;
import com.ralsadex.adsdk.server.StandInServer;
import com.ralsadex.commonupdate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = DataPartition.class)
public class CommonUpdateServiceTest {
    private static final byte[] APK = "the bytes of the new version".getBytes();

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** As a calling app: on its resumed activity, getInstance, setCustomURL, startUpdate; then OK on the dialog. */
    private static void updateAndAccept(StandInServer server, Dialog before) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUpdateService.getInstance(activity).setCustomURL(server.base() + "/upgrade").startUpdate(activity);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
    }

    /** The service is one per process and keeps the plan it got for 5 minutes, so both files are taken in one test. */
    @Test
    public void acceptedUpdateIsDownloadedCheckedAndHandedToTheInstallAndAMismatchedFileIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonUpdateService.getInstance(app); // as the calling app makes it, in its Application
        try (StandInServer server = new StandInServer()) {
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK)));
            server.put("/upgrade", "{\"errcode\":\"0\",\"result\":{\"updateType\":\"choice\",\"description\":\"Faster\","
                    + "\"upgradeFile\":{\"url\":\"" + server.base() + "/new.apk\",\"versionName\":\"9.9\",\"versionCode\":999999,"
                    + "\"packageName\":\"" + app.getPackageName() + "\",\"md5\":\"" + md5 + "\",\"size\":\"1\"}}}");
            server.put("/new.apk", APK);
            updateAndAccept(server, null);
            // the session's install reports no success here, so the file goes on to the package installer
            Intent[] installer = new Intent[1];
            waitUntil(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals("application/vnd.android.package-archive", installer[0].getType());
            assertTrue(server.received("/new.apk"));

            server.requests.clear();
            server.put("/new.apk", "a package changed on the way".getBytes());
            updateAndAccept(server, ShadowDialog.getLatestDialog());
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(server.received("/new.apk"));
            assertNull(shadowOf(app).getNextStartedActivity());
            assertFalse(new File(CommonUpdateService.getInstance(app).getApkPath()).exists());
        }
    }
}
