package com.hpplay.sdk.sink.cloud;

import com.ralsadex.adsdk.server.StandInServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.bean.cloud.SwitchBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerConfigRequestTest {
    private StandInServer server;
    private final AtomicReference<Object> result = new AtomicReference<>();
    private volatile boolean answered;

    @Before
    public void setUp() throws Exception {
        server = CloudStandIn.start();
    }

    @After
    public void tearDown() {
        CloudStandIn.stop(server);
    }

    private PlayerConfigRequest request() {
        PlayerConfigRequest request = new PlayerConfigRequest(RuntimeEnvironment.getApplication());
        request.setListener(config -> {
            result.set(config);
            answered = true;
        });
        return request;
    }

    @Test
    public void configIsFetchedOnceTheAuthorizedCloudSwitchesItOn() throws Exception {
        server.put("/player/config", "{\"status\":200,\"data\":{\"hwdecode\":1}}");
        SwitchBean switches = new SwitchBean();
        switches.player = 1;
        CloudStandIn.authorized("tk1", switches);

        request().request(3);
        CloudStandIn.waitFor(() -> answered);

        assertEquals(1, ((JSONObject) result.get()).getJSONObject("data").getInt("hwdecode"));
        assertTrue(server.received("/player/config"));
        assertFalse(AuthManager.isAuthFailed());
    }

    @Test
    public void refusedAuthorizationBlocksCastsAndLeavesTheConfigOff() throws Exception {
        AuthManager.getInstance().startAuth();
        CloudStandIn.waitFor(AuthManager::isAuthFailed);
        assertEquals("This app key is not authorized", AuthManager.getInstance().getAuthFailedMessage());
        assertFalse(CloudConfig.getInstance().isPlayerConfigEnabled());

        request().request(3);
        assertTrue(answered);
        assertNull(result.get());
        assertFalse(server.received("/player/config"));
    }

    @Test
    public void anUnreachableCloudBlocksNothing() throws Exception {
        server.close();
        int tasks = AsyncManager.getInstance().getTaskSize();
        AuthManager.getInstance().startAuth();
        CloudStandIn.waitFor(() -> AsyncManager.getInstance().getTaskSize() <= tasks);
        assertFalse(AuthManager.isAuthFailed());
        assertFalse(CloudConfig.getInstance().isPlayerConfigEnabled());
    }
}
