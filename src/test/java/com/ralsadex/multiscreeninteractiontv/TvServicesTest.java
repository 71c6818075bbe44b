package com.ralsadex.multiscreeninteractiontv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.ralsadex.Bluetooth.Setting.A2dpSinkReceiver;
import com.ralsadex.Bluetooth.Setting.A2dpSinkService;
import com.ralsadex.multiscreeninteractiontv.allcastcore.impl.OnNetChangeListener;
import com.ralsadex.multiscreeninteractiontv.broadcast.TVNameChangeBroadcastReceiver;
import com.ralsadex.multiscreeninteractiontv.screenshot.Screenshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void tvRenameReachesTheCastServiceListener() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>();
        TVNameChangeBroadcastReceiver receiver = new TVNameChangeBroadcastReceiver(new OnNetChangeListener() {
            @Override
            public void onDeviceRename(String newName) {
                names.add(newName);
            }

            @Override
            public void onNetChange(boolean isConnect) {
            }
        });
        receiver.onReceive(app, new Intent("com.ralsadex.TVname.change"));
        assertEquals(List.of(TVUtils.getDeviceName(app)), names);
    }

    @Test
    public void bootStartsTheA2dpSinkWithItsState() {
        Application app = RuntimeEnvironment.getApplication();
        new A2dpSinkReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(A2dpSinkService.class.getName(), started.getComponent().getClassName());
        assertEquals(112886, started.getIntExtra("tcl.extra.STATE", -1));
    }
}
