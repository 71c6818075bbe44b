package com.hpplay.sdk.sink.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hpplay.sdk.sink.protocol.OutParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoenixPlayerTest {

    @Test
    public void pushedVideoPlaysOnSystemPlayerAndForwardsItsEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:9/video.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        OutParameters out = new OutParameters();
        out.castType = 1;
        out.mimeType = 102;
        out.sessionID = "session-1";
        out.url = url;

        PhoenixPlayer player = new PhoenixPlayer(app, out);
        // a pushed video goes to the system player
        assertEquals(1, out.playerChoice);
        AtomicReference<IPlayer> prepared = new AtomicReference<>();
        AtomicReference<IPlayer> completed = new AtomicReference<>();
        player.setOnPreparedListener(prepared::set);
        player.setOnCompletionListener(completed::set);
        player.setDataSource(out);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(player, prepared.get());
        assertEquals(60000, player.getDuration());

        player.start();
        assertTrue(player.isPlaying());
        player.seekTo(30000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, player.getCurrentPosition());
        player.pause();
        assertFalse(player.isPlaying());

        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertSame(player, completed.get());
        player.stop();
        player.release();
    }

    /** A 1920x1080 video set on the SDK's inner player reports its width and height as its decoder reads them. */
    @Test
    public void innerPlayerReportsTheVideoSizeOfItsDecoder() throws Exception {
        String url = "http://127.0.0.1:9/wide.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AtomicReference<ShadowMediaPlayer> decoder = new AtomicReference<>();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> decoder.set(shadow));
        HappyDataSource source = new HappyDataSource();
        source.url = url;
        source.mimeType = 102;
        HappyInnerPlayer player = new HappyInnerPlayer();
        player.setDataSource(RuntimeEnvironment.getApplication(), source);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setField(decoder.get(), "videoWidth", 1920);
        ReflectionHelpers.setField(decoder.get(), "videoHeight", 1080);
        assertEquals(1920, player.getVideoWidth());
        assertEquals(1080, player.getVideoHeight());
        player.release();
    }

    /** A file that is not there, set on the SDK's inner player, reaches its error listener as an I/O error. */
    @Test
    public void innerPlayerReportsASourceThatDoesNotOpen() throws Exception {
        String path = "/sdcard/missing.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new java.io.FileNotFoundException(path));
        HappyDataSource source = new HappyDataSource();
        source.url = path;
        source.mimeType = 102;
        HappyInnerPlayer player = new HappyInnerPlayer();
        AtomicReference<Integer> error = new AtomicReference<>();
        player.setOnErrorListener((p, what, extra) -> {
            error.set(extra);
            return true;
        });
        player.setDataSource(RuntimeEnvironment.getApplication(), source);
        assertEquals(Integer.valueOf(IPlayer.MEDIA_ERROR_IO), error.get());
    }

    /** A player released while it plays no longer polls its position on the main looper. */
    @Test
    public void releaseEndsPositionPolling() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:9/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        OutParameters out = new OutParameters();
        out.castType = 1;
        out.mimeType = 102;
        out.sessionID = "session-2";
        out.url = url;
        PhoenixPlayer player = new PhoenixPlayer(app, out);
        player.setOnPreparedListener(p -> { });
        player.setDataSource(out);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.start());
        player.release();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // 1 is the position poll's message
        assertFalse(player.mHandler.hasMessages(1));
    }
}
