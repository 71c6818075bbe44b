package com.ralsadex.multiscreeninteractiontv.UI.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.multiscreeninteractiontv.service.CastService;
import com.ralsadex.tcast_tv.Phone;
import com.ralsadex.tcast_tv.TCastManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * A phone casts an HLS stream (H.264 in MPEG-TS): CastService hands it to PlayerService, which opens
 * the M3U8 player; the player binds PlayerService as the manifest declares it and reports its state
 * back to the phone through it; the phone's seek and pause reach the player.
 */
@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class TCLM3U8PlayerActivityTest {

    @Test
    public void castHlsStreamPlaysWithTheAppsControlsAndPauses() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body;
            if (exchange.getRequestURI().getPath().endsWith(".m3u8")) {
                body = ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-TARGETDURATION:4\n"
                        + "#EXTINF:4.0,\nseg0.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
            } else {
                try (InputStream segment = getClass().getClassLoader().getResourceAsStream("hls/seg0.ts")) {
                    body = segment.readAllBytes();
                }
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Application app = TvHost.boot();
        Robolectric.buildService(CastService.class).create();
        TvHost.await(() -> TCastManager.getInstance().getNetInfo() != null);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/movie/index.m3u8";
        try (Phone phone = Phone.dial(TCastManager.getInstance().getNetInfo().ip)) {
            phone.send("159>>MyPhone>>0>>phone-1");
            phone.send("133>>m3u8>>0");
            phone.send("134>>" + url + "->Holiday");
            Intent intent = TvHost.nextActivity(app);
            assertEquals(TCLM3U8PlayerActivity.class.getName(), intent.getComponent().getClassName());
            TCLM3U8PlayerActivity player = Robolectric.buildActivity(TCLM3U8PlayerActivity.class, intent).setup().get();
            assertEquals("145>>PLAYING>>m3u8>>" + url, phone.reply("145>>PLAYING"));

            // the app's own controls: the name and the stream's length, not ExoPlayer's controller
            assertEquals("Holiday", player.medianame.getText().toString());
            assertEquals("00:04", ((TextView) player.findViewById(R.id.tv_element_video_seekbar_total_time)).getText().toString());
            assertFalse(((PlayerView) player.findViewById(R.id.exo_player)).getUseController());

            // the phone's seek (back) reaches the player
            TvHost.await(() -> player.mPlayer.getCurrentPosition() >= 2000);
            phone.send("132>>500");
            TvHost.await(() -> player.mPlayer.getCurrentPosition() < 1000);
            phone.send("135>>PAUSE");
            assertEquals("145>>PAUSED_PLAYBACK>>m3u8>>" + url, phone.reply("145>>PAUSED"));
            // paused past the stream's end, the player stays open
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            assertFalse(player.isFinishing());
        } finally {
            ProtocolClient.getInstance().stop();
            ProtocolClient.getInstance().deInit();
            server.stop(0);
        }
    }
}
