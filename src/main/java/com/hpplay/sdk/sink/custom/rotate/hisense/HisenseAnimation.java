/*
 * Fits a player's video into the screen of a rotating display and reacts to spin broadcasts. The
 * constructor registers OrientationReceiver for two actions. setView (a SurfaceView inside a
 * RelativeLayout) and setPlayer must be called before any layout call. setSizeAndAnimation
 * computes a letterboxed rect from the video and screen sizes and applies it as margins and size.
 * It then passes a 0 or 90 degree transform to ViewScaler, with scales relative to a 1920x1080
 * surface, and updates the surface state through SurfaceHelper when the screen rotated.
 */
package com.hpplay.sdk.sink.custom.rotate.hisense;

import com.hpplay.sdk.sink.custom.rotate.tcl.ViewScaler;

import com.hpplay.sdk.sink.custom.rotate.tcl.SurfaceHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.OrientationUtils;

public class HisenseAnimation {
    private final String logTag = "OrientationAnimation";
    private ILelinkPlayer player;
    View view;
    private Context context;
    private boolean registered = false;
    /**
     * The receiver holds this instance so broadcasts can call back into it.
     */
    private BroadcastReceiver receiver = new OrientationReceiver(this);

    public HisenseAnimation(Context context) {
        SinkLog.i(logTag, "OrientationAnimation");
        this.context = context;
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.hisense.set_moto_spin");
            filter.addAction("com.hisense.moto_stop");
            this.context.registerReceiver(receiver, filter);
            // Set only after registration succeeds, so release does not try to unregister a
            // receiver that was never registered.
            registered = true;
        } catch (Exception e) {
            SinkLog.w(logTag, e);
        }
    }

    /**
     * Sets the surface state to 1,1, then lays out again as a screen rotation. This leaves the
     * state at 2,2 in landscape or 0,2 in portrait.
     */
    public void refreshSurface() {
        SurfaceHelper.setSurfaceState(((SurfaceView) view).getHolder(), 1, 1);
        setSizeAndAnimation(true);
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setPlayer(ILelinkPlayer player) {
        this.player = player;
    }

    public void release() {
        SinkLog.i(logTag, "release");
        if (receiver != null && registered) {
            try {
                context.unregisterReceiver(receiver);
                context = null;
            } catch (Exception e) {
                SinkLog.w(logTag, e);
            }
            // Cleared even when unregistering throws, so the unregister runs at most once per
            // registration.
            registered = false;
        }
    }

    /**
     * The given factors multiply ViewScaler's stored scales rather than replacing them: a stored
     * 0.5 with factor 2 gives 1.0. The angle follows the current orientation, 0 for landscape and
     * 90 otherwise.
     */
    public void setSurfaceViewScale(double scaleX, double scaleY) {
        Log.i(logTag, "setSurfaceViewScale getScaleX=" + ViewScaler.getScaleX() + ",getScaleY=" + ViewScaler.getScaleY());
        Log.i(logTag, "setSurfaceViewScale scaleX=" + scaleX + ",scaleY=" + scaleY);
        ViewScaler.applyTransform(view, OrientationUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE ? 0 : 90,
                ViewScaler.getScaleX() * scaleX, ViewScaler.getScaleY() * scaleY, false);
    }

    public void setSizeAndAnimation(boolean isScreenRotate) {
        SinkLog.i(logTag, "setSizeAndAnimation");
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        Rect videoRect = computeVideoRect(screenWidth, screenHeight);

        applyLayout(videoRect);
        Log.i(logTag, "left = " + videoRect.left + ",top = " + videoRect.top + ", right = " + videoRect.right + ", bottom = " + videoRect.bottom);

        // The rect holds width/height in right/bottom; scale relative to a 1920x1080 surface
        double scaleX = videoRect.right / 1920.0;
        double scaleY = videoRect.bottom / 1080.0;
        Log.i(logTag, "scaleX = " + scaleX + ",scaleY = " + scaleY);

        if (OrientationUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
            SinkLog.i(logTag, "setSizeAndAnimation landscape");
            ViewScaler.applyTransform(view, 0, scaleX, scaleY);
            if (isScreenRotate)
                SurfaceHelper.setSurfaceState(((SurfaceView) view).getHolder(), 2, 2);
        } else {
            SinkLog.i(logTag, "setSizeAndAnimation portrait");
            ViewScaler.applyTransform(view, 90, scaleX, scaleY);
            if (isScreenRotate)
                SurfaceHelper.setSurfaceState(((SurfaceView) view).getHolder(), 0, 2);
        }
    }

    /**
     * The rect's right and bottom hold width and height, not edges. Equal margins on opposite
     * sides keep the video centred. The cast fails unless the view sits in a RelativeLayout.
     */
    public void applyLayout(Rect rect) {
        if (rect == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.rightMargin = params.leftMargin = rect.left;
        params.bottomMargin = params.topMargin = rect.top;
        params.width = rect.right;
        params.height = rect.bottom;
        view.setLayoutParams(params);
    }

    public Rect computeVideoRect(int screenWidth, int screenHeight) {
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        Log.i(logTag, "videoWidth=" + videoWidth + "videoHeight=" + videoHeight);
        Log.i(logTag, "screenWidth=" + screenWidth + "mScreenHeight=" + screenHeight);
        return computeFitRect(videoWidth, videoHeight, screenWidth, screenHeight);
    }

    /**
     * Returns Rect(left, top, width, height) for the largest video size that fits the screen. For
     * example, video 1280x720 on a 1920x1200 screen fits by width: height = round(720*1920/1280) =
     * 1080 and top = (1200 - 1080) / 2 = 60, giving (0, 60, 1920, 1080). A zero video side falls
     * back to the full screen side, and a 0x0 video gives the whole screen.
     */
    public Rect computeFitRect(int videoWidth, int videoHeight, int screenWidth, int screenHeight) {
        if (videoWidth == screenWidth && videoHeight == screenHeight) {
            return new Rect(0, 0, screenWidth, screenHeight);
        }
        double videoRatio = videoWidth / (double) screenWidth;
        // Compares how large each video side is against the screen. When the height ratio is
        // bigger, the video is fitted to the screen height and centred horizontally.
        if (videoHeight / (double) screenHeight > videoRatio) {
            int displayWidth = videoHeight == 0 ? screenWidth : (int) Math.round((videoWidth * screenHeight) / (double) videoHeight);
            return new Rect((screenWidth - displayWidth) / 2, 0, displayWidth, screenHeight);
        } else {
            int displayHeight = videoWidth == 0 ? screenHeight : (int) Math.round((videoHeight * screenWidth) / (double) videoWidth);
            return new Rect(0, (screenHeight - displayHeight) / 2, screenWidth, displayHeight);
        }
    }
}
