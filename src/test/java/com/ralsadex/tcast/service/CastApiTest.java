package com.ralsadex.tcast.service;

import android.app.Application;
import android.content.Intent;

import com.ralsadex.MultiScreenInteraction_TV.CastApi;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.component.manager.ComponentManager;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CastApiTest {

    /** The component framework makes CastApi's impl; its start goes through the relay to CastService. */
    @Test
    public void startAllCastServiceReachesTheCastServiceThroughTheRelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentManager.init(app);
        ComponentManager.get(CastApi.class).onStartAllCastService(app);

        // the app's other starts (its BI report at start-up) may come between: each start is found by its service
        Intent relay = TvHost.startOf(app, PrivateBG2FGService.class);
        assertEquals("start_all_protocol", relay.getStringExtra("intent_action"));

        Robolectric.buildService(PrivateBG2FGService.class, relay).create().startCommand(0, 1);
        Intent target = TvHost.startOf(app, CastService.class);
        assertEquals("start_all_protocol", target.getStringExtra("intent_action"));
    }
}
