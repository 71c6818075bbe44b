package com.hpplay.sdk.sink.business.multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.service.LelinkCastImpl;
import com.hpplay.sdk.sink.protocol.OutParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultipleCastControllerTest {

    private static OutParameters video(String session, String url) {
        OutParameters out = new OutParameters();
        out.what = Bridge.WHAT_SERVER_CAST;
        // phone-1 casts from .31, phone-2 from .32, ...
        out.sourceIp = "192.168.1.3" + session.charAt(session.length() - 1);
        out.castType = 1;
        out.mimeType = 102;
        out.protocol = 1;
        out.sessionID = session;
        out.url = url;
        out.playerChoice = 1;
        return out;
    }

    /** The display gives the view's SurfaceView its surface. */
    private static void createSurface(MultiplePlayerView view) {
        SurfaceView surfaceView = (SurfaceView) view.getChildAt(0);
        Surface surface = new Surface(new SurfaceTexture(0));
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void castsInMultipleModePlaySideBySideAndTheirCommandsGoBySession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LelinkCastImpl impl = SinkTestSdk.start(app);
        // the host turns on multiple mode (several casts at once)
        assertEquals(0, impl.setOption(393316, 1));
        OutParameters first = video("phone-1", "http://127.0.0.1:9/a.mp4");
        OutParameters second = video("phone-2", "http://127.0.0.1:9/b.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second.url), new ShadowMediaPlayer.MediaInfo(30000, 0));

        BridgeContext.getInstance().bridge.notify(first);
        BridgeContext.getInstance().bridge.notify(second);
        shadowOf(Looper.getMainLooper()).idle();
        MultipleCastController controller = MultipleCastController.getInstance();
        OutParameters started = controller.getByKey(first.sessionID);
        assertEquals(first.url, started.url);
        // both views share one window over the screen, side by side
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        assertEquals(1, windows.size());
        ViewGroup window = (ViewGroup) windows.get(0);
        assertEquals(2, window.getChildCount());
        MultiplePlayerView viewA = (MultiplePlayerView) window.getChildAt(0);
        MultiplePlayerView viewB = (MultiplePlayerView) window.getChildAt(1);
        assertEquals(viewA.getLayoutParams().width, viewB.getLayoutParams().width);
        assertTrue(((ViewGroup.MarginLayoutParams) viewB.getLayoutParams()).leftMargin > 0);

        createSurface(viewA);
        createSurface(viewB);
        assertSame(viewA, BridgeContext.getInstance().players.get(started.getKey()));
        assertTrue(viewA.isPlaying());
        assertEquals(60000, viewA.getDuration());
        assertTrue(viewB.isPlaying());

        // the phones' commands come through the dispatcher, by session
        Dispatcher dispatcher = BridgeContext.getInstance().bridge.getDispatcher();
        dispatcher.handlePauseControl(first);
        assertFalse(viewA.isPlaying());
        assertTrue(viewB.isPlaying());
        first.position = 20;
        dispatcher.handleSeekControl(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20000, viewA.getCurrentPosition());
        dispatcher.handlePlayControl(first);
        assertTrue(viewA.isPlaying());

        // a song cast meanwhile plays on its own audio player
        OutParameters song = video("phone-3", "http://127.0.0.1:9/c.mp3");
        song.mimeType = 101;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.url), new ShadowMediaPlayer.MediaInfo(40000, 0));
        BridgeContext.getInstance().bridge.notify(song);
        shadowOf(Looper.getMainLooper()).idle();
        MultipleAudioPlayer audio = (MultipleAudioPlayer) BridgeContext.getInstance().playerMap.get(controller.getByKey(song.sessionID).getKey());
        assertTrue(audio.isPlaying());
        dispatcher.handlePauseControl(song);
        assertFalse(audio.isPlaying());
        dispatcher.handleStopControl(song);

        dispatcher.handleStopControl(second);
        assertNull(controller.getByKey(second.sessionID));
        assertNull(viewB.getParent());
        MultipleCastController.release();
        assertFalse(viewA.isPlaying());
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().isEmpty());
    }
}
