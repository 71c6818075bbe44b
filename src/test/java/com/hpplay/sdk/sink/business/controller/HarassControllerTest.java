package com.hpplay.sdk.sink.business.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.business.TipActivity;
import com.hpplay.sdk.sink.preempt.PreemptSaver;
import com.hpplay.sdk.sink.preempt.model.PreemptDevice;
import com.hpplay.sdk.sink.protocol.OutParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HarassControllerTest {

    private static HarassController find(View view) {
        if (view instanceof HarassController) {
            return (HarassController) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HarassController found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void harassPageBlocksTheDeviceAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SinkTestSdk.fresh();
        SinkTestSdk.loadModules(app);
        OutParameters cast = new OutParameters();
        cast.sourceDeviceName = "Pushy Phone";
        Intent intent = new Intent(app, TipActivity.class).putExtra("type", 1).putExtra("id", "uid-42")
                .putExtra("idType", 1).putExtra("playInfo", cast.toBundle());
        TipActivity activity = Robolectric.buildActivity(TipActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        HarassController page = find(activity.getWindow().getDecorView());
        assertNotNull(page);
        assertTrue(page.isShown());
        Button block = (Button) ((ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(1)).getChildAt(0);
        block.performClick();

        List<PreemptDevice> blocked = PreemptSaver.getInstance(app).loadDevices(2);
        assertEquals(1, blocked.size());
        assertEquals("uid-42", blocked.get(0).id);
        assertEquals("Pushy Phone", blocked.get(0).name);
        assertTrue(activity.isFinishing());
    }
}
