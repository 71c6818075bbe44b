package com.ralsadex.allcast.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.TextureView;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.allcast.presentation.activity.PresentationActivity;
import com.ralsadex.miracast.MiracastApplication;
import com.ralsadex.miracast.MiracastP2PService;
import com.ralsadex.miracast.WFDSinkFragment;
import com.ralsadex.miracast.WFDSinkManager;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresentationActivityTest {
    private Application app;
    private final List<ServerSocket> sources = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The sink starts as the app starts it; it sets the anchors the sources are shown in.
        Robolectric.buildService(MiracastP2PService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        for (ServerSocket source : sources) {
            source.close();
        }
        // The sink's singletons keep the application they were made with.
        for (Field field : new Field[] {MiracastApplication.class.getDeclaredField("mInstance"),
                MiracastApplication.class.getDeclaredField("mMiracastControlReceiver"),
                WFDSinkManager.class.getDeclaredField("sInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** A laptop on loopback: its RTSP port, announced as a Wi-Fi Direct source. */
    private Intent sourceAdded(int n) throws Exception {
        ServerSocket rtsp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        rtsp.setSoTimeout(5000);
        sources.add(rtsp);
        assertTrue(MiracastApplication.onSourceAdd("aa:bb:cc:dd:ee:0" + n, "127.0.0.1", String.valueOf(rtsp.getLocalPort())));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PresentationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<WFDSinkFragment> shown(PresentationActivity activity) {
        List<WFDSinkFragment> list = new ArrayList<>();
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WFDSinkFragment && ((WFDSinkFragment) f).isAdded()) {
                list.add((WFDSinkFragment) f);
            }
        }
        return list;
    }

    @Test
    public void aMiracastSourceIsShownAndItsSinkConnects() throws Exception {
        ActivityController<PresentationActivity> controller = Robolectric.buildActivity(PresentationActivity.class, sourceAdded(1)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(controller.get()).size());
        // The TV draws the sink's view: its texture becomes available and the sink dials the source.
        TextureView view = controller.get().findViewById(R.id.miracastView);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1920, 1080);
        // accept() times out unless the sink dials the source's RTSP port
        try (Socket dialed = sources.get(0).accept()) {
            // The laptop leaves Wi-Fi Direct: its cast ends and, with nothing left, the screen closes.
            MiracastApplication.onSourceRemove("aa:bb:cc:dd:ee:01");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            assertTrue(shown(controller.get()).isEmpty());
            assertTrue(controller.get().isFinishing());
        }
        controller.pause().stop().destroy();
    }

    /** A source that closes its RTSP connection ends its own cast; the other stays until it closes too. */
    @Test
    public void aSourceClosingItsConnectionEndsItsCast() throws Exception {
        ActivityController<PresentationActivity> controller = Robolectric.buildActivity(PresentationActivity.class, sourceAdded(1)).setup();
        controller.newIntent(sourceAdded(2));
        shadowOf(Looper.getMainLooper()).idle();
        for (WFDSinkFragment cast : shown(controller.get())) {
            TextureView view = cast.getView().findViewById(R.id.miracastView);
            view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 960, 1080);
        }
        List<Socket> dialed = new ArrayList<>();
        for (ServerSocket source : sources) {
            dialed.add(source.accept());
        }
        dialed.get(0).close();
        TvHost.await(() -> shown(controller.get()).size() == 1);
        assertFalse(controller.get().isFinishing());
        dialed.get(1).close();
        TvHost.await(controller.get()::isFinishing);
        controller.pause().stop().destroy();
    }

    @Test
    public void upToFourCastsShareTheScreenAndTheMenuMutesOne() throws Exception {
        ActivityController<PresentationActivity> controller = Robolectric.buildActivity(PresentationActivity.class, sourceAdded(1)).setup();
        PresentationActivity activity = controller.get();
        for (int n = 2; n <= 4; n++) {
            controller.newIntent(sourceAdded(n));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, shown(activity).size());

        // A fifth is refused with a tip.
        controller.newIntent(sourceAdded(5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, shown(activity).size());
        assertEquals(app.getString(R.string.multi_sink_devices_limitation_tip), ShadowToast.getTextOfLatestToast());

        // MENU opens the menu; OK on the first sound toggle mutes the first cast.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        ((com.ralsadex.allcast.presentation.view.multisink.TclRecyclerView) activity.findViewById(R.id.recycler_view_screen_audio))
                .showSelected(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        List<WFDSinkFragment> casts = shown(activity);
        int muted = 0;
        for (WFDSinkFragment f : casts) {
            muted += f.isMute() ? 1 : 0;
        }
        assertEquals(1, muted);
        controller.pause().stop().destroy();
    }
}
