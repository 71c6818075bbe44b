package com.ralsadex.tcast.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.allcast.sdk.api.IAllCast;
import com.ralsadex.allcast.sdk.api.IPlayerListener;
import com.ralsadex.allcast.sdk.api.IServerObserver;
import com.ralsadex.allcast.sdk.business.ConfigOptions;
import com.ralsadex.allcast.sdk.service.ProtocolService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CastServiceTest {
    private ServiceController<CastService> controller;

    /** Plays the protocol server: records what the cast service asks of it. */
    static class RecordingServer extends IAllCast.Stub {
        final List<Integer> started = new ArrayList<>();
        int stops;
        ConfigOptions options;
        IServerObserver observer;

        @Override public void init() { }
        @Override public void deInit() { }
        @Override public Map<String, String> getAvailableNetworks() { return null; }
        @Override public ConfigOptions getOptions() { return options; }
        @Override public void setOptions(ConfigOptions o) { options = o; }
        @Override public void registerServerObserver(IServerObserver o) { observer = o; }
        @Override public void unregisterServerObserver(IServerObserver o) { }
        @Override public void responseCommand(int businessId, String cmd) { }
        @Override public void responseCommandToAll(String cmd) { }
        @Override public void start() { }
        @Override public void start(int protocol) { started.add(protocol); }
        @Override public void start(String[] names, int supportIps, int protocol) { started.add(protocol); }
        @Override public void stop() { stops++; }
        @Override public void updateProtocols(int protocol) { }
        @Override public boolean setPresentationAsync(int id, int businessId, int castType, int source, IPlayerListener l) { return true; }
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Created, the service binds the protocol server; once the server reports it is up (state 2) the
     * service starts a protocol set, and "start_all_protocol" restarts it.
     */
    @Test
    public void startsTheProtocolsWhenTheServerIsUpAndRestartsThemOnRequest() {
        Application app = RuntimeEnvironment.getApplication();
        RecordingServer server = new RecordingServer();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProtocolService.class), server);

        controller = Robolectric.buildService(CastService.class).create();
        shadowOf(getMainLooper()).idle();
        assertNotNull("the service registers with the protocol server", server.observer);
        assertEquals(1, server.started.size());
        assertNotNull(server.options);

        controller.withIntent(new Intent().putExtra("intent_action", "start_all_protocol")).startCommand(0, 2);
        shadowOf(getMainLooper()).idle();
        assertTrue("restart stops first", server.stops >= 1);
        assertEquals(2, server.started.size());
        assertEquals(server.started.get(0), server.started.get(1));
        assertNotNull(controller.get().onBind(new Intent()));
    }
}
