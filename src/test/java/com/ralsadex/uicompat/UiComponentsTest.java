package com.ralsadex.uicompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;
import com.ralsadex.ff.component.animer.glow.view.GlowParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UiComponentsTest {

    @Test
    public void listSwitchStepsWithDpadAndGlowScalesOnFocus() {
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

        AllCellsGlowLayout glow = (AllCellsGlowLayout) LayoutInflater.from(activity)
                .inflate(R.layout.element_layout_mask_button, content, false);
        glow.setFocusable(true);
        content.addView(glow, 200, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(glow.requestFocus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(GlowParam.Button.mScaleAnimEndValue, glow.getScaleX(), 0.01f);
        listSwitch.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1f, glow.getScaleX(), 0.01f);
    }

    private static void press(TCLListSwitch view, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
