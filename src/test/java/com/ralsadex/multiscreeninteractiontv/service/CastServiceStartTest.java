package com.ralsadex.multiscreeninteractiontv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralsadex.multiscreeninteractiontv.BootCompletedReceiver;
import com.ralsadex.multiscreeninteractiontv.ProtocolTestSupport;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.CommunicationManager;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.InputMethodManager;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.TCastHandleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CastServiceStartTest {

    @Test
    public void bootStartsCastServiceThroughTtvsAndServiceJoinsItsParts() {
        Application app = RuntimeEnvironment.getApplication();
        ProtocolTestSupport.registerTtvs(app);
        shadowOf(app).clearStartedServices();

        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        // Binds are listed among the started services too; the cast service is the one started.
        Intent started = null;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (i.getComponent() != null && CastService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertNotNull(started);

        ProtocolTestSupport.registerPlayerService(app);
        // The input manager is a process singleton; another test may have registered it already.
        InputMethodManager.getInstance().inputBroadcastReceiver = null;
        CastService service = Robolectric.buildService(CastService.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("PlayerService bound", CommunicationManager.getInstance().getPlayerService());
        assertEquals(13, TCastHandleManager.getInstance().mHandleList.size());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.ralsadex.multi.writeMyUTF")));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.ralsadex.TVname.change")));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.ralsadex.input.default")));
        assertNotNull(service.onBind(started));
    }
}
