package com.ralsadex.component.hpplaycast.allcast.controller.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.hpplay.sdk.sink.api.CastInfo;
import com.ralsadex.component.hpplaycast.allcast.CastServiceHost;
import com.ralsadex.component.middleware.media.IMediaSessionCallback;
import com.ralsadex.rotatingscreen.TclRotatingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteCastControllerTest {

    /** A stop for another cast leaves the turning screen of the cast that plays on; its own stop turns it back. */
    @Test
    public void onlyThePlayingCastsStopTurnsTheScreenBack() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("ro.build.characteristics", "tv");
        RemoteCastController controller = new RemoteCastController(new CastServiceHost() {
            public void register() { }
            public void unregister() { }
            public void setCastInfo(CastInfo castInfo) { }
            public IMediaSessionCallback getMediaSessionCallback() { return null; }
        });
        controller.context = app;
        controller.onCast(cast("a", DefaultCastController.INFO_CAST_START));
        // the screen is turning (0) for the cast "a"
        ReflectionHelpers.setStaticField(TclRotatingScreen.class, "sOrientation", 0);

        controller.onCast(cast("b", DefaultCastController.INFO_CAST_STOP));
        assertEquals(0, new TclRotatingScreen(app).getScreenOritation());
        controller.onCast(cast("a", DefaultCastController.INFO_CAST_STOP));
        assertEquals(2, new TclRotatingScreen(app).getScreenOritation());
    }

    private static CastInfo cast(String key, int infoType) {
        CastInfo info = new CastInfo();
        info.key = key;
        info.infoType = infoType;
        return info;
    }
}
