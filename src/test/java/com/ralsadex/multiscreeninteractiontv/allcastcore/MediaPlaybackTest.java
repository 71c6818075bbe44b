package com.ralsadex.multiscreeninteractiontv.allcastcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.allcast.sdk.api.CommandSessionInfo;
import com.ralsadex.multiscreeninteractiontv.IDLNAService;
import com.ralsadex.multiscreeninteractiontv.PlayerService;
import com.ralsadex.multiscreeninteractiontv.service.CastService;
import com.ralsadex.tclnetplayerservice.fileexplorer.TCLImagePlayerActivity;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media commands reach PlayerService (IDLNAService, bound as the app binds it), which
 * opens the players: the video player by the playlist's type, the app's image viewer for a picture.
 */
@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class MediaPlaybackTest {
    private CastService service;

    private void command(String cmd) throws Exception {
        service.mServerObserver.onCommandSession(new CommandSessionInfo(CommandSessionInfo.PROTOCOL_TCAST,
                CommandSessionInfo.TYPE_TCAST_CMD, 7, cmd));
        // PlayerService launches a player 500 ms after the last play request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void videoAndImageOpenTheirPlayers() throws Exception {
        Application app = TvHost.boot();
        service = Robolectric.buildService(CastService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        service.mServerObserver.onCommandSession(new CommandSessionInfo(CommandSessionInfo.PROTOCOL_TCAST,
                CommandSessionInfo.TYPE_TCAST_CONNECT, 7));

        command("133>>Video>>0");
        command("134>>http://127.0.0.1/clip.mp4->Clip");
        Intent player = TvHost.nextActivity(app);
        assertNotNull(player);
        assertEquals("application/vnd.tcl.playlist-video", player.getType());

        command("133>>Image>>90");
        command("134>>http://127.0.0.1/photo.jpg->Photo");
        // the app's image viewer opens with the picture, turned as the phone asked
        Intent viewer = TvHost.nextActivity(app);
        assertEquals(TCLImagePlayerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(List.of("http://127.0.0.1/photo.jpg"), viewer.getStringArrayListExtra("listplay"));
        assertEquals(90, viewer.getIntExtra("angle", 0));
    }

    /** A player closes when no cast is current and nothing is registered: PlayerService answers it. */
    @Test
    public void playerClosingWithNothingRegisteredIsAnswered() throws Exception {
        PlayerService.mediaPlayUrl = "http://127.0.0.1/ended.mp4"; // no cast session for it
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        IDLNAService player = IDLNAService.Stub.asInterface(service.onBind(new Intent()));
        player.unregisterPlayerCallback();
        assertTrue(service.currBinderList.isEmpty());
    }

    /** The image viewer's next-image and previous-image broadcasts load the list's next and previous pictures. */
    @Test
    public void nextAndPreviousImageBroadcastsLoadThosePictures() throws Exception {
        Application app = TvHost.boot();
        Intent intent = new Intent(app, TCLImagePlayerActivity.class).setPackage(app.getPackageName())
                .putStringArrayListExtra("listplay", new ArrayList<>(List.of("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg")));
        TCLImagePlayerActivity viewer = Robolectric.buildActivity(TCLImagePlayerActivity.class, intent).setup().get();
        app.sendBroadcast(new Intent("com.ralsadex.playImageNext"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/b.jpg", viewer.mCurUrl);
        app.sendBroadcast(new Intent("com.ralsadex.playImageBefore"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/a.jpg", viewer.mCurUrl);
    }
}
