package com.hpplay.sdk.sink.business.ads;

import com.ralsadex.adsdk.server.StandInServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.ad.IADControl;
import com.hpplay.sdk.sink.ad.IADStatusCallback;
import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.bean.cloud.SwitchBean;
import com.hpplay.sdk.sink.business.BusinessActivity;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.ads.bridge.AdBridge;
import com.hpplay.sdk.sink.business.ads.controller.pic.PicADController;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.cloud.CloudStandIn;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.LelinkCastImpl;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Ads around a cast video, from the ad server stand-in, through the SDK as it runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBridgeTest {
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
    private StandInServer server;
    private Application app;
    private LelinkCastImpl sdk;

    @Before
    public void setUp() throws Exception {
        BridgeContext.release();
        ServerTaskManager.release();
        Session.release();
        BusinessManager.release();
        AdBridge.release();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The SDK as the module loader starts it, then the cloud with its ads, the SDK behind its
     * authorization: a token and the cloud's ad switch.
     */
    private void startSdk(int adSwitch) throws Exception {
        sdk = SinkTestSdk.start(app);
        server = CloudStandIn.start();
        server.put("/ad/request", "{\"status\":200,\"data\":[{\"ef\":1,\"t\":1,\"adType\":1000,\"duration\":5,"
                + "\"tipText\":\"Ad\",\"surl\":\"" + server.base() + "/ad.png\",\"showUrl\":\"" + server.base() + "/shown\"}]}");
        server.put("/ad.png", PNG);
        SwitchBean switches = new SwitchBean();
        switches.ad = adSwitch;
        CloudStandIn.authorized("tk", switches);
    }

    @After
    public void tearDown() {
        AdBridge.release();
        CloudStandIn.stop(server);
    }

    private static OutParameters pushedVideo() {
        OutParameters out = new OutParameters();
        out.what = Bridge.WHAT_SERVER_CAST;
        out.castType = 1;
        out.mimeType = 102;
        out.protocol = 1;
        out.sessionID = "session-1";
        out.sourceIp = "192.168.1.30";
        out.url = "http://127.0.0.1:9/video.mp4";
        return out;
    }

    @Test
    public void hostPlayerShowsTheAdBeforeTheVideo() throws Exception {
        startSdk(1);
        IADControl ads = (IADControl) sdk.getOption(393253);
        OutParameters video = pushedVideo();
        Session.getInstance().sourceMap.put(video.getKey(), video);
        List<ADBean> started = new ArrayList<>();
        List<ADBean> stopped = new ArrayList<>();
        ads.setADStatusCallback(new IADStatusCallback() {
            @Override
            public void onStart(ADBean ad) {
                started.add(ad);
            }

            @Override
            public void onStop(ADBean ad) {
                stopped.add(ad);
            }
        });
        RelativeLayout container = new RelativeLayout(app);
        ads.config(video.getKey(), app, container);

        ads.loadAD();
        CloudStandIn.waitFor(() -> server.received("/ad.png") && !started.isEmpty());
        assertEquals(1, started.get(0).adPos);
        assertTrue(container.getChildAt(0) instanceof PicADController);
        // once the picture is up, the advertiser's show counter is called
        CloudStandIn.waitFor(() -> server.received("/shown"));

        // the picture ad counts its 5 s down, then leaves the container to the video
        CloudStandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !stopped.isEmpty();
        });
        assertEquals(1000, stopped.get(0).type);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void noAdIsAskedForWhileTheCloudSwitchesAdsOff() throws Exception {
        startSdk(0);
        IADControl ads = (IADControl) sdk.getOption(393253);
        OutParameters video = pushedVideo();
        Session.getInstance().sourceMap.put(video.getKey(), video);
        List<ADBean> stopped = new ArrayList<>();
        ads.setADStatusCallback(new IADStatusCallback() {
            @Override
            public void onStart(ADBean ad) {
                throw new AssertionError("no ad may start");
            }

            @Override
            public void onStop(ADBean ad) {
                stopped.add(ad);
            }
        });
        ads.config(video.getKey(), app, new RelativeLayout(app));

        ads.loadAD();
        assertEquals(-1, stopped.get(0).type);
        assertTrue(!server.received("/ad/request"));
    }

    @Test
    public void adsTheServerMarksOffOrVideosWithoutChecksumAreNotShown() throws Exception {
        startSdk(1);
        server.put("/ad/request", "{\"status\":200,\"data\":[{\"ef\":0,\"t\":1,\"surl\":\"" + server.base()
                + "/ad.png\"},{\"ef\":1,\"t\":2,\"surl\":\"" + server.base() + "/ad.mp4\"}]}");
        IADControl ads = (IADControl) sdk.getOption(393253);
        OutParameters video = pushedVideo();
        Session.getInstance().sourceMap.put(video.getKey(), video);
        List<ADBean> stopped = new ArrayList<>();
        ads.setADStatusCallback(new IADStatusCallback() {
            @Override
            public void onStart(ADBean ad) {
                throw new AssertionError("no ad may start");
            }

            @Override
            public void onStop(ADBean ad) {
                stopped.add(ad);
            }
        });
        RelativeLayout container = new RelativeLayout(app);
        ads.config(video.getKey(), app, container);

        ads.loadAD();
        CloudStandIn.waitFor(() -> !stopped.isEmpty());
        assertEquals(-1, stopped.get(0).type);
        assertEquals(1, stopped.get(0).adPos);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void theSdkPlayerShowsThePostAdAfterTheVideoThenCloses() throws Exception {
        startSdk(1);
        OutParameters video = pushedVideo();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.url), new ShadowMediaPlayer.MediaInfo(20000, 0));
        BridgeContext.getInstance().bridge.notify(video);
        // the URL cast asks the ad server for the ads to show after it
        CloudStandIn.waitFor(() -> AdBridge.getInstance().getPostAdData() != null);
        Intent screen = null;
        for (int i = 0; i < 50 && (screen = shadowOf(app).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(screen);
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class, screen).setup().get();
        AbsPlayerView view = BusinessManager.getInstance().getPlayerView();
        SurfaceView surface = (SurfaceView) view.getChildAt(0);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying());

        // the video plays to its end; the screen then shows the post ad instead of closing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        ViewGroup root = (ViewGroup) BusinessManager.getInstance().getBusinessEntity().getRootView();
        CloudStandIn.waitFor(() -> server.received("/ad.png") && root.getChildCount() == 1);
        ViewGroup postAd = (ViewGroup) root.getChildAt(0);
        assertTrue(postAd.getChildAt(0) instanceof PicADController);
        assertTrue(!activity.isFinishing());

        // when the last post ad has run, the screen closes
        CloudStandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.isFinishing();
        });
    }
}
