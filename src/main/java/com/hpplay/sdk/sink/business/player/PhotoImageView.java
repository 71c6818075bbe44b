/*
 * Shows a cast photo in two stacked full-size image views, loading each new picture into whichever
 * one is hidden and then swapping visibility so the old picture stays on screen until the new one
 * is ready. setPlayParams picks currentView and hiddenView, playPhoto or showLocalPhoto loads into
 * currentView, and showImage, reached through the base class once loading and cast control allow
 * it, reveals currentView and empties hiddenView. Rotation and scaling go through a rotate
 * animation that exists only when the stored rotate plan and the play parameters permit it;
 * without one they return -1. The orientation recorded at load time is the one release requests
 * back when the picture was left turned.
 */
package com.hpplay.sdk.sink.business.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.hpplay.sdk.sink.business.widget.SizeImageView;
import com.hpplay.sdk.sink.custom.rotate.tcl.TCLImageAnimation;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastStateUtil;
import com.hpplay.sdk.sink.util.OrientationUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;
import com.hpplay.sdk.sink.util.imageproxy.ImageRequest;

import java.io.File;

/**
 * 展示图片的View,加载图片并进行图片缩放和旋转
 */
public class PhotoImageView extends PhotoView {
    private final String tag = "PhotoImageView";
    private boolean rotateLandscape = true;
    /**
     * Static, so every instance shares it; set from the current orientation on configuration
     * changes and from the orientation release requests.
     */
    static boolean landscape = true;
    Context context;
    /**
     * horizontal and portrait are cleared by resetTransform, release and the 100/200 rotations;
     * release restores the screen orientation only while one of them is true.
     */
    boolean horizontal = false;
    boolean portrait = false;
    private Handler handler;
    private SizeImageView primaryView;
    private SizeImageView secondaryView;
    /**
     * currentView receives the next load and hiddenView keeps the previous picture until
     * showImage; both are null until setPlayParams has run.
     */
    SizeImageView currentView;
    private SizeImageView hiddenView;
    TCLImageAnimation rotateAnimation;

    public PhotoImageView(Context context) {
        super(context);
        // Bound to the main looper, so its messages are handled on the UI thread whichever thread
        // builds this view.
        handler = new Handler(Looper.getMainLooper(), new PhotoHandlerCallback(this));
    }

    private void initRotateAnimation() {
        // Checked on every load so a changed plan applies to the next picture; when unsupported
        // the field is left as it was, so it stays null until a supported load happens.
        if (CastStateUtil.isRotateSupported(Preference.getInstance().getRotatePlan(), playParams)) {
            rotateAnimation = new TCLImageAnimation(context);
        }
    }

    /**
     * Returns this container to identity scale and rotation before each new picture so a turn left
     * from the previous one does not carry over.
     */
    final void resetTransform() {
        setScaleX(1);
        setScaleY(1);
        setRotation(0);
        horizontal = false;
        portrait = false;
    }

