package com.hpplay.sdk.sink.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VariableIJKPlayerTest {

    private static OutParameters video(String url) {
        OutParameters out = new OutParameters();
        out.castType = 1;
        out.mimeType = 102;
        out.sessionID = "session-ijk";
        out.url = url;
        out.playerChoice = 2;
        return out;
    }

    @Test
    public void choiceTwoPlaysOnTheIjkPlayerOnceItsLibraryIsThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextPath.init(app);
        String url = "http://127.0.0.1:9/movie.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(90000, 0));

        // without the downloaded ffmpeg library the system player takes the cast
        assertEquals(1, new PhoenixPlayer(app, video(url)).getPlayerType());

        File lib = new File(ContextPath.jointPath(ContextPath.getPath("data_file"), "ijk_update", "liblbffmpeg.so"));
        assertTrue(lib.getParentFile().mkdirs() || lib.getParentFile().isDirectory());
        assertTrue(lib.createNewFile());
        OutParameters out = video(url);
        PhoenixPlayer player = new PhoenixPlayer(app, out);
        assertEquals(2, player.getPlayerType());

        List<String> events = new ArrayList<>();
        player.setOnPreparedListener(p -> events.add("prepared"));
        player.setOnSeekCompleteListener(p -> events.add("seek"));
        player.setOnCompletionListener(p -> events.add("completed"));
        player.setDataSource(out);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90000, player.getDuration());
        player.start();
        assertTrue(player.isPlaying());
        player.seekTo(89000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(List.of("prepared", "seek", "completed"), events);
        player.stop();
        player.release();
    }
}
