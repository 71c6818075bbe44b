package com.hpplay.sdk.sink.business.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.hpplay.sdk.sink.player.LelinkPlayer;
import com.hpplay.sdk.sink.protocol.OutParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioFocusTest {

    @Test
    public void anotherAppTakingTheSoundPausesTheCastUntilItGivesItBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OutParameters out = new OutParameters();
        out.castType = 1;
        out.mimeType = 102;
        out.sessionID = "focus";
        out.url = "http://127.0.0.1:9/v.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(out.url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        LelinkPlayer player = new LelinkPlayer(app, out);
        player.setOnPreparedListener(p -> { });
        player.setDataSource(out);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.start());

        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        ShadowAudioManager.AudioFocusRequest request = audio.getLastAudioFocusRequest();
        assertNotNull(request);
        request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.isPlaying());
        request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.isPlaying());
        player.stop();
    }
}
