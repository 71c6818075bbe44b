/*
 * Shows a photo through a SurfaceView that nothing here draws into; instead it tells the session's
 * surface listener when the surface exists and the play parameters have arrived, and again when
 * the view is dismissed. surfaceCreated and setPlayParams each set one readiness flag and call
 * callbackShowImage, which notifies only once both are set, whichever comes last. Rotation and
 * scaling are not supported and return -1, and load results are passed on to the state listener.
 */
package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hpplay.sdk.sink.feature.ISurfaceViewShowCallback;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class PhotoSurfaceView extends PhotoView implements SurfaceHolder.Callback {
    private final String tag = "PhotoSurfaceView";
    private SurfaceView surfaceView;
    private boolean surfaceReady = false;
    private boolean photoReady = false;
    /**
     * Kept apart from the base playParams; the base setPlayInfo assigns both with the same object
     * before calling setPlayParams.
     */
    private OutParameters playParams2;
    private Session session;

    public PhotoSurfaceView(Context context) {
        super(context);
    }

    private void callbackShowImage() {
        // Example: if the surface is created first, nothing happens until setPlayParams sets
        // photoReady and calls this again, which then notifies.
        if (photoReady && surfaceReady) {
            SinkLog.i(tag, "callbackShowImage");
            ISurfaceViewShowCallback listener = session.mPhotoSurfaceListener;
            if (listener != null) {
                // The second argument is false for mirror casts and true for every other cast
                // type.
                if (playParams2.castType == Bridge.CASTTYPE_MIRROR) {
                    listener.onShowSurfaceView(playParams2.getKey(), false, playParams2.getPlayUrl());
                } else {
                    listener.onShowSurfaceView(playParams2.getKey(), true, playParams2.getPlayUrl());
                }
            }
        }
    }

    @Override
    public void initView(Context context) {
        session = Session.getInstance();
        surfaceView = new SurfaceView(context);
        // A translucent format gives the surface an alpha channel.
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceView.getHolder().addCallback(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(surfaceView, layoutParams);
    }

    @Override
    public void dismissView() {
        // Notifies nothing until setPlayParams has supplied parameters, since playParams2 is read
        // whenever a listener is registered.
        ISurfaceViewShowCallback listener = session.mPhotoSurfaceListener;
        if (listener != null && playParams2 != null) {
            if (playParams2.castType == Bridge.CASTTYPE_MIRROR) {
                listener.onDismissSurfaceView(playParams2.getKey(), false, playParams2.getPlayUrl());
            } else {
                listener.onDismissSurfaceView(playParams2.getKey(), true, playParams2.getPlayUrl());
            }
        }
    }

    @Override
    public void playPhoto(String playUrl) {

    }

    @Override
    public void showErrorTip() {

    }

    @Override
    public void showImage() {

    }

    @Override
    public void showLocalPhoto(String localPath) {

    }

    @Override
    public boolean responseKeyEvent(KeyEvent event) {
        return super.responseKeyEvent(event);
    }

    @Override
    public int getRotateAngle() {
        return 0;
    }

    @Override
    public int rotate(int direction, long delayMillis) {
        return -1;
    }

    @Override
    public int scale(float scale) {
        return -1;
    }

    @Override
    public void showImageFailed(String error) {
        // listener is the base field, which the base constructor points at this object, so these
        // reach PhotoView.onLoadFailed and onLoadSuccess unless setListener replaced it.
        if (listener != null) {
            listener.onLoadFailed();
        }
    }

    @Override
    public void showImageSuccess(String url) {
        if (listener != null) {
            listener.onLoadSuccess();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        callbackShowImage();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // photoReady is cleared as well, so a recreated surface alone does not notify;
        // setPlayParams must supply parameters again.
        photoReady = false;
    }

    @Override
    public void setPlayParams(OutParameters bean) {
        SinkLog.i(tag, "loadImageView " + surfaceReady);
        this.playParams2 = bean;
        photoReady = true;
        callbackShowImage();
    }
}
