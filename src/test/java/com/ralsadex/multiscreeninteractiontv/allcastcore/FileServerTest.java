package com.ralsadex.multiscreeninteractiontv.allcastcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.TCastHelper;
import com.ralsadex.tcast.remote.server.SocketServerManager;
import com.ralsadex.tcast.utils.FileUtils;
import com.ralsadex.tclnetplayerservice.udp.IpMessageConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The phone fetches the TV's files (screenshots, app icons) from the TCastHelper and tcast file servers. */
@RunWith(RobolectricTestRunner.class)
public class FileServerTest {

    @After
    public void tearDown() {
        TCastHelper.getInstance().stopTCLFileServer();
        SocketServerManager.getInstance().close();
    }

    @Test
    public void servesTvFilesByAbsolutePath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TCastHelper.getInstance().setContext(app);
        File shot = new File(app.getFilesDir(), "shot.txt");
        Files.write(shot.toPath(), "screen".getBytes(StandardCharsets.UTF_8));

        startTCastFileServer();
        assertEquals(IpMessageConst.HTTP_PORT, TCastHelper.getInstance().nPort);

        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + IpMessageConst.HTTP_PORT
                + shot.getAbsolutePath()).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            assertEquals("screen", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        c.disconnect();
    }

    /** Either server, whichever published HTTP_PORT last, serves the cast storage's icons and no file outside the shared folders. */
    @Test
    public void bothServersServeTheSharedFoldersOnly() throws Exception {
        TCastHelper.getInstance().setContext(RuntimeEnvironment.getApplication());
        File icon = new File(FileUtils.cachePath + "/icons", "com.example.app.png");
        icon.getParentFile().mkdirs();
        Files.write(icon.toPath(), "icon".getBytes(StandardCharsets.UTF_8));
        startTCastFileServer();
        SocketServerManager.getInstance().start(RuntimeEnvironment.getApplication());

        for (int port : new int[]{TCastHelper.getInstance().nPort, IpMessageConst.HTTP_PORT}) {
            for (String path : new String[]{icon.getAbsolutePath(), "/etc/hostname", "/"}) {
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
                assertEquals(port + path, path.equals(icon.getAbsolutePath()) ? 200 : 403, c.getResponseCode());
                c.disconnect();
            }
        }
    }

    private static void startTCastFileServer() throws InterruptedException {
        CountDownLatch started = new CountDownLatch(1);
        TCastHelper.getInstance().startTCLFileServer(new TCastHelper.OnFileServerListener() {
            @Override
            public void onStartSucceed() {
                started.countDown();
            }

            @Override
            public void onStartFailed() {
            }
        });
        assertTrue(started.await(10, TimeUnit.SECONDS));
    }
}
