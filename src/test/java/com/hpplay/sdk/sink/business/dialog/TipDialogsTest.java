package com.hpplay.sdk.sink.business.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.business.TipActivity;
import com.hpplay.sdk.sink.business.TipActivityEntity;
import com.hpplay.sdk.sink.util.Resource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The tip screen's dialogs: their buttons act for the screen that shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TipDialogsTest {

    @Before
    public void setUp() throws Exception {
        Resource.init(RuntimeEnvironment.getApplication());
        SinkTestSdk.fresh();
        SinkTestSdk.loadModules(RuntimeEnvironment.getApplication());
    }

    private static ActivityController<TipActivity> open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipActivity.class).putExtra("type", type);
        ActivityController<TipActivity> controller = Robolectric.buildActivity(TipActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The USB question has deny and allow; focus styles the button; either answer closes the tip. */
    @Test
    public void usbAuthAnswerClosesTheTip() {
        TipActivity activity = open(TipActivityEntity.TYPE_USB_DIALOG).get();
        CommonDialog dialog = find(activity.getWindow().getDecorView(), CommonDialog.class);
        Button deny = dialog.leftButton;
        assertEquals("Deny", deny.getText().toString());
        assertEquals("Allow", dialog.rightButton.getText().toString());
        deny.getOnFocusChangeListener().onFocusChange(deny, true);
        assertEquals(dialog.selectedTextColor, deny.getCurrentTextColor());
        deny.getOnFocusChangeListener().onFocusChange(deny, false);
        assertEquals(dialog.normalTextColor, deny.getCurrentTextColor());
        assertFalse(activity.isFinishing());
        deny.performClick();
        assertNull(dialog.getParent());
        assertTrue(activity.isFinishing());
    }

    /** A dialog attached again, before its screen is shown, takes the place of itself. */
    @Test
    public void aDialogAttachedAgainIsNotAddedTwice() {
        FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
        CommonDialog dialog = new CommonDialog(RuntimeEnvironment.getApplication());
        dialog.attachTo(frame);
        dialog.attachTo(frame);
        assertEquals(1, frame.getChildCount());
    }
}
