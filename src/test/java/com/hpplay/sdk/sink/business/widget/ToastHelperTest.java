package com.hpplay.sdk.sink.business.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.business.TipActivity;
import com.hpplay.sdk.sink.business.TipActivityEntity;
import com.hpplay.sdk.sink.util.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastHelperTest {
    @Test
    public void firstBackOnTheRejectTipTellsHowToExitSecondBackCloses() throws Exception {
        SinkTestSdk.fresh();
        SinkTestSdk.loadModules(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipActivity.class)
                .putExtra("type", TipActivityEntity.TYPE_CAST_REJECT).putExtra("reason", "refused");
        TipActivity activity = Robolectric.buildActivity(TipActivity.class, intent).setup().get();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Resource.getString("back_exit"), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
