package com.ralsadex.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.Start;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.multiscreeninteractiontv.service.CastService;
import com.ralsadex.tcast_tv.TCastManager;

import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.tcast.ui.activity.TCastPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * A phone finds the TV's DLNA renderer by SSDP on the TV's interface and casts to it; the view side
 * of the app (CastService's DLNAHelper, or the tcast CastService's player) plays the media.
 */
@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class DlnaRendererTest {
    private static final String VIDEO = "&lt;DIDL-Lite&gt;&lt;item&gt;&lt;dc:title&gt;Film&lt;/dc:title&gt;&lt;upnp:class&gt;"
            + "object.item.videoItem&lt;/upnp:class&gt;&lt;/item&gt;&lt;/DIDL-Lite&gt;";

    @After
    public void tearDown() {
        ProtocolClient.getInstance().stop();
        ProtocolClient.getInstance().deInit();
    }

    private static String renderer() throws Exception {
        TvHost.await(() -> TCastManager.getInstance().getNetInfo() != null);
        String location = DlnaPhone.locate(TCastManager.getInstance().getNetInfo().ip);
        assertNotNull(location);
        return location;
    }

    /** With CastService's view (DLNAHelper), a video goes through PlayerService to the TV's media player. */
    @Test
    public void videoGoesThroughDlnaHelperToTheMediaPlayer() throws Exception {
        Application app = TvHost.boot();
        Robolectric.buildService(CastService.class).create();
        String renderer = renderer();
        DlnaPhone.soap(renderer, "AVTransport", "SetAVTransportURI", "<CurrentURI>http://127.0.0.1:9/film.mp4</CurrentURI>"
                + "<CurrentURIMetaData>" + VIDEO + "</CurrentURIMetaData>");
        DlnaPhone.soap(renderer, "AVTransport", "Play", "<Speed>1</Speed>");
        Intent player = TvHost.nextActivity(app);
        assertEquals("application/vnd.tcl.playlist-video", player.getType());
        ArrayList<MediaBean> playlist = player.getParcelableArrayListExtra("playlist");
        assertEquals("http://127.0.0.1:9/film.mp4", playlist.get(0).artist);
    }

    /** With the tcast CastService's view, the renderer plays an audio item itself, seeks it in seconds and reports its progress. */
    @Test
    public void audioPlaysAndTheRendererReportsItsProgress() throws Exception {
        TvHost.boot();
        String song = "http://127.0.0.1:9/song.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60_000, 300));
        TvHost.bind(RuntimeEnvironment.getApplication(), com.ralsadex.tcast.service.CastService.class);
        String renderer = renderer();
        DlnaPhone.soap(renderer, "AVTransport", "SetAVTransportURI", "<CurrentURI>" + song + "</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>");
        DlnaPhone.soap(renderer, "AVTransport", "Play", "<Speed>1</Speed>");
        TvHost.await(() -> soap(renderer, "GetTransportInfo").contains("<CurrentTransportState>PLAYING<")
                && soap(renderer, "GetPositionInfo").contains("<TrackDuration>0:01:00</TrackDuration><RelTime>0:00:01<"));
        DlnaPhone.soap(renderer, "AVTransport", "Seek", "<Unit>REL_TIME</Unit><Target>00:00:30</Target>");
        TvHost.await(() -> soap(renderer, "GetPositionInfo").contains("<RelTime>0:00:3"));
        DlnaPhone.soap(renderer, "RenderingControl", "SetVolume", "<Channel>Master</Channel><DesiredVolume>7</DesiredVolume>");
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        DlnaPhone.soap(renderer, "AVTransport", "Stop", "");
        TvHost.await(() -> soap(renderer, "GetTransportInfo").contains("<CurrentTransportState>NO_MEDIA_PRESENT<"));
    }

    /** When the phone stops an audio item, the renderer gives back the audio focus it took, so other audio can go on. */
    @Test
    public void stoppedAudioGivesTheFocusBack() throws Exception {
        TvHost.boot();
        String song = "http://127.0.0.1:9/tune.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60_000, 300));
        TvHost.bind(RuntimeEnvironment.getApplication(), com.ralsadex.tcast.service.CastService.class);
        String renderer = renderer();
        DlnaPhone.soap(renderer, "AVTransport", "SetAVTransportURI", "<CurrentURI>" + song + "</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>");
        DlnaPhone.soap(renderer, "AVTransport", "Play", "<Speed>1</Speed>");
        TvHost.await(() -> soap(renderer, "GetTransportInfo").contains("<CurrentTransportState>PLAYING<"));
        ShadowAudioManager audio = Shadows.shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE));
        AudioFocusRequest held = audio.getLastAudioFocusRequest().audioFocusRequest;
        assertNotNull(held);
        DlnaPhone.soap(renderer, "AVTransport", "Stop", "");
        TvHost.await(() -> audio.getLastAbandonedAudioFocusRequest() == held);
    }

    /**
     * A file that the phone's server does not have: the TV's decoder can't open it, and the renderer stops instead of
     * playing, an audio item in its own player, a video in the tcast player, which closes.
     */
    @Test
    @Config(shadows = {Start.TvDecoder.class, Start.PlayingVideos.class})
    public void missingFileStopsTheRenderer() throws Exception {
        Application app = TvHost.boot();
        List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        files.start();
        try {
            TvHost.bind(RuntimeEnvironment.getApplication(), com.ralsadex.tcast.service.CastService.class);
            String renderer = renderer();
            String song = "http://127.0.0.1:" + files.getAddress().getPort() + "/song.mp3";
            DlnaPhone.soap(renderer, "AVTransport", "SetAVTransportURI", "<CurrentURI>" + song + "</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>");
            DlnaPhone.soap(renderer, "AVTransport", "Play", "<Speed>1</Speed>");
            TvHost.await(() -> asked.contains("/song.mp3") && soap(renderer, "GetTransportInfo").contains("<CurrentTransportState>NO_MEDIA_PRESENT<"));
            String film = "http://127.0.0.1:" + files.getAddress().getPort() + "/film.mp4";
            DlnaPhone.soap(renderer, "AVTransport", "SetAVTransportURI", "<CurrentURI>" + film + "</CurrentURI><CurrentURIMetaData>" + VIDEO + "</CurrentURIMetaData>");
            DlnaPhone.soap(renderer, "AVTransport", "Play", "<Speed>1</Speed>");
            TCastPlayerActivity player = Robolectric.buildActivity(TCastPlayerActivity.class, TvHost.nextActivity(app)).setup().get();
            Start.giveSurfaces(player.getWindow().getDecorView(), new java.util.HashMap<>());
            TvHost.await(() -> asked.contains("/film.mp4") && player.isFinishing()
                    && soap(renderer, "GetTransportInfo").contains("<CurrentTransportState>NO_MEDIA_PRESENT<"));
        } finally {
            files.stop(0);
        }
    }

    /** With the tcast CastService's view, a picture opens the tcast player, which shows it until the phone stops. */
    @Test
    public void pictureShowsInTheTcastPlayer() throws Exception {
        Application app = TvHost.boot();
        HttpServer photos = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        photos.createContext("/", exchange -> {
            byte[] png = Base64.getDecoder().decode(PNG);
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        photos.start();
        try {
            TvHost.bind(app, com.ralsadex.tcast.service.CastService.class);
            String renderer = renderer();
            String photo = "http://127.0.0.1:" + photos.getAddress().getPort() + "/photo.png";
            DlnaPhone.soap(renderer, "AVTransport", "SetAVTransportURI", "<CurrentURI>" + photo + "</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>");
            DlnaPhone.soap(renderer, "AVTransport", "Play", "<Speed>1</Speed>");
            Intent intent = TvHost.nextActivity(app);
            assertEquals(List.of(photo), intent.getStringArrayListExtra("playlist"));
            TCastPlayerActivity player = Robolectric.buildActivity(TCastPlayerActivity.class, intent).setup().get();
            ImageView picture = (ImageView) ((ViewGroup) player.findViewById(R.id.fragment_container)).getChildAt(0);
            TvHost.await(() -> picture.getDrawable() != null && soap(renderer, "GetTransportInfo").contains(">PLAYING<"));
            DlnaPhone.soap(renderer, "AVTransport", "Stop", "");
            TvHost.await(player::isFinishing);
        } finally {
            photos.stop(0);
        }
    }

    /** When the last song of an audio cast in the tcast player has ended, OK on the player still shown does not crash it. */
    @Test
    public void okAfterTheLastSongEndsDoesNotCrashTheTcastPlayer() throws Exception {
        String song = "http://127.0.0.1:9/last.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(1_000, 0));
        // as on a device, a released MediaPlayer throws
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        MediaBean bean = new MediaBean();
        bean.sourceUrl = song;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCastPlayerActivity.class).putExtra("mediaType", "Audio")
                .putParcelableArrayListExtra("playlist", new ArrayList<>(List.of(bean)));
        TCastPlayerActivity player = Robolectric.buildActivity(TCastPlayerActivity.class, intent).setup().get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
    }

    /** A 1x1 PNG, as a phone's photo. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private static String soap(String renderer, String action) {
        try {
            return DlnaPhone.soap(renderer, "AVTransport", action, "");
        } catch (Exception e) {
            return e.toString();
        }
    }
}
