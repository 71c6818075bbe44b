package com.ralsadex.allcast.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.ralsadex.allcast.sdk.api.CommandSessionInfo;
import com.ralsadex.allcast.sdk.api.IServerObserver;
import com.ralsadex.allcast.sdk.api.LocalNetworkInfo;
import com.ralsadex.allcast.sdk.api.PlaybackSessionInfo;
import com.ralsadex.allcast.sdk.api.ProtocolSessionInfo;
import com.ralsadex.allcast.sdk.api.ServerInfo;
import com.ralsadex.allcast.sdk.business.ConfigOptions;
import com.ralsadex.allcast.sdk.service.ProtocolService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolServiceTest {
    /** Plays CastService: starts the protocols when the service reports state 2. */
    public static class Observer extends IServerObserver.Stub {
        public final List<String> events = new CopyOnWriteArrayList<>();
        public final int protocol;

        public Observer(int protocol) {
            this.protocol = protocol;
        }

        @Override
        public void onServerState(int state, String info) {
            events.add("state " + state);
            if (state == 2) {
                ProtocolClient.getInstance().setOptions(new ConfigOptions.Builder().name("TV")
                        .supportPlayerSourceList(Collections.singletonList(8)).requestPresentationTimeout(0).build());
                ProtocolClient.getInstance().start(new String[]{"lo"}, 1, protocol);
            }
        }

        @Override
        public void onServerSetup(ServerInfo info) {
            events.add("setup " + info.name);
        }

        @Override
        public void onServerTerminated(boolean isManually) {
            events.add("terminated");
        }

        @Override
        public void onNetworkAvailable(LocalNetworkInfo info) {
            events.add("network " + info.interfaceName);
        }

        @Override
        public void onNetworkLost(LocalNetworkInfo info) {
        }

        @Override
        public boolean onPresentationRequestedAsync(int castType, int businessId, int playerSource, int requestType, String extra) {
            events.add("request " + castType + " " + playerSource);
            return false;
        }

        @Override
        public void onCommandSession(CommandSessionInfo info) {
        }

        @Override
        public void onProtocolSession(ProtocolSessionInfo info) {
            events.add("protocol " + info.notificationType);
        }

        @Override
        public void onPlaybackSession(PlaybackSessionInfo info) {
            events.add("playback " + info.sessionType + " " + info.notificationType);
        }
    }

    public static ProtocolService service;

    /** Binds ProtocolService the way the system does and returns the observer registered first. */
    public static <T extends Observer> T bind(T observer) {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(ProtocolService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProtocolService.class),
                service.onBind(null));
        ProtocolClient.getInstance().registerServerObserver(observer);
        assertTrue(ProtocolClient.getInstance().init(app));
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    public static void waitFor(List<String> events, String event) throws InterruptedException {
        for (int i = 0; i < 2000 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(event + " not in " + events, events.contains(event));
    }

    @After
    public void tearDown() {
        ProtocolClient.getInstance().stop();
        ProtocolClient.getInstance().deInit();
    }

    @Test
    public void bindReportsStateAndStartsReceiversOnTheInterface() throws Exception {
        Observer observer = bind(new Observer(ConstantUtilProtocol.DLNA_TCAST));
        assertEquals("state 2", observer.events.get(0));
        waitFor(observer.events, "network lo");
        waitFor(observer.events, "setup TV");
        waitFor(observer.events, "protocol " + ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_SETUP);
        assertTrue(ProtocolClient.getInstance().getOptions().supportPlayerSourceList.contains(8));

        ProtocolClient.getInstance().stop();
        waitFor(observer.events, "terminated");
        waitFor(observer.events, "protocol " + ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_TERMINATED);
    }

    @Test
    public void updatingProtocolsStopsAndStartsOnlyTheChangedReceivers() throws Exception {
        Observer observer = bind(new Observer(ConstantUtilProtocol.DLNA_TCAST));
        waitFor(observer.events, "protocol " + ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_SETUP);
        // TCast stays, DLNA goes, AirPlay comes.
        ProtocolClient.getInstance().updateProtocols(8 | 2);
        waitFor(observer.events, "protocol " + ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_TERMINATED);
        waitFor(observer.events, "protocol " + ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_SETUP);
        assertTrue(!observer.events.contains("protocol " + ProtocolSessionInfo.NOTIFY_PROTOCOL_TCAST_TERMINATED));
    }

    interface ConstantUtilProtocol {
        int DLNA_TCAST = 9;
    }
}
