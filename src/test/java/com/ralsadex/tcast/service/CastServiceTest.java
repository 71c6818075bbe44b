package com.ralsadex.tcast.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.tcast.utils.ServiceLauncher;
import com.ralsadex.tcast_tv.Phone;
import com.ralsadex.tcast_tv.TCastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class CastServiceTest {
    private CastService cast;

    @After
    public void tearDown() throws InterruptedException {
        cast.onDestroy();
        TvHost.stopCasting();
    }

    /**
     * When the cloud functions change with every protocol enabled, the service is launched with
     * "start_all_protocol": it stops the running protocols (the phone's session ends) and starts
     * them again, so a phone finds the TV anew.
     */
    @Test
    public void launchWithAllProtocolsRestartsThem() throws Exception {
        Application app = TvHost.boot();
        cast = TvHost.bootCasting(app);
        String tv = TCastManager.getInstance().getNetInfo().ip;
        Socket[] call = {null};
        TvHost.await(() -> (call[0] = Phone.connect(tv, 6553)) != null);
        call[0].setSoTimeout(10);

        ServiceLauncher.launch(app, true, true);
        Intent launch = TvHost.started(app).stream().filter(i ->
                "start_all_protocol".equals(i.getStringExtra("intent_action"))).findFirst().get();
        assertEquals(CastService.class.getName(), launch.getComponent().getClassName());
        cast.onStartCommand(launch, 0, 2);
        TvHost.await(() -> ended(call[0]));
        Phone.dial(tv).close();
    }

    private static boolean ended(Socket socket) {
        try {
            return socket.getInputStream().read() == -1;
        } catch (SocketTimeoutException open) {
            return false;
        } catch (IOException reset) {
            return true;
        }
    }
}
