package com.ralsadex.component.middleware.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ralsadex.MultiScreenInteraction_TV.ServerConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] apk = "PK-not-really-an-apk".getBytes(StandardCharsets.UTF_8);
    private HttpServer store;
    private String storeMd5;

    @Before
    public void startStore() throws Exception {
        storeMd5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        store = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + store.getAddress().getPort() + "/";
        store.createContext("/appstore/storeAppApi/a1/getStoreAppByPackageName", exchange -> {
            boolean known = exchange.getRequestURI().getQuery().contains("packageName=com.example.tvapp");
            String json = known ? "{\"errorcode\":\"0\",\"result\":{\"baseInfo\":{\"appUrl\":\"" + base
                    + "app.apk\",\"md5\":\"" + storeMd5 + "\",\"versionCode\":5}}}" : "{\"errorcode\":\"404\"}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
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
    }

    @After
    public void stopStore() {
        store.stop(0);
    }

    private static class Recorder extends DownloadTask {
        final List<String> calls = new CopyOnWriteArrayList<>();
        final CountDownLatch finished = new CountDownLatch(1);

        Recorder(Application app, String packageName, File dest) {
            super(app, packageName, dest.getPath());
        }

        @Override public void onTaskInfo(TaskInfoHolder.TaskInfo info) { calls.add("info:" + info.fileName); }
        @Override public void onPrepareFailed(int code, String message) { calls.add("prepareFailed:" + code); }
        @Override public void onProgress(int progress) { if (progress == 100) calls.add("100%"); }
        @Override public void onDownloadSuccess() { calls.add("success"); }
        @Override public void onDownloadFailed(int code, String message) { calls.add("failed:" + code); }
        @Override public void onInstalling() { calls.add("installing"); }
        @Override public void onInstalled() { calls.add("installed"); }
        @Override public void onFinish() { finished.countDown(); }
    }

    @Test
    public void anApkIsLookedUpDownloadedVerifiedAndInstalled() throws Exception {
        File dest = new File(app.getFilesDir(), "download/tvapp.apk");
        Recorder task = new Recorder(app, "com.example.tvapp", dest);
        task.setVersionCode(5);
        task.start(true);
        Intent installer = null;
        for (long end = System.currentTimeMillis() + 20000; installer == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            installer = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(installer);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertArrayEquals(apk, Files.readAllBytes(dest.toPath()));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tvapp")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.finished.await(20, TimeUnit.SECONDS));
        assertEquals(List.of("info:tvapp.apk", "100%", "success", "installing", "installed"), task.calls);
    }

    @Test
    public void unknownPackagesNewerVersionsAndBadFilesFail() throws Exception {
        Recorder unknown = new Recorder(app, "com.example.missing", new File(app.getFilesDir(), "missing.apk"));
        unknown.start(true);
        assertTrue(unknown.finished.await(20, TimeUnit.SECONDS));
        assertEquals(List.of("prepareFailed:" + DownloadTask.ERROR_NOT_FOUND), unknown.calls);

        Recorder newer = new Recorder(app, "com.example.tvapp", new File(app.getFilesDir(), "newer.apk"));
        newer.setVersionCode(6);
        newer.start(true);
        assertTrue(newer.finished.await(20, TimeUnit.SECONDS));
        assertEquals(List.of("prepareFailed:" + DownloadTask.ERROR_NOT_FOUND), newer.calls);

        // An apk whose bytes do not match the store's MD5 is not kept.
        storeMd5 = "00000000000000000000000000000000";
        File bad = new File(app.getFilesDir(), "bad.apk");
        Recorder wrongMd5 = new Recorder(app, "com.example.tvapp", bad);
        wrongMd5.start(true);
        assertTrue(wrongMd5.finished.await(20, TimeUnit.SECONDS));
        assertEquals(List.of("info:bad.apk", "100%", "failed:" + DownloadTask.ERROR_VERIFY), wrongMd5.calls);
        assertFalse(bad.exists());
    }
}
