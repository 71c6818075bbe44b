package com.ralsadex.multiscreeninteractiontv.UI.player;

import static com.ralsadex.multiscreeninteractiontv.UI.activity.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.multiscreeninteractiontv.PlayerService;
import com.ralsadex.multiscreeninteractiontv.Utils.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TCLM3U8PlayerActivityTest {

    @Test
    public void playsTheCastPlaylistAndBindsThePlayerService() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer phone = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        phone.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            byte[] body = exchange.getRequestURI().getPath().endsWith(".m3u8")
                    ? ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-TARGETDURATION:10\n"
                    + "#EXTINF:10.0,\nseg0.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8) : new byte[188];
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        phone.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the player binds PlayerService by its class
            Intent bind = new Intent(app, PlayerService.class);
            PlayerService service = Robolectric.buildService(PlayerService.class, bind).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(app, PlayerService.class), service.onBind(bind));
            MediaBean bean = new MediaBean();
            bean.title = "Holiday";
            bean.artist = "http://127.0.0.1:" + phone.getAddress().getPort() + "/movie/index.m3u8";
            Intent intent = new Intent(app, TCLM3U8PlayerActivity.class).setPackage(app.getPackageName());
            intent.putExtra("mediaBean", bean);

            TCLM3U8PlayerActivity player = Robolectric.buildActivity(TCLM3U8PlayerActivity.class, intent).setup().get();
            assertNotNull(player.mService);
            assertEquals("Holiday", player.medianame.getText().toString());
            waitFor(() -> player.playMode == Constant.VideoPlayModeEnum.DIBBLING);
            assertEquals("/movie/index.m3u8", requests.get(0));
        } finally {
            phone.stop(0);
        }
    }
}
