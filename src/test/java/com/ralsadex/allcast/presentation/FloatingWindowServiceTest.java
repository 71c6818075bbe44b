package com.ralsadex.allcast.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralsadex.allcast.presentation.floatingwindow.service.FloatingWindowService;
import com.ralsadex.miracast.MiracastApplication;
import com.ralsadex.miracast.WFDSinkFloatingWindow;
import com.ralsadex.miracast.WFDSinkManager;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatingWindowServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MiracastApplication.init(app);
        MiracastApplication.setAnchorService(FloatingWindowService.class);
    }

    @After
    public void tearDown() throws Exception {
        // The sink's singletons keep the application they were made with.
        for (Field field : new Field[] {MiracastApplication.class.getDeclaredField("mInstance"),
                MiracastApplication.class.getDeclaredField("mMiracastControlReceiver"),
                WFDSinkManager.class.getDeclaredField("sInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** A source's floating window is queued by the sink manager, and the service it starts shows it. */
    private Intent launch(String mac) {
        WFDSinkManager.getInstance(app).lunchWFDSinkFloatingWindow("127.0.0.1", 7236, mac,
                1280, 720, false, 0, 0, null, null);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(FloatingWindowService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private List<View> shownViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void serviceShowsTheMiracastCastInItsFloatingWindow() {
        Intent intent = launch("aa:bb:cc:dd:ee:01");
        assertTrue(WFDSinkManager.getInstance(app).hasNotShownFloatingWindow());
        ServiceController<FloatingWindowService> service = Robolectric.buildService(FloatingWindowService.class, intent)
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WFDSinkManager.getInstance(app).hasNotShownFloatingWindow());
        assertEquals(1, shownViews().size());
        assertTrue(shownViews().get(0) instanceof WFDSinkFloatingWindow);
        service.destroy();
        assertTrue(shownViews().isEmpty());
    }

    @Test
    public void aNewCastReplacesTheShownWindowAndRefusedIntentsChangeNothing() {
        Intent first = launch("aa:bb:cc:dd:ee:02");
        ServiceController<FloatingWindowService> service = Robolectric.buildService(FloatingWindowService.class, first)
                .create().startCommand(0, 1);
        View shown = shownViews().get(0);
        // The same hash code again: already claimed, nothing changes.
        service.withIntent(first).startCommand(0, 2);
        // Another package, or no type: refused.
        service.withIntent(new Intent(first).setPackage("other.app")).startCommand(0, 3);
        Intent untyped = new Intent(first);
        untyped.removeExtra("FloatingWindow_Type");
        service.withIntent(untyped).startCommand(0, 4);
        assertEquals(1, shownViews().size());
        assertSame(shown, shownViews().get(0));

        service.withIntent(launch("aa:bb:cc:dd:ee:03")).startCommand(0, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shownViews().size());
        assertTrue(shown != shownViews().get(0));
        service.destroy();
    }
}
