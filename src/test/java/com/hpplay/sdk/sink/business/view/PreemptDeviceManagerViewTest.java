package com.hpplay.sdk.sink.business.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.sdk.sink.preempt.PreemptSaver;
import com.hpplay.sdk.sink.preempt.model.PreemptDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreemptDeviceManagerViewTest {
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void localManagerListsTheRememberedAllowedAndRejectedDevices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreemptSaver saver = PreemptSaver.getInstance(activity);
        PreemptDevice allowed = new PreemptDevice();
        allowed.id = "a1";
        allowed.name = "Phone A";
        allowed.listType = 1;
        saver.saveDevice(allowed);
        PreemptDevice rejected = new PreemptDevice();
        rejected.id = "b2";
        rejected.name = "Phone B";
        rejected.listType = 2;
        saver.saveDevice(rejected);

        PreemptDeviceManagerView view = new PreemptDeviceManagerView(activity);
        activity.setContentView(view);
        view.loadDevices(101);

        List<String> shown = new ArrayList<>();
        texts(view, shown);
        assertTrue(shown.toString(), shown.contains("Phone A") && shown.contains("Phone B"));
    }
}
