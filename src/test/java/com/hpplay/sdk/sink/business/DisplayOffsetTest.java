package com.hpplay.sdk.sink.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hpplay.sdk.sink.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayOffsetTest {

    @After
    public void tearDown() {
        Utils.SCREEN_WIDTH = 0;
        Utils.SCREEN_HEIGHT = 0;
        DisplayOffset.setOffsetX(0);
        DisplayOffset.setOffsetY(0);
    }

    @Test
    public void senderPointerIsPlacedOnTheVideoWhereThePlayerViewCentredIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        Utils.updateScreenWidth(1920, 1080);
        // a 4:3 mirror shown 1440 px wide, centred with 240 px on each side
        DisplayOffset.setOffsetX(240);
        DisplayOffset.setOffsetY(0);
        DisplayOffset pointer = new DisplayOffset();
        pointer.attach(activity, root);
        ImageView view = (ImageView) root.getChildAt(0);
        assertEquals(View.GONE, view.getVisibility());

        // the sender's 1280x960 screen, pointer at its centre; the core reports from its own thread
        pointer.setImageRGBA(2, 2, new byte[16], 16);
        pointer.setViewPosition(640, 480, 1280, 960);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(960f, view.getX(), 0.01f);
        assertEquals(540f, view.getY(), 0.01f);
        assertEquals(View.VISIBLE, view.getVisibility());

        pointer.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.getVisibility());
        pointer.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, root.getChildCount());
    }
}
