package com.hpplay.sdk.sink.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.business.TipActivity;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.ShadowBridge;
import com.hpplay.sdk.sink.service.LelinkCastImpl;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.service.NativeLibLoader;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassManagerTest {

    private Bridge bridge;

    /** The SDK keeps its state in singletons; each test starts from a fresh SDK. */
    @Before
    public void setUp() {
        BridgeContext.release();
        ServerTaskManager.release();
        Session.release();
        Application app = RuntimeEnvironment.getApplication();
        ContextPath.init(app);
        Session.getInstance().setContext(app);
    }

    @After
    public void tearDown() {
        NativeLibLoader.loaded = false;
        PassManager.release();
    }

    /** The native core hands the bridge a message from a source, as it does on receipt. */
    private void receive(String uid, String session, String msg) {
        bridge.notifyPassThroughData(uid, session, msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the native core was handed for the sources (the stand-in of the core keeps it). */
    static List<String[]> sent(Bridge bridge) {
        ShadowBridge core = Shadow.extract(bridge);
        return core.getSent();
    }

    /** The last pass-through message the core was handed, on the session. */
    static JSONObject lastSent(Bridge bridge, String session) throws Exception {
        List<String[]> sent = sent(bridge);
        String[] last = sent.get(sent.size() - 1);
        assertEquals("pass", last[0]);
        assertEquals(session, last[1]);
        return new JSONObject(last[2]);
    }

    private JSONObject lastSent(String session) throws Exception {
        return lastSent(bridge, session);
    }

    @Test
    public void sourcePassesAreKeptAndAnswered() throws Exception {
        NativeLibLoader.loaded = true;
        // the TV's video decoder
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("tv.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        bridge = new Bridge(RuntimeEnvironment.getApplication());
        // a phone connects: it is known from then on, and gets the sink's connect reply
        receive("phone-1", "ps-7", "{\"type\":4,\"id\":3,\"content\":{\"sm\":\"4,14,45,50,100\"}}");
        PassManager manager = PassManager.getInstance();
        assertEquals("ps-7", manager.getDeviceInfo("phone-1").sessionId);
        assertEquals("phone-1", manager.getCu("ps-7"));
        JSONObject reply = lastSent("ps-7");
        assertEquals(4, reply.getInt("type"));
        assertEquals(3, reply.getInt("id"));
        assertEquals(PassConfig.sdkVersion, reply.getJSONObject("content").getString("sm"));

        // it asks for the decoders: the TV's video decoders are answered under the same type
        receive("phone-1", "ps-7", "{\"type\":14,\"id\":4}");
        JSONObject decoders = lastSent("ps-7");
        assertEquals(14, decoders.getInt("type"));
        JSONObject avc = decoders.getJSONObject("content").getJSONArray("decs").getJSONObject(0);
        assertEquals("tv.avc.decoder", avc.getString("name"));
        assertEquals("1920x1080", avc.getString("res"));

        // a rate query it did not list as supported gets no answer
        int count = sent(bridge).size();
        receive("phone-1", "ps-7", "{\"type\":16,\"id\":5}");
        assertEquals(count, sent(bridge).size());

        // media info and player keys are kept for the uri until its play ends
        receive("phone-1", "ps-7", "{\"type\":1,\"content\":{\"uri\":\"u1\",\"name\":\"Film\",\"metaData\":\"m\"}}");
        receive("phone-1", "ps-7", "{\"type\":2,\"content\":{\"uri\":\"u1\",\"vuuid\":\"v9\","
                + "\"aes\":[{\"type\":1,\"key\":\"k1\",\"iv\":\"i1\"}]}}");
        assertEquals("Film", manager.getMediaBean("u1").name);
        assertEquals("k1", manager.getAesBean("u1", 1).key);
        assertNull(manager.getAesBean("u1", 2));
        assertEquals("phone-1", manager.getSourceUid("u1"));
        manager.onPlayEnd("u1");
        assertNull(manager.getMediaBean("u1"));

        // a favorite-device request opens the tip screen; the user's answer goes back
        receive("phone-1", "ps-7", "{\"type\":50,\"content\":{\"name\":\"Phone\"}}");
        Intent tip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(7, tip.getIntExtra("type", -1));
        manager.replyFavorite(tip.getStringExtra("sessionID"), tip.getStringExtra("cuid"), true);
        JSONObject favorite = lastSent("ps-7");
        assertEquals(50, favorite.getInt("type"));
        assertEquals(1, favorite.getJSONObject("content").getInt("confirm"));

        // the sink's own app passes to the phone through the session's cu
        manager.sendMicroPass(manager.getCu("ps-7"), "{\"a\":1}");
        JSONObject own = lastSent("ps-7");
        assertEquals(100, own.getInt("type"));
        assertEquals("{\"a\":1}", own.getJSONObject("content").getString("data"));
    }

    /** A local source without a uid connects and passes media; the main thread goes on. */
    @Test
    public void connectWithoutUidIsHandled() throws Exception {
        NativeLibLoader.loaded = true;
        bridge = new Bridge(RuntimeEnvironment.getApplication());
        receive(null, "ps-8", "{\"type\":4,\"id\":1,\"content\":{\"sm\":\"4\"}}");
        receive(null, "ps-8", "{\"type\":1,\"content\":{\"uri\":\"u8\",\"name\":\"Clip\"}}");
        assertEquals("Clip", PassManager.getInstance().getMediaBean("u8").name);
        receive("phone-1", "ps-7", "{\"type\":4,\"id\":3,\"content\":{\"sm\":\"4\"}}");
        assertEquals("ps-7", PassManager.getInstance().getDeviceInfo("phone-1").sessionId);
    }

    @Test
    public void appPassReachesSourceOnceItIsKnown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SinkTestSdk.fresh();
        LelinkCastImpl impl = SinkTestSdk.start(app);
        NativeLibLoader.loaded = true;
        bridge = BridgeContext.getInstance().bridge;

        PassBean pass = new PassBean();
        pass.passSessionID = "ps-9";
        pass.msg = "{\"cmd\":\"next\"}";
        pass.in = new PassBean.In();
        pass.in.handler = 1;
        pass.in.sourceAppID = "app-9";
        // no source has passed on this session and the SDK holds no cast under it: refused
        assertEquals(-1, impl.performAction(24580, pass));
        assertTrue(sent(bridge).isEmpty());

        // once the phone has connected, the app's message reaches it as a third-party pass
        receive("phone-2", "ps-9", "{\"type\":4,\"content\":{\"sm\":\"100,10000\"}}");
        impl.performAction(24580, pass);
        JSONObject third = lastSent("ps-9");
        assertEquals(10000, third.getInt("type"));
        assertEquals("app-9", third.getJSONObject("content").getString("appID"));
        assertEquals(pass.msg, third.getJSONObject("content").getString("data"));
    }
}
