package com.hpplay.sdk.sink.upgrade;

import com.ralsadex.adsdk.server.StandInServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.cloud.CloudManager;
import com.hpplay.sdk.sink.cloud.CloudStandIn;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.util.BPIFileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeTest {
    private static final byte[] MODULE = "business module 7".getBytes(StandardCharsets.UTF_8);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextPath.init(app);
        server = CloudStandIn.start();
    }

    @After
    public void tearDown() {
        CloudStandIn.stop(server);
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    /** A module zip as the update server gives it: bu.dat and its config.dat. */
    private static byte[] zip(String configMd5) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("bu.dat"));
            zip.write(MODULE);
            zip.putNextEntry(new ZipEntry("config.dat"));
            zip.write(("api:60049\nbu:7\nbu.dat:" + configMd5 + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private void offer(byte[] zip) throws Exception {
        server.put("/update/check", "{\"data\":{\"bversion\":7,\"fmd5\":\"" + md5(zip).toUpperCase()
                + "\",\"url\":\"" + server.base() + "/bu7.zip\"}}");
        server.put("/bu7.zip", zip);
    }

    @Test
    public void aServerStartFetchesAndUnpacksANewerModule() throws Exception {
        offer(zip(md5(MODULE)));
        CloudManager.getInstance().onServerStart();
        File dex = new File(BPIFileUtil.UPDATE_API_HOME_PATH_IN_DATA, "7/bu.dex");
        CloudStandIn.waitFor(dex::exists);
        assertArrayEquals(MODULE, Files.readAllBytes(dex.toPath()));
        assertTrue(server.requests.get(0).contains("api_version=60049&bu_version=1"));
    }

    @Test
    public void aModuleWhoseFileDoesNotMatchItsConfigIsNotInstalled() throws Exception {
        offer(zip(md5("another module".getBytes(StandardCharsets.UTF_8))));
        CloudManager.getInstance().onServerStart();
        File dir = new File(BPIFileUtil.UPDATE_API_HOME_PATH_IN_DATA, "7");
        // The zip is unpacked, then its module is refused before it is renamed to bu.dex.
        CloudStandIn.waitFor(() -> new File(dir, "bu.dat").exists());
        assertFalse(new File(dir, "bu.dex").exists());
    }

    @Test
    public void noDownloadWhenTheOfferIsNotNewer() throws Exception {
        server.put("/update/check", "{\"data\":{\"bversion\":1,\"fmd5\":\"00\",\"url\":\"" + server.base() + "/bu1.zip\"}}");
        int tasks = AsyncManager.getInstance().getTaskSize();
        CloudManager.getInstance().onServerStart();
        CloudStandIn.waitFor(() -> server.received("/update/check") && AsyncManager.getInstance().getTaskSize() <= tasks);
        assertFalse(server.received("/bu1.zip"));
    }
}
