package com.ralsadex.multiscreeninteractiontv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import airplay.audio.LocalNetwork;

import com.ralsadex.Bluetooth.Setting.A2dpSinkService;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.allcast.sdk.utils.ConstantUtil;
import com.ralsadex.multiscreeninteractiontv.service.CastService;
import com.ralsadex.multiscreeninteractiontv.screenshot.Screenshot;
import com.ralsadex.tcast_tv.TCastManager;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class TvServicesTest {

    @Test
    public void screenshotIsWrittenAndAnnouncedAsAnUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File path = new File(app.getFilesDir(), "capture.jpg");
        CountDownLatch done = new CountDownLatch(1);
        String[] result = new String[1];
        Screenshot.getInstance().getScreenshot(app, 1, Screenshot.SCREEN_TYPE_URL, path.getAbsolutePath(), r -> {
            result[0] = r;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(result[0], result[0].startsWith("225>>0>>http://"));
        assertTrue(BitmapFactory.decodeFile(path.getAbsolutePath()) != null);
    }

    /** The screenshot's scaling divides by its zoom: a quotient with no exact decimal form is rounded. */
    @Test
    public void scaleDivisionRoundsToThreePlaces() {
        assertEquals(0.333f, TVUtils.calcFloatValue(1f, 3f, "divide"), 0f);
    }

    /** The TV's name changes in its settings: CastService restarts the protocols under the new name. */
    @Test
    public void tvRenameRestartsTheProtocolsUnderTheNewName() throws Exception {
        Application app = TvHost.boot();
        Robolectric.buildService(CastService.class).create();
        TvHost.await(() -> TCastManager.getInstance().getNetInfo() != null);
        try {
            Settings.Global.putString(app.getContentResolver(), "device_name", "Living Room");
            app.sendBroadcast(new Intent("com.ralsadex.TVname.change"));
            TvHost.await(() -> ProtocolClient.getInstance().getOptions() != null
                    && "Living Room".equals(ProtocolClient.getInstance().getOptions().name));
        } finally {
            ProtocolClient.getInstance().stop();
            ProtocolClient.getInstance().deInit();
        }
    }

    /** An interface's protocols are started again before its thread has taken their stop: they run after it. */
    @Test
    public void startBeforeTheStopIsTakenRunsTheProtocolsAgain() throws Exception {
        LocalNetwork network = new LocalNetwork(RuntimeEnvironment.getApplication(), "eth0",
                new WeakReference<>(null), ConstantUtil.Protocol.DLNA);
        network.start();
        Handler thread = network.handler;
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        thread.post(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        network.stop();
        network.start();
        thread.post(done::countDown);
        held.countDown();
        done.await(10, TimeUnit.SECONDS);
        try {
            assertNotNull(network.dlna);
        } finally {
            network.stop();
        }
    }

    @Test
    public void bootStartsTheA2dpSinkWithItsState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = TvHost.startOf(app, A2dpSinkService.class);
        assertEquals(112886, started.getIntExtra("tcl.extra.STATE", -1));
    }

    /** The sink is stopped while it still polls for the Bluetooth device: the pending poll goes with it. */
    @Test
    public void destroyedA2dpSinkLeavesNoPollBehind() {
        Intent boot = new Intent().putExtra("tcl.extra.STATE", 112886);
        Robolectric.buildService(A2dpSinkService.class, boot).create().startCommand(0, 1).destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
