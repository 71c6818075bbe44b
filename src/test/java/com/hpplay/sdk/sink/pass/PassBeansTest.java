package com.hpplay.sdk.sink.pass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.NativeLibLoader;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The beans the sink sends to a source arrive as the message the source reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassBeansTest {
    private Bridge bridge;

    @Before
    public void setUp() {
        BridgeContext.release();
        ServerTaskManager.release();
        Session.release();
        Application app = RuntimeEnvironment.getApplication();
        ContextPath.init(app);
        Session.getInstance().setContext(app);
        NativeLibLoader.loaded = true;
        bridge = new Bridge(app);
    }

    @After
    public void tearDown() {
        NativeLibLoader.loaded = false;
        PassManager.release();
    }

    private JSONObject lastSent(String session) throws Exception {
        return PassManagerTest.lastSent(bridge, session);
    }

    @Test
    public void mirrorPauseAndRemoteKeysReachTheSource() throws Exception {
        bridge.notifyPassThroughData("phone-2", "ps-9", "{\"type\":4,\"id\":1,\"content\":{\"sm\":\"4,26,29\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        OutParameters playInfo = new OutParameters();
        playInfo.sourceUid = "phone-2";
        playInfo.sessionID = "ps-9";
        playInfo.urlID = "mirror-1";
        bridge.sendMirrorPauseMessage(playInfo, 1);
        JSONObject pause = lastSent("ps-9");
        assertEquals(26, pause.getInt("type"));
        JSONObject content = pause.getJSONObject("content");
        assertEquals(1, content.getInt("action"));
        assertEquals(0, content.getInt("actionType"));
        assertEquals("mirror-1", content.getString("uri"));

        bridge.sendRemoteControlEvent("phone-2", 22, 1);
        JSONObject key = lastSent("ps-9");
        assertEquals(29, key.getInt("type"));
        assertEquals(22, key.getJSONObject("content").getInt("keyCode"));
        assertEquals(1, key.getJSONObject("content").getInt("action"));
    }
}
