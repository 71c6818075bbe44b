package com.ralsadex.component.hpplaycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;



import app.component.manager.ComponentManager;
import cast.remote.aidl.IRemoteService;

import com.hpplay.sdk.sink.api.CastInfo;
import com.ralsadex.component.hpplaycast.allcast.AirPlayBG2FGService;
import com.ralsadex.component.hpplaycast.allcast.AirPlayService;
import com.ralsadex.component.middleware.media.IMediaControllerListener;
import com.ralsadex.component.middleware.media.IMediaSessionController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HpplayCastApiTest {

    /** The app's private service as the cast service offers it: it records who registers. */
    static class FakeRemoteService extends IRemoteService.RemoteCastService {
        final List<IMediaSessionController> controllers = new ArrayList<>();

        @Override
        public void registerController(IMediaSessionController controller) {
            controllers.add(controller);
        }

        @Override
        public void unregisterController(IMediaSessionController controller) {
            controllers.remove(controller);
        }

        @Override
        public void registerControllerListener(IMediaControllerListener listener) {
        }

        @Override
        public void setRemoteDeviceInfo(int type, String[] deviceInfo) {
        }
    }

    @Test
    public void startThroughComponentReachesAirPlayServiceAndOffersVoiceControl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeRemoteService remote = new FakeRemoteService();
        Intent privateIntent = new Intent("com.ralsadex.MultiScreenInteraction_TV.action.PRIVATE_SERVICE");
        privateIntent.setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(privateIntent,
                new ComponentName(app, "PrivateService"), remote);

        ComponentManager.init(app);
        ComponentManager.get(HpplayCastApi.class).startHpplayService(app, false);

        ShadowApplication shadowApp = shadowOf(app);
        Intent toBg = shadowApp.getNextStartedService();
        assertEquals(AirPlayBG2FGService.class.getName(), toBg.getComponent().getClassName());
        Robolectric.buildService(AirPlayBG2FGService.class, toBg).create().startCommand(0, 1);
        Intent toFg = shadowApp.getNextStartedService();
        assertEquals(AirPlayService.class.getName(), toFg.getComponent().getClassName());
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
        assertEquals(1, remote.controllers.size());
        IMediaSessionController voice = remote.controllers.get(0);
        // no player is playing yet: the commands are refused quietly
        voice.pause();
        assertEquals(0, voice.getDuration());

        service.unregister();
        assertTrue(remote.controllers.isEmpty());

        // terminate releases the cast and stops the service
        Intent terminate = new Intent(app, AirPlayService.class).setAction("ACTION_TERMINATE_PROCESS");
        controller.withIntent(terminate).startCommand(0, 3);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
