package com.hpplay.sdk.sink.middleware.playercontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.business.BusinessActivity;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.LelinkCastImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerActiveControlTest {

    @Test
    public void remoteKeysAndOutsideControlDriveThePlayingVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LelinkCastImpl impl = SinkTestSdk.start(app);

        // a phone pushes a video and the player screen plays it
        OutParameters video = SinkTestSdk.pushedVideo("session-1", "http://127.0.0.1:9/video.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        BusinessActivity activity = SinkTestSdk.castScreen(app, video);
        AbsPlayerView view = SinkTestSdk.showSurface();
        assertTrue(view.isPlaying());
        // the controller view stays on the player view, over the surface that opened the video
        assertSame(view, view.getMediaController().getParent());
        // and its time follows the play between the player's events, a second at most behind
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(view.getCurrentPosition(), view.getMediaController().getProgress(), 1000);

        // the remote's right key seeks one step (10 s) forward, through the controller view over the video
        int before = view.getCurrentPosition();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 10000, view.getCurrentPosition());

        // the host app's voice control (AirPlayService's cast controller) gets the SDK's player
        // control as option 393266 and drives the video through it
        IPlayerActiveControl control = (IPlayerActiveControl) impl.getOption(393266);
        assertEquals(60000, control.getDuration());
        assertEquals(0, control.pause());
        assertFalse(view.isPlaying());
        assertEquals(0, control.seekTo(30000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, control.getCurrentPosition());
        assertEquals(0, control.start());
        assertTrue(view.isPlaying());
        assertNotNull(control.getPlayInfo());
        assertEquals(0, control.stop());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
