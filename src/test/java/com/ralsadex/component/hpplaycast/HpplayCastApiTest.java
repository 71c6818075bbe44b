package com.ralsadex.component.hpplaycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.component.manager.ComponentManager;

import com.hpplay.sdk.sink.api.CastInfo;
import com.ralsadex.component.hpplaycast.allcast.AirPlayBG2FGService;
import com.ralsadex.component.hpplaycast.allcast.AirPlayService;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.component.middleware.media.IMediaSessionController;
import com.ralsadex.tcast.remote.server.CastBinderProvider;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class HpplayCastApiTest {

    @Test
    public void startThroughComponentReachesAirPlayServiceAndOffersVoiceControl() throws Exception {
        // the app's private service is the tcast CastService, bound through the manifest
        Application app = TvHost.boot();
        ComponentManager.get(HpplayCastApi.class).startHpplayService(app, false);

        // the background starter hands the start on to the cast service
        TvHost.runStarted(app, AirPlayBG2FGService.class);
        Intent toFg = TvHost.startOf(app, AirPlayService.class);
        assertEquals(false, toFg.getBooleanExtra(HpplayCastApiImpl.EXTRA_SHOULD_CHECK_VALIDATION, true));

        ServiceController<AirPlayService> controller = Robolectric.buildService(AirPlayService.class, toFg);
        AirPlayService service = controller.create().startCommand(0, 2).get();
        shadowOf(Looper.getMainLooper()).idle();

        // a cast starts: the controller hands it to the service, which offers voice control
        CastInfo info = new CastInfo();
        info.castType = 1;
        info.mimeType = 102;
        info.mediaTitle = "movie";
        service.setCastInfo(info);
        service.register();
        IMediaSessionController voice = CastBinderProvider.getInstance().getController();
        assertNotNull(voice);
        // no player is playing yet: the commands are refused quietly
        voice.pause();
        assertEquals(0, voice.getDuration());

        // terminate withdraws the voice control, lets the private service go and stops the service
        int unbound = shadowOf(app).getUnboundServiceConnections().size();
        Intent terminate = new Intent(app, AirPlayService.class).setAction("ACTION_TERMINATE_PROCESS");
        controller.withIntent(terminate).startCommand(0, 3);
        assertNull(CastBinderProvider.getInstance().getController());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(app).getUnboundServiceConnections().size() > unbound);
    }
}
