package com.hpplay.sdk.sink.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.cloud.AuthManager;
import com.hpplay.sdk.sink.cloud.CloudStandIn;

import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.preempt.PreemptManager;
import com.hpplay.sdk.sink.preempt.PreemptSaver;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.preempt.model.PreemptDevice;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.LelinkCastImpl;
import com.ralsadex.adsdk.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DispatcherTest {

    /** The SDK keeps its state in singletons; each test starts from a fresh SDK. */
    @Before
    public void freshSdk() {
        BridgeContext.release();
        ServerTaskManager.release();
        Session.release();
        BusinessManager.release();
        LelinkManager manager = LelinkManager.getInstance();
        manager.iActivity = null;
        manager.iTipActivity = null;
        manager.iService = null;
        manager.iBPI = null;
        manager.iPlayer = null;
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

    /** What the native core reports when a phone at sourceIp pushes a video. */
    private static OutParameters pushedVideo(String sourceIp) {
        OutParameters out = new OutParameters();
        out.what = Bridge.WHAT_SERVER_CAST;
        out.castType = 1;
        out.mimeType = 102;
        out.protocol = 1;
        out.sessionID = "session-1";
        out.sourceIp = sourceIp;
        out.url = "http://127.0.0.1:9/video.mp4";
        return out;
    }

    @Test
    public void castFromNativeCoreOpensPlayerScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LelinkCastImpl impl = SinkTestSdk.start(app);

        // the native core reports a phone pushing a video
        BridgeContext.getInstance().bridge.notify(pushedVideo("192.168.1.30"));
        Intent started = SinkTestSdk.nextActivity(app);
        assertNotNull(started);
        assertEquals(BusinessActivity.class.getName(), started.getComponent().getClassName());

        assertEquals("http://127.0.0.1:9/video.mp4",
                started.getBundleExtra("param").getString("url"));
        assertFalse(BridgeContext.getInstance().castSessions.isEmpty());

        // the player screen runs the business module's player entity for the cast
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(activity, LelinkManager.getInstance().iActivity.getActivity());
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

        BridgeContext.getInstance().bridge.notify(pushedVideo("192.168.1.30"));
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

            BridgeContext.getInstance().bridge.notify(pushedVideo("192.168.1.30"));
            CloudStandIn.waitFor(() -> "This app key is not authorized".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(app).getNextStartedActivity());
            assertTrue(BridgeContext.getInstance().uiControls.isEmpty());
        } finally {
            CloudStandIn.stop(cloud);
        }
    }

    /** Records what the player view reports to the native core. */
    private static final class RecordingBridge extends Bridge {
        final java.util.List<String> calls = new java.util.ArrayList<>();

        RecordingBridge(Context context, Dispatcher dispatcher) {
            super(context);
            setDispatcher(dispatcher);
        }

        @Override
        public void start(String key) {
            calls.add("start");
        }

        @Override
        public void pause(String key) {
            calls.add("pause");
        }

        @Override
        public void setDuration(String key, int duration) {
            calls.add("duration " + duration);
        }

        @Override
        public void seekStart(String key, int position) {
            calls.add("seek");
        }

        @Override
        public void seekComplete(String key, int position) {
            calls.add("seeked " + position);
        }

        @Override
        public void complete(String key) {
            calls.add("complete");
        }

        @Override
        public void stop(String key, boolean force) {
            calls.add("stop");
        }
    }

    @Test
    public void pushedVideoPlaysInPlayerViewAndItsStateReachesBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SinkTestSdk.start(app);
        OutParameters video = pushedVideo("192.168.1.30");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        BridgeContext.getInstance().bridge.notify(video);
        Intent started = SinkTestSdk.nextActivity(app);
        RecordingBridge bridge = new RecordingBridge(app, BridgeContext.getInstance().bridge.getDispatcher());
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class, started).setup().get();

        // the player screen holds the cast's player view; the video opens once its surface exists
        AbsPlayerView view = BusinessManager.getInstance().getPlayerView();
        assertNotNull(view);
        assertTrue(view.isAttachedToWindow());
        SurfaceView surface = (SurfaceView) view.getChildAt(0);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying());
        assertEquals(60000, view.getDuration());
        assertEquals(java.util.Arrays.asList("start", "duration 60000"), bridge.calls);

        // the phone pauses and seeks; the dispatcher finds the player by the cast's key
        Dispatcher dispatcher = bridge.getDispatcher();
        dispatcher.handlePauseControl(video);
        assertFalse(view.isPlaying());
        view.seekTo(50000);
        shadowOf(Looper.getMainLooper()).idle();
        dispatcher.handlePlayControl(video);
        assertTrue(view.isPlaying());
        assertTrue(bridge.calls.containsAll(java.util.Arrays.asList("pause", "seek", "seeked 50000")));

        // at the end the sender is told and the screen closes
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertEquals("complete", bridge.calls.get(bridge.calls.size() - 1));
        assertTrue(activity.isFinishing());
    }
}
