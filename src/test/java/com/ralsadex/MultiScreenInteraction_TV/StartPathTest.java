package com.ralsadex.MultiScreenInteraction_TV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
