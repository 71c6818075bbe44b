package com.ralsadex.adsdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.SystemProperties;
import android.util.Base64;
import android.view.View;

import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.adsdk.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShowAdActivityTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private StandInServer server;
    private final List<Integer> replies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        SystemProperties.set("persist.url.adsdk", server.base() + "/ads");
        SystemProperties.set("persist.urltcl.adsdk", server.base() + "/ads");
        server.put("/ads/adConfig/config", "{\"status\":0,\"msg\":\"ok\",\"data\":{}}");
        server.put("/m/ai.png", Base64.decode(PNG, Base64.DEFAULT));
    }

    private void deliver(String material) {
        server.put("/ads/ad/adDelivery", "{\"code\":100000,\"msg\":\"success\",\"timestamp\":\"1\",\"data\":{\"ad\":{"
                + "\"styleId\":\"ai_voice\",\"styleType\":\"I\",\"contentUrl\":\"" + server.base() + material + "\","
                + "\"displayTime\":2,\"exposeAddress\":[\"" + server.base() + "/pv/ai\"]}}}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Intent intent(String adId) {
        Messenger callBack = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            replies.add(msg.what);
            return true;
        }));
        return new Intent(RuntimeEnvironment.getApplication(), ShowAdActivity.class)
                .putExtra("adId", adId).putExtra("pagName", "com.example.app")
                .putExtra("callBack", callBack).putExtra("keyWord", "{\"q\":\"weather\"}");
    }

    /** The voice ad is fetched and shown (100, with heartbeats 999 while it runs) and reported; its countdown ends it with 101. */
    @Test
    public void voiceAdIsShownReportedAndEndsAfterItsCountdown() throws Exception {
        deliver("/m/ai.png");
        ActivityController<ShowAdActivity> controller = Robolectric.buildActivity(ShowAdActivity.class, intent("ai_voice")).setup();
        TvHost.await(() -> replies.contains(100));
        assertEquals(View.VISIBLE, controller.get().findViewById(com.ralsadex.adsdk.ui.R.id.adsdk_ui_iv_activityad_img).getVisibility());
        assertFalse("not ended before its time: " + replies, replies.contains(101));
        TvHost.await(() -> replies.contains(101));
        assertTrue("heartbeat " + replies, replies.contains(999));
        assertTrue(replies.toString(), replies.indexOf(100) < replies.indexOf(101));
        assertTrue(controller.get().isFinishing());
        assertTrue(server.requests.toString(), server.received("/pv/ai"));
        controller.pause().stop().destroy();
    }

    /** An ad whose image is missing, or an unknown ad, ends at once with 101, nothing shown. */
    @Test
    public void missingImageOrUnknownAdEndsAtOnceWith101() throws Exception {
        deliver("/m/missing.png");
        for (String adId : new String[]{"ai_voice", "something_else"}) {
            replies.clear();
            ActivityController<ShowAdActivity> controller = Robolectric.buildActivity(ShowAdActivity.class, intent(adId)).setup();
            TvHost.await(() -> replies.contains(101));
            assertFalse(adId + " " + replies, replies.contains(100));
            assertTrue(controller.get().isFinishing());
            controller.pause().stop().destroy();
        }
    }
}
