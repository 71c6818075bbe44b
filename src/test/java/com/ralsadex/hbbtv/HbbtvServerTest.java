package com.ralsadex.hbbtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import media.hbbtv.state.HbbtvState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HbbtvServerTest {
    @Test
    public void startsMonitorAndReportsNoHbbtvOnThisHost() {
        Application app = RuntimeEnvironment.getApplication();
        HbbtvServer server = HbbtvServer.getInstance(app);
        assertEquals(1, server.startNetworkMonitor());
        assertTrue(Shadows.shadowOf(app).hasReceiverForIntent(new Intent("android.net.conn.CONNECTIVITY_CHANGE")));
        assertEquals(HbbtvState.EN_TCL_HBBTV_NO_EXIST, server.getState());
        // TVUtils.isHbbtv reads this ordinal; 4 would mean an HbbTV application is on screen.
        assertTrue(server.getState().ordinal() != 4);
    }
}
