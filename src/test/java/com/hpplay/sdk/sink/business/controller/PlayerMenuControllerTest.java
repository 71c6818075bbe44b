package com.hpplay.sdk.sink.business.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.hpplay.sdk.sink.business.view.MenuListener;
import com.hpplay.sdk.sink.business.view.model.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerMenuControllerTest {
    private final List<Integer> selected = new ArrayList<>();
    private final MenuListener listener = new MenuListener() {
        public void onDismiss() {
        }

        public void onHide() {
        }

        public void onShow() {
        }

        public void onItemSelected(View v, int id) {
            selected.add(id);
        }
    };

    @Test
    public void dpadMovesSelectionWithinTheRowsAndReportsTheItemId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuListView list = new MenuListView(activity);
        activity.setContentView(list);
        list.setListener(listener);
        List<MenuItem2> items = new ArrayList<>();
        for (int id : new int[]{104, 105}) {
            MenuItem2 item = new MenuItem2();
            item.id = id;
            item.title = "t" + id;
            items.add(item);
        }
        list.setItems(items);
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP}) {
            list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(List.of(105, 105, 104), selected);
    }

    @Test
    public void playerMenuHidesItselfEightSecondsAfterTheLastKey() {
        PlayerMenuController menu = new PlayerMenuController(RuntimeEnvironment.getApplication());
        menu.setMenuType(1);
        menu.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.VISIBLE, menu.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.GONE, menu.getVisibility());
    }
}
