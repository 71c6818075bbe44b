package com.hpplay.sdk.sink.business.preempt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.adapter.AdapterConfig;
import com.hpplay.sdk.sink.business.BusinessActivity;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.LelinkCastImpl;
import com.hpplay.sdk.sink.store.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** With the delayed launch switch on, a cast's screen opens when its session's delay is over, or when the TV says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeferredLaunchTest {

    @Before
    public void freshSdk() {
        SinkTestSdk.fresh();
        AdapterConfig.sDelayLaunchUI = true;
    }

    @After
    public void tearDown() {
        AdapterConfig.sDelayLaunchUI = false;
    }

    @Test
    public void castScreenOpensAfterTheSessionDelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LelinkCastImpl impl = SinkTestSdk.start(app);

        OutParameters out = SinkTestSdk.pushedVideo("session-1", "http://127.0.0.1:9/video.mp4");
        long castAt = SystemClock.uptimeMillis();
        BridgeContext.getInstance().bridge.notify(out);
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertTrue(SystemClock.uptimeMillis() - castAt >= 2000);
        assertEquals(BusinessActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * The TV reports its storage source (StorageReceiver, registered by the server's start): the waiting cast screen
     * opens at once; the TV's own mirroring (Changhong) then takes the screen and the cast screen closes.
     */
    @Test
    public void storageSourceOpensTheWaitingScreenAtOnceAndTheTvsMirroringClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LelinkCastImpl impl = SinkTestSdk.start(app);
        impl.performAction(4098);
        SinkTestSdk.await(() -> Session.getInstance().mServerState.get() == Bridge.SERVER_STARTED);

        long castAt = SystemClock.uptimeMillis();
        BridgeContext.getInstance().bridge.notify(SinkTestSdk.pushedVideo("session-1", "http://127.0.0.1:9/video.mp4"));
        // the main looper turns without its clock moving: only the broadcast can open the screen now
        for (int i = 0; i < 250 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            app.sendBroadcast(new Intent("com.ralsadex.storage.source"));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(SystemClock.uptimeMillis() - castAt < 2000);
        assertEquals(BusinessActivity.class.getName(), started.getComponent().getClassName());

        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        app.sendBroadcast(new Intent("com.changhong.airplay.mirroring"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        impl.performAction(4099);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
