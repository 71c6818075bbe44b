package com.hpplay.sdk.sink.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadow.api.Shadow;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MirrorPlayerTest {

    @Test
    public void mirrorCastRunsOnTheNativeDecoder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OutParameters out = new OutParameters();
        out.castType = 2;
        out.mimeType = 102;
        out.protocol = 1;
        out.sessionID = "mirror-1";

        LelinkPlayer player = new LelinkPlayer(app, out);
        assertEquals(3, player.getPlayerType());
        MirrorPlayer mirror = (MirrorPlayer) player.getMediaPlayer();
        ShadowMirrorPlayer decoder = Shadow.extract(mirror);
        assertEquals(MirrorPlayer.MEDIACODEC, decoder.getArgs()[0]);
        assertEquals(1, decoder.getProtocol());

        AtomicReference<IPlayer> prepared = new AtomicReference<>();
        player.setOnPreparedListener(prepared::set);
        player.setDataSource(out);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prepared.get() instanceof PhoenixPlayer);

        assertTrue(player.start());
        assertTrue(player.isPlaying());
        assertTrue(decoder.isStarted());
        player.setVolume(0.5f, 0.5f);
        assertEquals(MirrorPlayer.MAX_MIRROR_VOLUME / 2, decoder.getVolume());
        player.pause();
        assertTrue(decoder.isMuted());
        assertFalse(player.isPlaying());
        player.stop();
        assertFalse(decoder.isStarted());
        player.release();
    }
}
