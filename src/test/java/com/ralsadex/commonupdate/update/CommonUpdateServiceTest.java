package com.ralsadex.commonupdate.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.ralsadex.adsdk.server.StandInServer;
import com.ralsadex.commonupdate.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUpdateServiceTest {
    private static final byte[] APK = "not really an apk, but the bytes the server gave".getBytes();

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        app = RuntimeEnvironment.getApplication();
        Environment.getDataDirectory().mkdirs();
        // FileProvider keeps the roots of the first app it served in a static cache; each test has new dirs.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        server.put("/apk/new.apk", APK);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private String plan(String md5) {
        return "{\"errcode\":\"0\",\"description\":\"ok\",\"result\":{\"updateType\":\"choice\",\"description\":\"Faster casting\","
                + "\"upgradeFile\":{\"url\":\"" + server.base() + "/apk/new.apk\",\"versionName\":\"9.9\",\"versionCode\":999999,"
                + "\"packageName\":\"" + app.getPackageName() + "\",\"md5\":\"" + md5 + "\",\"size\":\"1\"}}}";
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Dialog askAndAccept(String md5) throws Exception {
        server.put("/upgrade", plan(md5));
        CommonUpdateService service = CommonUpdateService.getInstance(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.setCustomURL(server.base() + "/upgrade");
        assertTrue(service.startUpdate(activity));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("update dialog shown", dialog);
        assertEquals(app.getString(R.string.select_update_tips), ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        ((Button) dialog.findViewById(R.id.ok_btn)).performClick();
        return dialog;
    }

    private static String latestToastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || !(toast.getView() instanceof android.view.ViewGroup)) {
            return null;
        }
        android.view.ViewGroup bar = (android.view.ViewGroup) toast.getView();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) {
                return ((TextView) bar.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /** The service is one per process and keeps the plan it got for 5 minutes, so both answers of the install check run in one test. */
    @Test
    public void acceptedUpdateIsDownloadedCheckedAndInstalledOnlyWithTheRightMd5() throws Exception {
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK)));
        askAndAccept(md5);
        // The platform install (session) does not report success here, so the presenter falls back
        // to the package installer screen with the downloaded file.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("installer started", started[0]);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        assertTrue(server.received("/upgrade"));
        assertTrue(server.received("/apk/new.apk"));

        server.requests.clear();
        server.put("/apk/new.apk", "a package changed on the way".getBytes());
        askAndAccept(md5);
        waitUntil(() -> latestToastText() != null);
        assertEquals(app.getString(R.string.install_fail), latestToastText());
        assertTrue(server.received("/apk/new.apk"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(CommonUpdateService.getInstance(app).getApkPath()).exists());
    }
}
