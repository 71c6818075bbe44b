package com.hpplay.sdk.sink.business.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.protocol.OutParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortClipSeekTest {

    @Test
    public void theRightKeyOnAClipOfTenSecondsOrLessIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SinkTestSdk.start(app);
        OutParameters video = SinkTestSdk.pushedVideo("session-1", "http://127.0.0.1:9/short.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.url), new ShadowMediaPlayer.MediaInfo(7000, 0));
        SinkTestSdk.castScreen(app, video);
        AbsPlayerView view = SinkTestSdk.showSurface();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));

        // the remote's right key on a 7 s clip: no seek (a step would take it back to 2 s), the toast says why
        int before = view.getCurrentPosition();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getCurrentPosition() >= before);
        assertEquals("Seeking is not supported for this media", ShadowToast.getTextOfLatestToast());
    }
}
