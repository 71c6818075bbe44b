package com.ralsadex.adsdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.SystemProperties;
import android.util.Base64;
import android.view.View;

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
        server.put("/ads/ad/adDelivery", "{\"code\":100000,\"msg\":\"success\",\"timestamp\":\"1\",\"data\":{\"ad\":{"
                + "\"styleId\":\"ai_voice\",\"styleType\":\"I\",\"contentUrl\":\"" + server.base() + "/m/ai.png\","
                + "\"exposeAddress\":[\"" + server.base() + "/pv/ai\"]}}}");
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

    private void waitFor(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!replies.contains(what) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void voiceAdIsFetchedShownAndReported() throws Exception {
        ActivityController<ShowAdActivity> controller = Robolectric.buildActivity(ShowAdActivity.class, intent("ai_voice")).setup();
        waitFor(100);
        assertTrue("status replies " + replies, replies.contains(100));
        assertTrue("heartbeat", replies.contains(999));
        assertEquals(View.VISIBLE, controller.get().findViewById(com.ralsadex.adsdk.ui.R.id.adsdk_ui_iv_activityad_img).getVisibility());
        long end = System.currentTimeMillis() + 10000;
        while (!server.received("/pv/ai") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(server.requests.toString(), server.received("/pv/ai"));
        controller.pause().stop().destroy();
    }

    @Test
    public void unknownAdEndsAtOnceWith101() throws Exception {
        ActivityController<ShowAdActivity> controller = Robolectric.buildActivity(ShowAdActivity.class, intent("something_else")).setup();
        waitFor(101);
        assertTrue("replies " + replies, replies.contains(101));
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
