package com.hpplay.sdk.sink.business.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.middleware.AppKeyHandler;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.LelinkCastImpl;
import com.hpplay.sdk.sink.store.Session;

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
public class MusicPlaybackTest {

    @Test
    public void pushedMusicPlaysPausesAndEndsOnTheAudioPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LelinkCastImpl impl = SinkTestSdk.start(app);

        OutParameters music = new OutParameters();
        music.what = Bridge.WHAT_SERVER_CAST;
        music.castType = 1;
        music.mimeType = 101;
        music.protocol = 1;
        music.sessionID = "session-m";
        music.sourceIp = "192.168.1.30";
        music.url = "http://127.0.0.1:9/song.mp3";
        music.mediaTitle = "Song";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        BridgeContext.getInstance().bridge.notify(music);
        // the music plays without a screen (music UI mode 0), at the latest when the start message is due
        for (int i = 0; i < 40 && !AudioPlayerWrapper.getInstance().isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        AudioPlayerWrapper audio = AudioPlayerWrapper.getInstance();
        assertTrue(audio.isPlaying());
        assertEquals(3, Session.getInstance().mAudioPlayerStatus);
        assertEquals(60000, audio.getDuration());
        // no resume point (-1): it plays from the start
        assertTrue(audio.getCurrentPosition() >= 0 && audio.getCurrentPosition() < 1000);

        assertTrue(audio.pause());
        assertFalse(audio.isPlaying());
        assertEquals(4, Session.getInstance().mAudioPlayerStatus);
        assertTrue(audio.start());

        // the controller view the music screen makes: a seek preview moves only the bar, its end seeks the player
        MediaControllerView controller = AppKeyHandler.createControllerView(app, music);
        controller.setMediaPlayer(audio);
        controller.showSeekOverlay(-1);
        controller.setSeekPosition(30000);
        assertEquals(30000, controller.getSeekPosition());
        assertTrue(audio.getCurrentPosition() < 1000);
        controller.setSeekEnd(30000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, audio.getCurrentPosition());
        assertEquals(30000, controller.getProgress());

        audio.seekTo(59000);
        // at its end the player is stopped and let go
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, Session.getInstance().mAudioPlayerStatus);
        assertFalse(AudioPlayerWrapper.getInstance().isPlaying());
    }
}
