/*
 * Video player view that picks its rendering surface and reacts to player callbacks. createSurface
 * uses an LBTextureView for USB sources when USB orientation is not supported, when the device
 * store sets type 3 for the current cast type, or when the pending retry mode is 3, and an
 * LBSurfaceView otherwise. onPrepared records the prepared state and video size and lays out the
 * display; onVideoSizeChanged passes new sizes to listeners and, in cast mode, to the session
 * media callback. Rotation, display mode and configuration changes all just recompute layout
 * through updateDisplaySize.
 */
package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.player.surface.LBSurfaceView;
import com.hpplay.sdk.sink.business.player.surface.LBTextureView;
import com.hpplay.sdk.sink.business.view.SeekListener;
import com.hpplay.sdk.sink.custom.rotate.UsbAnimation;
import com.hpplay.sdk.sink.feature.PlayInfo;
import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.OrientationUtils;

public class PlayerView extends AbsPlayerView implements IMediaPlayer, SeekListener {
    @Override
    protected void initViews() {
        logTag = "PlayerView";
    }

    @Override
    protected void createSurface() {
        if (playInfo.protocol == Bridge.PROTOCOL_USB && !OrientationUtils.isUsbSupported()) {
            // The USB animation is created once and reused on later surface creations.
            if (usbAnimation == null) {
                usbAnimation = new UsbAnimation(context);
            }
            surfaceView = new LBTextureView(context, playInfo);
            SinkLog.i(logTag, "createSurfaceView usb surface");
        } else if (playInfo.castType == Bridge.CASTTYPE_MIRROR && DeviceStore.getMirrorSurfaceType() == 3
                || playInfo.castType == Bridge.CASTTYPE_URL && DeviceStore.getCastSurfaceType() == 3) {
            surfaceView = new LBTextureView(context, playInfo);
            SinkLog.i(logTag, "createSurfaceView api texture");
        } else if (pendingRetryMode == 3) {
            surfaceView = new LBTextureView(context, playInfo);
            SinkLog.i(logTag, "createSurfaceView getSurfaceType texture ");
        } else {
            surfaceView = new LBSurfaceView(context, playInfo);
            SinkLog.i(logTag, "createSurfaceView surface");
        }
    }

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, OutParameters playerBean) {
        super(context, playerBean);
    }

    @Override
    protected void onDisplaySizeChanged(int w, int h) {

    }

    /**
     * The angle is not used; this only lays the video out again.
     */
    @Override
    public void setRotation2(int angle) {
        updateDisplaySize();
    }

    /** The mode is read from DeviceStore when the video is laid out again. */
    @Override
    public void setDisplayMode(int mode) {
        updateDisplaySize();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        int orientation = OrientationUtils.getOrientation(context);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandScape = true;
        } else {
            isLandScape = false;
        }
        SinkLog.i(logTag, "onConfigurationChanged " + isLandScape);
        updateDisplaySize();
    }

    @Override
    public void onPrepared(IPlayer mp) {
        SinkLog.i(logTag, "onPrepared current: " + playInfo.position
                + " duration: " + getDuration() + " cost:" + (System.currentTimeMillis() - startTimeMillis));
        // Drops any queued message 2 before the state is set to 2.
        handler.removeMessages(2);
        currentState = 2;
        buffering = false;
        if (mediaController != null) {
            mediaController.updateState();
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(player);
        }
        // If reading the size throws, the earlier width and height stay and the error is only
        // logged.
        try {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
        } catch (Exception e) {
            SinkLog.w(logTag, e);
        }
        SinkLog.i(logTag, "onPrepared videoWidth/videoHeight: " + videoWidth + "/" + videoHeight);
        // Layout is skipped here when the Feature rotation check returns true.
        if (!Feature.isSamsungRotation()) {
            updateDisplaySize();
        }
        // A negative start position is clamped to 0.
        if (playInfo.position < 0) {
            playInfo.position = 0;
        }
        int duration = getDuration();
        playReporter.reportPrepared(playInfo, mp);
        // Mirror casts call startByCastControl right here on prepare.
        if (playInfo.castType == Bridge.CASTTYPE_MIRROR) {
            SinkLog.i(logTag, "onPrepared by mirror");
            startByCastControl();
        }
        // A duration of -1 with a 0x0 video under player choice 1 is reported as error -1010 to
        // the internal error listener; only otherwise does an LBSurfaceView get snapReady.
        if (duration == -1 && videoWidth == 0 && videoHeight == 0
                && playInfo.playerChoice == 1) {
            errorListenerInternal.onError(mp, -1010, 0);
        } else if (surfaceView instanceof LBSurfaceView) {
            ((LBSurfaceView) surfaceView).snapReady();
        }
    }

    @Override
    public void onVideoSizeChanged(IPlayer mp, int width, int height) {
        // Example: a URL cast reporting 1920x1080 again while displayReaday is false returns here;
        // any changed size goes on.
        if (videoWidth == width && videoHeight == height && playInfo.castType == Bridge.CASTTYPE_URL && !displayReaday) {
            SinkLog.i(logTag, "onVideoSizeChanged ignore: w/h: " + width + "/" + height);
            return;
        }
        displayReaday = false;
        SinkLog.i(logTag, "onVideoSizeChanged: w/h: " + width + "/" + height);
        int orientation = OrientationUtils.getOrientation(context);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandScape = true;
        } else {
            isLandScape = false;
        }
        boolean pre = isLandScape;
        videoWidth = width;
        videoHeight = height;
        // A valid size for a URL on one particular host resets the retry counter.
        if (videoWidth > 0 && videoHeight > 0 && !TextUtils.isEmpty(playInfo.getPlayUrl())
                && playInfo.getPlayUrl().contains("d.pcs.baidu.com")) {
            retryCount = 0;
        }
        updateDisplaySize();
        SinkLog.i(logTag, "onVideoSizeChanged: pre: " + pre + "/" + isLandScape);
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(mp, width, height);
        }
        if (player != null) {
            if (mediaController != null) {
                mediaController.updateVideoSize(width, height);
            }
        }
        // Only in cast mode is a PlayInfo built and sent; the codec is filled in only when a play
        // controller exists.
        if (isCastMode()) {
            PlayInfo info = new PlayInfo();
            PlayController playController = BusinessManager.getInstance().getPlayController();
            if (playController != null) {
                SinkLog.i(logTag, "onPrepared codec:" + playController.getCodec());
                info.videoCodec = playController.getCodec();
            }
            info.url = playInfo.getPlayUrl();
            info.mediaTitle = playInfo.mediaTitle;
            info.key = playInfo.getKey();
            info.protocol = playInfo.protocol;
            info.height = height;
            info.width = width;
            info.duration = mp.getDuration();
            Session.getInstance().mMediaPlayerCallback.onVideoSizeChange(info.key, info);
        }

    }
}
