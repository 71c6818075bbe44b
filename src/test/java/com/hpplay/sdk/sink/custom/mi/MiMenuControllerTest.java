package com.hpplay.sdk.sink.custom.mi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.controller.AbsMenuController;
import com.hpplay.sdk.sink.business.player.MediaControllerView;
import com.hpplay.sdk.sink.custom.CustomConfigFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MiMenuControllerTest {

    @After
    public void tearDown() {
        MediaControllerView.adaptation = 0;
    }

    /** Under the Mi adaptation the settings menu is the Mi side menu; it closes 8 s after the last key. */
    @Test
    public void miMenuHidesEightSecondsAfterTheLastKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaControllerView.adaptation = 2;
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        AbsMenuController menu = CustomConfigFactory.createMenuController(activity, root, 1);
        assertTrue(menu instanceof MiMenuController);
        menu.setMenuType(1);
        root.addView(menu);
        menu.show();
        MiMenuController mi = (MiMenuController) menu;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(mi.isMenuShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertFalse(mi.isMenuShown());
    }
}
