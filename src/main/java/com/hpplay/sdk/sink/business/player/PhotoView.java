/*
 * Base for photo players. setPlayInfo stores the parameters, lets the subclass take them, asks
 * ControlDispatcher for cast control, then loads the play URL as a local path for mirror casts or
 * as a network URL otherwise. Load outcomes come back through the PhotoStateListener methods,
 * which by default point at this object, and drive success or failure reporting, bridge start or
 * stop and the state value. checkAndShowImage shows the picture only once a success was reported
 * and startPhotoByCastControl has set castReady. release stops the bridge session, dismisses the
 * save tip and downloads, and resets the state.
 */
package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.view.PhotoSaveTipView;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.cloud.CastFailureReporter;
import com.hpplay.sdk.sink.cloud.CloudConfig;
import com.hpplay.sdk.sink.control.ControlDispatcher;
import com.hpplay.sdk.sink.feature.ISurfaceViewActiveControl;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.PhotoDownloader;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

/**
 * 用于展示图片的基类
 */
public abstract class PhotoView extends FrameLayout implements PhotoStateListener, ISurfaceViewActiveControl {
    private final String tag = "PhotoView";
    private boolean reported = false;
    private boolean castReady = false;
    /**
     * Shared bridge context; its bridge may be null and is checked before each use.
     */
    private BridgeContext protocol = BridgeContext.getInstance();
    protected PhotoStateListener listener;
    /**
     * 0 idle or released, 1 loading, 3 loaded, -1 failed.
     */
    private int state = 0;
    private long loadTime = 0;
    private Context context;
    protected OutParameters playParams;

    public PhotoView(Context context) {
        super(context);
        this.context = context;
        // initView runs inside this constructor, before the subclass's field initializers and
        // constructor body, so a field it assigns must not also have an initializer in the
        // subclass.
        initView(context);
        setListener(this);
    }

    /**
     * 请求投屏控制
     *
     * @param bean 播放参数
     */
    private void requestCastControl(final OutParameters bean) {
        SinkLog.i(tag, "requestCastControl");
        // Cleared before dispatching so a grant given for an earlier picture cannot let this one
        // be shown.
        castReady = false;
        ControlDispatcher.getInstance().dispatch(bean, 0);
        ControlDispatcher.getInstance().dispatch(bean);
    }

    private void playNetPhoto(String playUrl) {
        state = 1;
        reported = false;
        playPhoto(playUrl);
    }

    private void checkAndShowImage() {
        // Both flags are needed: success sets reported and the cast grant sets castReady, and
        // whichever comes second shows the picture.
        if (!reported || !castReady) {
            SinkLog.i(tag, "showImageView r/c:" + reported + "/" + castReady);
            return;
        }
        SinkLog.i(tag, "showImageView");
        BusinessManager.getInstance().updateDisplay();
        showImage();
    }

    private void onPlayError() {
        showErrorTip();
        // The error tip is shown for every cast type; the toast only for URL casts.
        if (playParams != null && playParams.castType == Bridge.CASTTYPE_URL) {
            if (context != null) {
                ToastHelper.showToast(context, Resource.getString("KEY_photo_play_error"), ToastHelper.DURATION_SHORT);
            }
        }
    }

    /**
     * 日志上报框架
     */
    private void reportSuccess() {
        reported = true;
        CastFailureReporter.reportSuccess(playParams);
        // For the LELINK2 protocol the bridge is also told to start the session for this key.
        if (playParams != null && playParams.protocol == Bridge.PROTOCOL_LELINK2
                && protocol.bridge != null) {
            protocol.bridge.start(playParams.getKey());
        }
    }

    /**
     * 日志上报框架
     */
    private void reportFailed() {
        // A failure after a reported success is not reported again, but the bridge stop below
        // still runs.
        if (reported) {
            SinkLog.i(tag, "reportFailed photo ignore, reason is reported success");
        } else {
            CastFailureReporter.reportFailure(playParams);
        }
        // && binds tighter than ||: stops for LELINK2, or for DLNA only when the user agent is
        // non-empty and contains the given marker.
        if (playParams != null &&
                (playParams.protocol == Bridge.PROTOCOL_LELINK2
                        || playParams.protocol == Bridge.PROTOCOL_DLNA && !TextUtils.isEmpty(playParams.userAgent)
                        && playParams.userAgent.contains("LEBODLNA"))
                && protocol.bridge != null) {
            protocol.bridge.stop(playParams.getKey(), false);
        }
    }

