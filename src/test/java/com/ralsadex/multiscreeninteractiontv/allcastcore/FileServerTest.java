package com.ralsadex.multiscreeninteractiontv.allcastcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.TCastHelper;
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

/** The phone fetches the TV's files (screenshots, app icons) from the TCastHelper file server. */
@RunWith(RobolectricTestRunner.class)
public class FileServerTest {

    @After
    public void tearDown() {
        TCastHelper.getInstance().stopTCLFileServer();
    }

    @Test
    public void servesTvFilesByAbsolutePath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TCastHelper.getInstance().setContext(app);
        File shot = new File(app.getFilesDir(), "shot.txt");
        Files.write(shot.toPath(), "screen".getBytes(StandardCharsets.UTF_8));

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
        assertEquals(IpMessageConst.HTTP_PORT, TCastHelper.getInstance().nPort);

        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + IpMessageConst.HTTP_PORT
                + shot.getAbsolutePath()).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            assertEquals("screen", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        c.disconnect();
    }
}
