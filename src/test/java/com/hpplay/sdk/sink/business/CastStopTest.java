package com.hpplay.sdk.sink.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.util.CastStateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastStopTest {

    @Before
    public void freshSdk() {
        SinkTestSdk.fresh();
    }

    private static OutParameters cast(int what) {
        OutParameters out = SinkTestSdk.pushedVideo("session-1", "http://127.0.0.1:9/video.mp4");
        out.what = what;
        out.urlID = "item-1";
        out.sourceUid = "phone-1";
        return out;
    }

    @Test
    public void phoneStopClosesTheScreenAndTheCastIsForgotten() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SinkTestSdk.start(app);
        BusinessActivity activity = SinkTestSdk.castScreen(app, cast(Bridge.WHAT_SERVER_CAST));
        String key = cast(0).getKey();
        // the screen shows the phone's cast: it is recorded, and a new cast of that phone is not asked again
        assertTrue(BridgeContext.getInstance().playInfoMap.containsKey(key));
        assertEquals(2, BusinessManager.getInstance().getState());
        assertTrue(CastStateUtil.isPreemptExempt("phone-1"));
        assertFalse(CastStateUtil.isPreemptExempt("phone-2"));
        assertEquals(key, CastStateUtil.getItemKey("phone-1"));

        // the phone stops its cast
        OutParameters stop = cast(Bridge.WHAT_CONTROL_STOPPED);
        stop.stopReason = 1;
        BridgeContext.getInstance().bridge.notify(stop);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(BridgeContext.getInstance().castSessions.containsKey(key));
        assertFalse(BridgeContext.getInstance().playInfoMap.containsKey(key));
        assertTrue(activity.isFinishing());
        assertNull(CastStateUtil.getItemKey("phone-1"));
    }
}