    private void initRotateValue() {
        // Recorded per load so release can request this orientation again if the picture was left
        // turned.
        if (OrientationUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
            rotateLandscape = true;
        } else {
            rotateLandscape = false;
        }
        SinkLog.i(tag, "initRotateValue mRotateType:" + Preference.getInstance().getRotatePlan() + " " + rotateLandscape + " " + this);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        if (OrientationUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else {
            landscape = false;
        }
        SinkLog.i(tag, "onConfigurationChanged " + landscape);
    }

    @Override
    public void showErrorTip() {
        // The image views exist only after initView; before that there is nothing to draw the
        // failure icon into.
        if (primaryView == null || secondaryView == null) {
            SinkLog.w(tag, "showErrorTip ignore");
            return;
        }
        SizeImageView view = null;
        // Prefers the visible view so the failure icon replaces what is on screen; if neither is
        // visible, primaryView is made visible and used.
        if (primaryView.getVisibility() == View.VISIBLE) {
            view = primaryView;
        } else if (secondaryView.getVisibility() == View.VISIBLE) {
            view = secondaryView;
        }
        if (view == null) {
            primaryView.setVisibility(View.VISIBLE);
            view = primaryView;
        }
        // CENTER_INSIDE never scales the failure drawable up, so it keeps its own size when
        // smaller than the view.
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageLoader.getInstance(context).
                load(Resource.getDrawable("load_failed"))
                .into(view);
    }

    public TCLImageAnimation getRotateAnimation() {
        return rotateAnimation;
    }

    @Override
    public void showImageFailed(String error) {
    }

    @Override
    public void showImageSuccess(String url) {
    }

    @Override
    public void release() {
        super.release();
        if (rotateAnimation != null) {
            rotateAnimation.cancelAnimator();
        }
        // After setPlayParams, currentView and hiddenView are the same objects as primaryView and
        // secondaryView, so each image view is handed to clear twice.
        ImageLoader.getInstance(context).clear(hiddenView);
        ImageLoader.getInstance(context).clear(primaryView);
        ImageLoader.getInstance(context).clear(secondaryView);
        ImageLoader.getInstance(context).clear(currentView);
        // Only when the picture was left turned is the orientation recorded at load time requested
        // back, with landscape updated to match.
        if (horizontal || portrait) {
            SinkLog.w(tag, "release app not rotate，first" + rotateLandscape);
            horizontal = false;
            portrait = false;
            if (rotateLandscape) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                landscape = true;
            } else {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                landscape = false;
            }
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                SinkLog.w(tag, e);
            }
        }
    }

    @Override
    public void showImage() {
        // The new view is shown before the old one is hidden, so the screen never goes empty;
        // dropping the old bitmap releases the view's reference to it.
        currentView.setVisibility(View.VISIBLE);
        hiddenView.setVisibility(View.INVISIBLE);
        hiddenView.setImageBitmap(null);
    }

    @Override
    public void dismissView() {

    }

    @Override
    public void initView(Context context) {
        SinkLog.i(tag, "initView");
        this.context = context;
        // Both views fill the container; secondaryView is added last, so it lies on top.
        primaryView = new SizeImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(primaryView, layoutParams);

        secondaryView = new SizeImageView(context);
        LayoutParams secondaryParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(secondaryView, secondaryParams);
        // Starting hidden makes the first setPlayParams pick secondaryView as currentView, since
        // primaryView is still visible.
        secondaryView.setVisibility(INVISIBLE);
    }

    @Override
    public void playPhoto(String playUrl) {
        // Orientation is recorded and the transform reset before the animation is created and the
        // load begins.
        initRotateValue();
        resetTransform();
        initRotateAnimation();
        // Passing true makes every played URL bypass the memory and disk caches.
        showNetPhoto(playUrl, true);
    }

    @Override
    public int rotate(int direction, long duration) {
        return rotateImage(direction, duration, true);
    }

    /**
     * Direction 1 turns by -90 and 2 by +90; 100 turns by -90 only while horizontal is set, and
     * 200 by +90 only while portrait is set, clearing that flag. Ignored 100/200 requests still
     * return 0; unknown codes and a missing animation or parameters return -1.
     */
    public int rotateImage(int direction, long duration, boolean withAnimation) {
        if (rotateAnimation == null || playParams == null) {
            SinkLog.w(tag, "rotate ignore");
            return -1;
        }
        SinkLog.i(tag, "rotate " + direction + "  " + duration);
        switch (direction) {
            case 1:
                rotateAnimation.rotate(-90, duration, playParams, withAnimation);
                break;
            case 2:
                rotateAnimation.rotate(90, duration, playParams, withAnimation);
                break;
            case 100:
                if (horizontal) {
                    horizontal = false;
                    rotateAnimation.rotate(-90, duration, playParams, withAnimation);
                } else {
                    SinkLog.i(tag, "rotate ignore, is horizontal now");
                }
                break;
            case 200:
                if (portrait) {
                    portrait = false;
                    rotateAnimation.rotate(90, duration, playParams, withAnimation);
                } else {
                    SinkLog.i(tag, "rotate ignore, is portrait now");
                }
                break;
            default:
                SinkLog.w(tag, "rotate ignore, direction not support");
                return -1;
        }
        return 0;
    }

    @Override
    public int getRotateAngle() {
        // Reads the rotation of this container, not of the image views, truncated toward zero, so
        // 89.6 becomes 89.
        return (int) getRotation();
    }

    @Override
    public int scale(float scale) {
        if (rotateAnimation == null || playParams == null) {
            SinkLog.w(tag, "scale ignore");
            return -1;
        }
        rotateAnimation.setScale(scale);
        return 0;
    }

    @Override
    public void setPlayParams(OutParameters bean) {
        // Alternates the two views: if primaryView is hidden it becomes current, otherwise a
        // hidden secondaryView does. After a first load into secondaryView, showImage hides
        // primaryView, so the next call picks primaryView.
        if (primaryView.getVisibility() != VISIBLE) {
            currentView = primaryView;
            hiddenView = secondaryView;
        } else if (secondaryView.getVisibility() != VISIBLE) {
            currentView = secondaryView;
            hiddenView = primaryView;
        }
    }

    @Override
    public void showLocalPhoto(String localPath) {
        initRotateValue();
        resetTransform();
        initRotateAnimation();
        // Local files also skip both caches; the result is reported through LocalPhotoListener.
        ImageLoader.getInstance(context).
                load(new File(localPath))
                .skipMemoryCache()
                .skipDiskCache()
                .into(currentView, new LocalPhotoListener(this));
    }

    private void showNetPhoto(String photoUrl, boolean remote) {
        SinkLog.i(tag, "showNetPhoto");
        ImageRequest imageRequest = ImageLoader.getInstance(context).load(photoUrl);
        if (remote) {
            // Only remote requests skip the caches; with remote false the loader may reuse a
            // cached copy.
            imageRequest.skipMemoryCache().skipDiskCache();
        }
        imageRequest.into(currentView, new NetPhotoListener(this, remote, photoUrl));
    }

    // 为视图设置尺寸变化监听
    void notifySizeChanged(final SizeImageView view) {
        // A size listener is set only when there is both a view and play parameters.
        if (view == null) {
            SinkLog.w(tag, "notifySizeChanged ignore,invalid view");
            return;
        }
        if (playParams == null) {
            SinkLog.w(tag, "notifySizeChanged ignore,invalid bean");
            return;
        }
        view.setOnSizeChangedListener(new SizeChangeListener(this,view));
    }

    @Override
    public boolean responseKeyEvent(KeyEvent event) {
        // The base handles the long-press save shortcut; returning false leaves the event
        // unconsumed.
        super.responseKeyEvent(event);
        if (rotateAnimation == null) {
        }
        return false;
    }

    public void changeRotatePlan(int type) {
        if (rotateAnimation == null) {
            SinkLog.i(tag, "changeRotatePlan " + type + " ignore");
            return;
        }
        SinkLog.i(tag, "changeRotatePlan " + type);
        // Only plan 0 is handled, passing 0 for both numbers and no animation; any other type does
        // nothing.
        switch (type) {
            case 0:
                rotateAnimation.rotateByRotation(0, 0, playParams, false);
                break;
        }
    }
}
