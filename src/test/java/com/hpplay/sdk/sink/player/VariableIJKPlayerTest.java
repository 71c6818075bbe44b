package com.hpplay.sdk.sink.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
        // with it the IJK player takes the cast (its playback runs as PhoenixPlayerTest's)
        assertEquals(2, new PhoenixPlayer(app, video(url)).getPlayerType());
    }
}
