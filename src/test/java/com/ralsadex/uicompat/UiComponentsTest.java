package com.ralsadex.uicompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UiComponentsTest {

    @Test
    public void listSwitchStepsWithDpad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);

        TCLListSwitch listSwitch = new TCLListSwitch(activity);
        listSwitch.setSelectList(Arrays.asList("On", "Off"));
        List<String> changes = new ArrayList<>();
        listSwitch.setOnChangeValueListener((position, value) -> changes.add(position + value));
        content.addView(listSwitch);
        press(listSwitch, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Off", listSwitch.getTextContent().getText().toString());
        press(listSwitch, KeyEvent.KEYCODE_DPAD_RIGHT);
        // a held key steps at most once per 500 ms
        listSwitch.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 0));
        listSwitch.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 1));
        listSwitch.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 2));
        assertEquals(Arrays.asList("1Off", "0On", "1Off", "0On"), changes);
    }

    @Test
    public void balloonShownRedrawsWhenItsPositionChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TCLBalloon balloon = new TCLBalloon(activity);
        activity.setContentView(balloon);
        balloon.layout(0, 0, 200, 80);
        shadowOf(balloon).clearWasInvalidated();
        balloon.setPosition(1);
        assertTrue(shadowOf(balloon).wasInvalidated());
    }

    private static void press(TCLListSwitch view, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
