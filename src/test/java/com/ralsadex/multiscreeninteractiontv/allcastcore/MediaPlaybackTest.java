package com.ralsadex.multiscreeninteractiontv.allcastcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralsadex.allcast.sdk.api.CommandSessionInfo;
import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.multiscreeninteractiontv.IPlayerCallback;
import com.ralsadex.multiscreeninteractiontv.ProtocolTestSupport;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.CommunicationManager;
import com.ralsadex.multiscreeninteractiontv.service.CastService;
import com.ralsadex.tclnetplayerservice.fileexplorer.TCLImagePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media commands reach PlayerService (IDLNAService), which opens the players and
 * drives them through their callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackTest {
    private CastService service;

    private void command(String cmd) throws Exception {
        service.mServerObserver.onCommandSession(new CommandSessionInfo(CommandSessionInfo.PROTOCOL_TCAST,
                CommandSessionInfo.TYPE_TCAST_CMD, 7, cmd));
        // PlayerService launches a player 500 ms after the last play request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void videoAndImageOpenTheirPlayersAndSeekReachesThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProtocolTestSupport.registerPlayerService(app);
        service = Robolectric.buildService(CastService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        service.mServerObserver.onCommandSession(new CommandSessionInfo(CommandSessionInfo.PROTOCOL_TCAST,
                CommandSessionInfo.TYPE_TCAST_CONNECT, 7));

        command("133>>Video>>0");
        command("134>>http://127.0.0.1/clip.mp4->Clip");
        Intent player = shadowOf(app).getNextStartedActivity();
        assertNotNull(player);
        assertEquals("application/vnd.tcl.playlist-video", player.getType());

        final List<Long> seeks = new ArrayList<>();
        CommunicationManager.getInstance().getPlayerService().registerPlayerCallback(new PlayerCallback() {
            @Override
            public void dmr_seek(long position) {
                seeks.add(position);
            }
        });
        command("132>>5000");
        assertEquals(List.of(5000L), seeks);

        command("133>>Image>>90");
        command("134>>http://127.0.0.1/photo.jpg->Photo");
        // the app's image viewer opens with the picture, turned as the phone asked
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(TCLImagePlayerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(List.of("http://127.0.0.1/photo.jpg"), viewer.getStringArrayListExtra("listplay"));
        assertEquals(90, viewer.getIntExtra("angle", 0));
    }

    /** A player that only answers; the test overrides what it checks. */
    static class PlayerCallback extends IPlayerCallback.Stub {
        public void dmr_seek(long position) {}
        public void dmr_play(String name, String uuid, String position, String hasVideo) {}
        public void dmr_pause() {}
        public void dmr_stop() {}
        public int dmr_getVolume() { return 0; }
        public void dmr_setVolume(int vol) {}
        public boolean dmr_getMute() { return false; }
        public void dmr_setMute(boolean mute) {}
        public void dmr_playlist(List<MediaBean> mediaBean, String type, String index, String fps, String playMode, int playingIndex, boolean loopMode) {}
        public long dmr_getMediaDuration() { return 0; }
        public void dmr_pauseToResume() {}
        public int dmr_getPlayMode() { return 0; }
        public void dmr_setPlayMode(int playMode) {}
        public int dmr_getStatus_playOnly() { return 0; }
        public void dmr_setPlayOnly(int playOnly) {}
        public void dmr_setPlayingIndex(int index) {}
        public void dmr_setPlayingName(String name) {}
        public long dmr_getCurPlayPosition() { return 0; }
        public void dmr_playPrevious() {}
        public void dmr_playNext() {}
        public void dmr_playList(List<String> playList) {}
    }
}
