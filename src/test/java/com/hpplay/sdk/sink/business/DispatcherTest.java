package com.hpplay.sdk.sink.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hpplay.sdk.sink.SinkTestSdk;
import android.view.KeyEvent;

import com.hpplay.sdk.sink.business.ads.AdBridgeTest;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.business.view.PhotoSaveTipView;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.cloud.AuthManager;
import com.hpplay.sdk.sink.cloud.CloudStandIn;

import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.preempt.PreemptManager;
import com.hpplay.sdk.sink.preempt.PreemptSaver;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.preempt.model.PreemptDevice;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.protocol.ShadowBridge;
import com.hpplay.sdk.sink.service.LelinkCastImpl;
import com.hpplay.sdk.sink.store.Session;
import com.ralsadex.adsdk.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DispatcherTest {

    /** The SDK keeps its state in singletons; each test starts from a fresh SDK. */
    @Before
    public void freshSdk() {
        SinkTestSdk.fresh();
        String[][] singletons = {{PreemptSaver.class.getName(), "sInstance"},
                {PreemptManager.class.getName(), "sInstance"}, {PreemptProcessor.class.getName(), "instance"}};
        for (String[] singleton : singletons) {
            try {
                java.lang.reflect.Field f = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What the native core reports when the phone at 192.168.1.30 pushes a video. */
    private static OutParameters pushedVideo() {
        return SinkTestSdk.pushedVideo("session-1", "http://127.0.0.1:9/video.mp4");
    }

    @Test
    public void rejectedPhoneGetsTipScreenInBlacklistMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LelinkCastImpl impl = SinkTestSdk.start(app);
        // the TV turns away rejected devices on local casts (mode 2, net type 101)
        assertEquals(0, impl.setOption(65543, 2, 101));
        PreemptDevice rejected = new PreemptDevice();
        rejected.id = "192.168.1.30";
        rejected.name = "Phone";
        PreemptSaver.getInstance(app).saveDeviceWithType(rejected, 2);
        DeviceStore.setPreemptViewShow(true);

        BridgeContext.getInstance().bridge.notify(pushedVideo());
        Intent started = SinkTestSdk.nextActivity(app);
        assertNotNull(started);
        assertEquals(TipActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(BridgeContext.getInstance().uiControls.isEmpty());
    }

    /** The cloud refuses the app key (its stand-in always does): a pushed cast is blocked, and the TV says why. */
    @Test
    public void refusedAuthorizationBlocksACastWithItsMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer cloud = CloudStandIn.start();
        try {
            SinkTestSdk.start(app);
            CloudStandIn.waitFor(AuthManager::isAuthFailed);

            BridgeContext.getInstance().bridge.notify(pushedVideo());
            CloudStandIn.waitFor(() -> "This app key is not authorized".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(app).getNextStartedActivity());
            assertTrue(BridgeContext.getInstance().uiControls.isEmpty());
        } finally {
            CloudStandIn.stop(cloud);
        }
    }

    @Test
    public void pushedVideoPlaysInPlayerViewAndItsStateReachesBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SinkTestSdk.start(app);
        OutParameters video = pushedVideo();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        BusinessActivity activity = SinkTestSdk.castScreen(app, video);
        // the screen is the cast's, run by the business module's player entity
        assertEquals(video.url, activity.getIntent().getBundleExtra("param").getString("url"));
        assertFalse(BridgeContext.getInstance().castSessions.isEmpty());
        assertEquals(activity, LelinkManager.getInstance().iActivity.getActivity());

        // the player screen holds the cast's player view; the video opens once its surface exists
        AbsPlayerView view = BusinessManager.getInstance().getPlayerView();
        assertTrue(view.isAttachedToWindow());
        SinkTestSdk.showSurface();
        assertTrue(view.isPlaying());
        assertEquals(60000, view.getDuration());
        ShadowBridge core = Shadow.extract(BridgeContext.getInstance().bridge);
        assertEquals(java.util.Arrays.asList("start", "duration 60000"), told(core));

        // the phone pauses and seeks; the dispatcher finds the player by the cast's key
        Dispatcher dispatcher = BridgeContext.getInstance().bridge.getDispatcher();
        dispatcher.handlePauseControl(video);
        assertFalse(view.isPlaying());
        view.seekTo(50000);
        shadowOf(Looper.getMainLooper()).idle();
        dispatcher.handlePlayControl(video);
        assertTrue(view.isPlaying());
        assertTrue(told(core).containsAll(java.util.Arrays.asList("pause", "seek", "seeked 50000")));

        // at the end the sender is told and the screen closes
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertEquals("complete", told(core).get(told(core).size() - 1));
        assertTrue(activity.isFinishing());
    }

    /** What the core reports when the phone pushes a photo as the item "item" of its session. */
    private static OutParameters pushedPhoto(String sessionID, String item) {
        OutParameters out = SinkTestSdk.pushedVideo(sessionID, "http://127.0.0.1:9/" + item + ".png");
        out.mimeType = 103;
        out.urlID = item;
        return out;
    }

    /** Whether the player screen holds the cast. */
    private static boolean onScreen(OutParameters cast) {
        OutParameters shown = BusinessManager.getInstance().getPlayInfo();
        return shown != null && cast.getKey().equals(shown.getKey());
    }

    /** A second photo pushed while the first is on the screen replaces it there (the preempt keeps its brother photo). */
    @Test
    public void secondPhotoReplacesTheFirstOnTheOpenScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SinkTestSdk.start(app);
        BusinessActivity activity = SinkTestSdk.castScreen(app, pushedPhoto("push-1", "first"));
        OutParameters second = pushedPhoto("push-2", "second");
        BridgeContext.getInstance().bridge.notify(second);
        SinkTestSdk.await(() -> onScreen(second));
        assertEquals(2, BusinessManager.getInstance().getState());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * The phone stops its photo and pushes another while the screen is still opening: the screen drops the stopped
     * photo and the SDK starts it again for the new one, which the device hands to the running screen (the manifest
     * makes it singleTask), so the new photo shows there and no second screen's stop ends it.
     */
    @Test
    public void castStartedAgainReachesTheRunningScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SinkTestSdk.start(app);
        Bridge bridge = BridgeContext.getInstance().bridge;
        bridge.notify(pushedPhoto("push-1", "first"));
        Intent opening = SinkTestSdk.nextActivity(app);
        OutParameters stop = pushedPhoto("push-1", "first");
        stop.what = Bridge.WHAT_CONTROL_STOPPED;
        bridge.notify(stop);
        OutParameters second = pushedPhoto("push-2", "second");
        bridge.notify(second);
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.android.controller.ActivityController<BusinessActivity> screen =
                org.robolectric.Robolectric.buildActivity(BusinessActivity.class, opening).setup();

        SinkTestSdk.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(BusinessActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
        screen.newIntent(again);
        SinkTestSdk.await(() -> onScreen(second));
        assertFalse(screen.get().isFinishing());
    }

    /** What the core was told for the phone's session, as "what" or, for a duration or the seek's end, "what value". */
    private static java.util.List<String> told(ShadowBridge core) {
        java.util.List<String> told = new java.util.ArrayList<>();
        for (String[] sent : core.getSent()) {
            assertEquals("session-1", sent[1]);
            told.add(sent[0].equals("duration") || sent[0].equals("seeked") ? sent[0] + " " + sent[2] : sent[0]);
        }
        return told;
    }

    /**
     * A phone pushes a photo through the core's port on the TV's network; OK held on its screen saves it: the saving
     * tip, then the saved one, and the photo in the SDK's file folder.
     */
    @Test
    public void heldOkSavesThePushedPhotoInTheFileFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.net.InetAddress tv = java.util.Collections.list(java.net.NetworkInterface.getByName("eth0").getInetAddresses())
                .stream().filter(a -> a instanceof java.net.Inet4Address).findFirst().get();
        LelinkCastImpl impl = SinkTestSdk.start(app, tv.getHostAddress());
        try (StandInServer web = new StandInServer()) {
            web.put("/photo.png", AdBridgeTest.PNG);
            impl.performAction(4098);
            SinkTestSdk.await(() -> Session.getInstance().mServerState.get() == Bridge.SERVER_STARTED);
            String push = "http://" + tv.getHostAddress() + ":" + Session.getInstance().serverPort + "/cast?type=photo&url="
                    + java.net.URLEncoder.encode(web.base() + "/photo.png", "UTF-8");
            try (java.io.InputStream answer = new java.net.URL(push).openStream()) {
                assertTrue(new String(answer.readAllBytes()).startsWith("push-"));
            }
            BusinessActivity activity = SinkTestSdk.openScreen(app);

            long down = android.os.SystemClock.uptimeMillis();
            for (int repeat = 0; repeat <= 10; repeat++) {
                activity.dispatchKeyEvent(new KeyEvent(down, down + repeat * 50L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, repeat));
            }
            assertEquals(Resource.getString("KEY_tip_photo_save_saving"), tip(activity));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            SinkTestSdk.await(() -> Resource.getString("KEY_tip_photo_save_ok").equals(tip(activity)));
            java.io.File[] saved = new java.io.File(ContextPath.jointPath(ContextPath.getPath("sdcard_file"), "photo")).listFiles();
            assertEquals(1, saved.length);
            assertTrue(java.util.Arrays.equals(AdBridgeTest.PNG, java.nio.file.Files.readAllBytes(saved[0].toPath())));
        } finally {
            impl.performAction(4099);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text of the photo save tip the screen shows. */
    private static String tip(BusinessActivity activity) {
        PhotoSaveTipView view = PhotoSaveTipView.getInstance(activity);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof android.widget.TextView) {
                return ((android.widget.TextView) view.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }
}
