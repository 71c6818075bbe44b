package com.hpplay.sdk.sink.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hpplay.sdk.sink.custom.hisense.ScaleTipView;
import com.hpplay.sdk.sink.custom.rotate.hisense.HisenseAnimation;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.sdk.sink.custom.rotate.tcl.AnimatorEndListener;
import com.hpplay.sdk.sink.custom.rotate.tcl.TCLImageAnimation;
import com.hpplay.sdk.sink.custom.skyworth.SkyworthCountDownDialog;
import com.hpplay.sdk.sink.util.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Listeners lifted out of the vendor customisations act on the object that made them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomListenersTest {

    private static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), prefix);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void imageTurnEndResetsTheTurnAndKeepsTheScale() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View picture = new View(activity);
        activity.setContentView(picture);
        TCLImageAnimation animation = new TCLImageAnimation(activity);
        animation.setView(picture);
        picture.setRotation(90);
        new AnimatorEndListener(animation, 90, 1.5, 1.25, 0, 0).onAnimationEnd(null);
        assertEquals(0f, picture.getRotation(), 0f);
        assertEquals(1.5, animation.getRotationInfo().scaleX, 1e-9);
        assertEquals(1.25, animation.getRotationInfo().scaleY, 1e-9);

        // zooming in goes through the same scale record
        picture.setScaleX(1f);
        picture.setScaleY(1f);
        animation.zoomIn();
        assertEquals(1.05, animation.getRotationInfo().scaleX, 1e-6);
        animation.release();
        assertEquals(1.0, animation.getRotationInfo().scaleX, 0);
    }

    @Test
    public void skyworthDialogCountsDownAndClosesItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Resource.init(activity);
        SkyworthCountDownDialog dialog = new SkyworthCountDownDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        TextView count = findText(dialog.getWindow().getDecorView(), "5");
        assertTrue(count != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertFalse(dialog.isShowing());
    }

    /** The zoom tip takes up/down only while it shows, and hides itself after a while. */
    @Test
    public void scaleTipTakesZoomKeysWhileShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScaleTipView tip = new ScaleTipView(activity);
        activity.setContentView(tip);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        tip.setVisibility(View.GONE);
        assertFalse(tip.handleKeyEvent(up));
        tip.setVisibility(View.VISIBLE);
        tip.showTip();
        assertTrue(tip.handleKeyEvent(up));
        assertFalse(tip.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScaleTipView.HIDE_DELAY_MS - 100));
        assertEquals(View.VISIBLE, tip.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, tip.getVisibility());
    }

    /** When the Hisense motor stops turning the screen, the video is fitted to the screen again. */
    @Test
    public void motorStopRefitsTheVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        SurfaceView video = new SurfaceView(activity);
        root.addView(video, new RelativeLayout.LayoutParams(10, 10));
        activity.setContentView(root);
        ILelinkPlayer portraitPhone = (ILelinkPlayer) java.lang.reflect.Proxy.newProxyInstance(
                ILelinkPlayer.class.getClassLoader(), new Class<?>[]{ILelinkPlayer.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getVideoWidth": return 720;
                        case "getVideoHeight": return 1280;
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? false : type.isPrimitive() && type != void.class ? 0 : null;
                    }
                });
        HisenseAnimation animation = new HisenseAnimation(activity);
        animation.setView(video);
        animation.setPlayer(portraitPhone);

        activity.sendBroadcast(new Intent("com.hisense.moto_stop"));
        shadowOf(Looper.getMainLooper()).idle();
        // the portrait video fills the screen's height and keeps its 9:16 shape
        int height = ScreenUtil.getScreenHeight(activity);
        assertEquals(height, video.getLayoutParams().height);
        assertEquals(Math.round(height * 9 / 16f), video.getLayoutParams().width);
        animation.release();
    }
}