    private void showCachePhoto(String localPath) {
        SinkLog.i(tag, "showCachePhoto");
        reported = false;
        state = 1;
        showLocalPhoto(localPath);
    }

    private synchronized void sendStop(boolean forceStopConnect) {
        SinkLog.i(tag, "sendStop forceStopConnect: " + forceStopConnect);
        // Without parameters or a key there is no session to stop.
        if (playParams == null || TextUtils.isEmpty(playParams.getKey())) {
            return;
        }
        if (protocol.bridge != null) {
            protocol.bridge.stop(playParams.getKey(), forceStopConnect);
        }
    }

    public abstract void initView(Context context);

    public abstract void playPhoto(String playUrl);

    public abstract void showErrorTip();

    public abstract void showImage();

    public abstract void showLocalPhoto(String localPath);

    public boolean onKeyEvent(KeyEvent event) {
        return responseKeyEvent(event);
    }

    public boolean responseKeyEvent(KeyEvent event) {
        if (Utils.isCenterKey(event) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Matching exactly 10 fires once per long press, at the tenth repeat, not on every
            // later repeat.
            if (event.getRepeatCount() == 10) {
                SinkLog.i(tag, "responseKeyEvent,long press center key");
                if (CloudConfig.getInstance().isSaveTipEnabled()) {
                    downloadPhoto();
                }
            }
        }
        return false;
    }

    public abstract int getRotateAngle();

    public abstract int scale(float scale);

    public abstract int rotate(int direction, long delayMillis);

    public void setListener(PhotoStateListener listener) {
        this.listener = listener;
    }

    public void setPlayInfo(OutParameters bean) {
        if (bean == null) {
            SinkLog.w(tag, "setPlayInfo invalid");
            return;
        }
        CastFailureReporter.reportStart(bean);
        // Assigned before setPlayParams so the subclass and the later steps see the new
        // parameters.
        playParams = bean;
        setPlayParams(bean);
        requestCastControl(bean);
        if (playParams.castType == Bridge.CASTTYPE_MIRROR) {
            showCachePhoto(playParams.getPlayUrl());
        } else {
            playNetPhoto(playParams.getPlayUrl());
        }
    }

    public abstract void setPlayParams(OutParameters bean);

    public void onScreenChanged(boolean isStatusBarShown, Configuration config) {

    }

    public void release() {
        SinkLog.i(tag, "release ");
        sendStop(false);
        releasePhotoResources();
        dismissView();
        CastFailureReporter.reportRelease(playParams);
        state = 0;
    }

    public abstract void dismissView();

    /**
     * 释放保存提示和下载任务
     */
    public void releasePhotoResources() {
        PhotoSaveTipView.getInstance(context).dismiss();
        PhotoSaveTipView.getInstance(context).fadeOut();
        PhotoDownloader.getInstance().cancelAll();
    }

    public void downloadPhoto() {
        SinkLog.i(tag, "downloadPhoto");
        // Expects setPlayInfo to have run, since it reads the play URL from playParams.
        PhotoDownloader.getInstance().download(playParams.getPlayUrl(), this);
    }

    @Override
    public void onLoadSuccess() {
        SinkLog.i(tag, "onLoadSuccess ");
        reportSuccess();
        BusinessManager.getInstance().updateDisplay();
        state = 3;
        showImage();
        // sTipEnabled is static and cleared after the first showing, so the save tip appears once
        // for all instances.
        if (CloudConfig.getInstance().isSaveTipEnabled() && PhotoSaveTipView.sTipEnabled) {
            PhotoSaveTipView.getInstance(context).show(0, this);
            PhotoSaveTipView.sTipEnabled = false;
        }
    }

    @Override
    public void onLoadFailed() {
        SinkLog.i(tag, "onLoadFailed ");
        onPlayError();
        reportFailed();
        BusinessManager.getInstance().updateDisplay();
        state = -1;
    }

    public void startPhotoByCastControl() {
        SinkLog.i(tag, "startPhotoByCastControl");
        castReady = true;
        checkAndShowImage();
    }

    public int getState() {
        return state;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        SinkLog.i(tag, "onConfigurationChanged");
    }
}
