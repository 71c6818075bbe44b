package com.ralsadex.component.middleware.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.ralsadex.MultiScreenInteraction_TV.ServerConfig;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.tcast.service.CastService;
import com.ralsadex.tcast.utils.FileUtils;
import com.ralsadex.tcast_tv.Phone;
import com.ralsadex.tcast_tv.TCastManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * A phone asks the TV (271, download) for an app: the tcast CastService's handler looks it up in the
 * store, downloads and checks it, opens the installer and reports each stage to the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class DownloadTaskTest {
    private final byte[] apk = "PK-not-really-an-apk".getBytes(StandardCharsets.UTF_8);
    private Application app;
    private HttpServer store;
    private String storeMd5;
    private Phone phone;

    @Before
    public void startStoreAndPhone() throws Exception {
        storeMd5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        store = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + store.getAddress().getPort() + "/";
        store.createContext("/appstore/storeAppApi/a1/getStoreAppByPackageName", exchange -> {
            byte[] body = ("{\"errorcode\":\"0\",\"result\":{\"baseInfo\":{\"appUrl\":\"" + base
                    + "app.apk\",\"md5\":\"" + storeMd5 + "\",\"versionCode\":5}}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        store.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        store.start();
        ServerConfig.appStoreBaseUrl = base;

        app = TvHost.boot();
        TvHost.bind(app, CastService.class);
        TvHost.await(() -> TCastManager.getInstance().getNetInfo() != null);
        phone = Phone.dial(TCastManager.getInstance().getNetInfo().ip);
        phone.send("159>>MyPhone>>0>>phone-1");
    }

    @After
    public void stop() throws Exception {
        phone.close();
        ProtocolClient.getInstance().stop();
        ProtocolClient.getInstance().deInit();
        store.stop(0);
    }

    /** Asks for the app under the channel's name; the TV's status replies, in order, up to the one wanted. */
    private String askFor(String channel, String lastStatus) throws Exception {
        phone.send("271>>{\"commandType\":0,\"channel\":\"" + channel
                + "\",\"entity\":{\"packageName\":\"com.example.tvapp\",\"versionCode\":5}}");
        StringBuilder statuses = new StringBuilder();
        for (String r; (r = phone.reply("271>>")) != null; ) {
            String status = r.replaceAll(".*\"status\":(\\d+).*", "$1");
            if (statuses.length() == 0 || !statuses.toString().endsWith(status)) {
                statuses.append(status);
            }
            if (status.equals(lastStatus)) {
                return r.matches(".*\"failedReason\":\\d.*")
                        ? statuses + ":" + r.replaceAll(".*\"failedReason\":(\\d+).*", "$1") : statuses.toString();
            }
        }
        return statuses.toString();
    }

    @Test
    public void anApkIsLookedUpDownloadedVerifiedAndInstalled() throws Exception {
        // started, downloading, downloaded, installing
        assertEquals("0125", askFor("tvapp", "5"));
        Intent installer = TvHost.nextActivity(app);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(FileUtils.downloadDir, "tvapp.apk").toPath()));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tvapp")));
        assertTrue(phone.reply("271>>").contains("\"status\":4"));
    }

    @Test
    public void anApkThatDoesNotMatchTheStoresMd5IsNotKept() throws Exception {
        storeMd5 = "00000000000000000000000000000000";
        assertEquals("013:" + DownloadTask.ERROR_VERIFY, askFor("bad", "3"));
        assertFalse(new File(FileUtils.downloadDir, "bad.apk").exists());
    }
}
