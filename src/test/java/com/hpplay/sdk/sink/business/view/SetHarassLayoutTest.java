package com.hpplay.sdk.sink.business.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.service.LelinkCastImpl;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.util.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetHarassLayoutTest {
    /** The switch row (second child) shows its value between its arrows. */
    private static String value(SetHarassLayout layout) {
        ViewGroup arrows = (ViewGroup) ((ViewGroup) layout.getChildAt(1)).getChildAt(1);
        return ((TextView) arrows.getChildAt(1)).getText().toString();
    }

    @Test
    public void switchShowsTheStoredLocalPreemptModeStoresTheNewOneAndDetailAsksForTheLocalList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SinkTestSdk.fresh();
        LelinkCastImpl sdk = SinkTestSdk.start(app);
        // the host asked to be asked before local casts (mode 2 on source 101)
        assertEquals(0, sdk.setOption(65543, 2, 101));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SetHarassLayout layout = new SetHarassLayout(activity);
        final List<Integer> lists = new ArrayList<>();
        layout.setCallback(new MenuListener() {
            public void onDismiss() {
            }

            public void onHide() {
            }

            public void onShow() {
            }

            public void onItemSelected(View v, int id) {
                lists.add(id);
            }
        });
        activity.setContentView(layout);
        layout.setMenuType(201);
        layout.show();
        assertEquals(Resource.getString("preempt_open"), value(layout));

        layout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        layout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(Resource.getString("preempt_close"), value(layout));
        assertEquals(0, DeviceStore.getPreemptMode(101));

        layout.getChildAt(2).performClick();
        assertEquals(List.of(101), lists);
    }
}
