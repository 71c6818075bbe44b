package com.ralsadex.tcast.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.tcast.service.MediaProjectionFGService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MediaProjectionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent consent = new Intent("android.intent.action.CAPTURE_CONSENT");

    private ActivityController<MediaProjectionActivity> launch(String pkg) {
        Intent start = new Intent(app, MediaProjectionActivity.class)
                .putExtra("INTENT_EXTRA_SCREEN_CAPTRUE_INTENT", consent);
        start.setPackage(pkg);
        return Robolectric.buildActivity(MediaProjectionActivity.class, start).create();
    }

    @Test
    public void grantedConsentStartsProjectionServiceInForeground() {
        MediaProjectionActivity activity = launch(app.getPackageName()).get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(consent.getAction(), asked.intent.getAction());

        shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());

        Intent started = TvHost.nextStartOf(app, MediaProjectionFGService.class.getName());
        assertNotNull(started);
        assertEquals(Activity.RESULT_OK, started.getIntExtra("EXTRA_MEDIAPROJECTION_RESULT_CODE", 0));
        MediaProjectionFGService service = Robolectric.buildService(MediaProjectionFGService.class, started)
                .create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void deniedOrForeignRequestStartsNothing() {
        MediaProjectionActivity activity = launch(app.getPackageName()).get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        MediaProjectionActivity foreign = launch(null).get();
        assertTrue(foreign.isFinishing());
        assertNull(shadowOf(foreign).getNextStartedActivityForResult());
        assertNull(TvHost.nextStartOf(app, MediaProjectionFGService.class.getName()));
    }
}
