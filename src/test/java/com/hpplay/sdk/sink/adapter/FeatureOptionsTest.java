package com.hpplay.sdk.sink.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.service.LelinkCastImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** The switches the app sets through the SDK's options are the ones Feature answers with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureOptionsTest {

    @Before
    public void freshSdk() {
        SinkTestSdk.fresh();
    }

    @Test
    public void optionsSetTheSwitches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LelinkCastImpl impl = SinkTestSdk.start(app);

        assertEquals(0, Feature.getMirrorAudioVideoSync());
        assertEquals(0, impl.setOption(65601, 1));
        assertEquals(1, Feature.getMirrorAudioVideoSync());

        assertFalse(Feature.isMirrorMonitorViewEnable());
        assertEquals(0, impl.setOption(65607, 1));
        assertTrue(Feature.isMirrorMonitorViewEnable());

        // resetting the player on a mirror turn means the player is not kept across a stop
        assertTrue(Feature.keepPlayerWhenStop());
        assertEquals(0, impl.setOption(65553, 1));
        assertFalse(Feature.keepPlayerWhenStop());

        // the app's H.265 MediaCodec switch (enableVideoHevc) turns the player's HEVC hardware decoding off
        assertTrue(Feature.isSupportHevcHardwareCodec(app, null, null));
        assertEquals(0, impl.setOption(65603, 0));
        assertFalse(Feature.isSupportHevcHardwareCodec(app, null, null));
    }
}
