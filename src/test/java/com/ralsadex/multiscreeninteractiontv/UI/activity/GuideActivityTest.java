package com.ralsadex.multiscreeninteractiontv.UI.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralsadex.MultiScreenInteraction_TV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void remoteGuideShowsStepTwoThenCloses() {
        GuideRemoteActivity activity = Robolectric.buildActivity(GuideRemoteActivity.class).setup().get();
        assertTrue(activity.binding.button.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.ok), activity.binding.button.getText().toString());
        assertEquals(activity.getString(R.string.remote_tip2), activity.binding.label3.getText().toString());
        assertNotNull(activity.binding.label2.getBackground());
        assertFalse(activity.isFinishing());
        activity.binding.button.performClick();
        assertTrue(activity.isFinishing());
    }
}
