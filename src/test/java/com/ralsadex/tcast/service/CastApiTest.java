package com.ralsadex.tcast.service;

import android.app.Application;
import android.content.Intent;

import com.ralsadex.MultiScreenInteraction_TV.CastApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.component.manager.ComponentManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CastApiTest {

    /** The component framework makes CastApi's impl; its start goes through the relay to CastService. */
    @Test
    public void startAllCastServiceReachesTheCastServiceThroughTheRelay() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentManager.init(app);
        ComponentManager.get(CastApi.class).onStartAllCastService(app);

        Intent relay = shadowOf(app).getNextStartedService();
        assertEquals(PrivateBG2FGService.class.getName(), relay.getComponent().getClassName());
        assertEquals("start_all_protocol", relay.getStringExtra("intent_action"));

        Robolectric.buildService(PrivateBG2FGService.class, relay).create().startCommand(0, 1);
        Intent target = shadowOf(app).getNextStartedService();
        assertEquals(CastService.class.getName(), target.getComponent().getClassName());
        assertEquals("start_all_protocol", target.getStringExtra("intent_action"));
    }
}
