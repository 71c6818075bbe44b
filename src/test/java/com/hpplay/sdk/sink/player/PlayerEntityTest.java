package com.hpplay.sdk.sink.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hpplay.sdk.sink.service.PlayerEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerEntityTest {

    @Test
    public void happyPlayerPlaysAUrlAndItsListenersGetTheEvents() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:9/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<String> events = new ArrayList<>();

        PlayerEntity entity = new PlayerEntity();
        IHappyPlayer player = entity.createPlayer();
        player.setOnPreparedListener(p -> events.add("prepared"));
        player.setOnSeekCompleteListener(p -> events.add("seek"));
        player.setOnCompletionListener(p -> events.add("completed"));
        HappyDataSource source = new HappyDataSource();
        source.url = url;
        source.mimeType = 102;
        source.playerChoice = 1;
        entity.setDataSource(app, source);
        entity.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5000, entity.getDuration());

        assertTrue(entity.start());
        entity.seekTo(4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("prepared", "seek", "completed"), events);
        assertNotNull(player);
        entity.stop();
        entity.release();
    }
}
