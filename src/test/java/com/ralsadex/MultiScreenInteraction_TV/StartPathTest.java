package com.ralsadex.MultiScreenInteraction_TV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ralsadex.ff.component.utils.common.SPUtils;
import com.ralsadex.multiscreeninteractiontv.UI.activity.HomeActivity;
import com.ralsadex.multiscreeninteractiontv.UI.activity.LauncherActivity;
import com.ralsadex.multiscreeninteractiontv.UI.activity.SplashActivity;
import com.ralsadex.multiscreeninteractiontv.Utils.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import bi.report.BiReporter;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /** The application starts BI: its setup runs and the login event goes to the BI app. */
    @Test
    public void applicationStartsBiReporting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        BiReporter.initialized = false;
        shadowOf(app).clearStartedServices();
        app.onCreate();
        shadowOf(BiReporter.getWorkHandler().getLooper()).idle();
        shadowOf(BiReporter.getWorkHandler().getLooper()).idle();

        assertTrue(BiReporter.initialized);
        Intent report = shadowOf(app).getNextStartedService();
        assertEquals("com.ralsadex.bi", report.getComponent().getPackageName());
        JSONObject data = new JSONObject(report.getStringExtra("reportData"));
        assertEquals("1000000005", data.getString("type"));
        assertEquals(app.getPackageName(), data.getString("packageNm"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** First run: the splash opens the intro, whose three pages end on the home screen. */
    @Test
    public void firstRunGoesThroughTheIntroToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.getInstance().put(Constant.FIRSTLAUNCHER, true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextActivity(app);
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        LauncherActivity intro = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        for (int page = 0; page < 3; page++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Fragment shown = intro.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            assertSame(intro.mFragments.get(page), shown);
            shown.getView().findViewById(R.id.btn_next).performClick();
        }
        assertEquals(HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean(Constant.FIRSTLAUNCHER, true));
    }

    /** Once the intro was seen, the splash opens the home screen. */
    @Test
    public void laterRunsGoStraightHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.getInstance().put(Constant.FIRSTLAUNCHER, false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), nextActivity(app).getComponent().getClassName());
    }

    /**
     * The splash opens the next screen and finishes from its own thread after one second; the
     * thread is let end so that it does not reach into the next test.
     */
    private static Intent nextActivity(Application app) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(SplashActivity.class.getName())) {
                thread.join(10_000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
