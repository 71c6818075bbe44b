package com.ralsadex.multiscreeninteractiontv.UI.activity;

import static com.ralsadex.MultiScreenInteraction_TV.TvHost.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.ralsadex.MultiScreenInteraction_TV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class GuideActivityTest {

    /** Step 1 shows its picture, tip and Next button on screen; step 2's longer tip stays on screen too. */
    private static void stepsShow(Activity guide, int image, int tip) {
        assertEquals(guide.getString(R.string.next), ((TextView) guide.findViewById(R.id.btn_next)).getText().toString());
        assertShown(guide.findViewById(R.id.btn_next));
        assertShown(guide.findViewById(image));
        assertShown(guide.findViewById(tip));
        guide.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(guide.findViewById(tip));
        assertShown(guide.findViewById(R.id.btn_next));
    }

    @Test
    public void remoteGuideShowsStepTwoThenCloses() {
        GuideRemoteActivity activity = Robolectric.buildActivity(GuideRemoteActivity.class).setup().visible().get();
        stepsShow(activity, R.id.image_remote, R.id.tv_remote_tip);
        assertEquals(activity.getString(R.string.ok), activity.binding.button.getText().toString());
        assertEquals(activity.getString(R.string.remote_tip2), activity.binding.label3.getText().toString());
        assertNotNull(activity.binding.label2.getBackground());
        assertFalse(activity.isFinishing());
        activity.binding.button.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mirroringGuideShowsBothSteps() {
        stepsShow(Robolectric.buildActivity(GuideMirroringActivity.class).setup().visible().get(),
                R.id.image_mirror, R.id.tv_mirror_tip);
    }
}
