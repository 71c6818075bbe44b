/*
 * Plays cast media in a view that can rotate, scale and mirror the picture. It picks one of
 * several rendering surfaces and an optional animation helper from a rotate plan, read from
 * Preference when the view is built, and from the play info. createSurface picks the surface and
 * helpers, setupSurface and initPlayer wire them to the surface and player, and later callbacks
 * (onPrepared, onVideoSizeChanged, onConfigurationChanged, setRotation2) resize, rotate or crop
 * the picture. Shared state is rotatePlan, two flags that record an automatic rotation so it can
 * be undone, needRecrop for portrait content, and the inherited video size fields. stop releases
 * the helpers and puts the activity orientation back if an automatic rotation is still in effect.
 */
package com.hpplay.sdk.sink.business.player.rotate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;

import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.business.player.IMediaPlayer;
import com.hpplay.sdk.sink.business.player.surface.LBDynamicSurfaceView;
import com.hpplay.sdk.sink.business.player.surface.LBSurfaceView;
import com.hpplay.sdk.sink.business.player.surface.LBTextureView;
import com.hpplay.sdk.sink.business.view.SeekListener;
import com.hpplay.sdk.sink.custom.rotate.UsbAnimation;
import com.hpplay.sdk.sink.custom.rotate.hisense.HisenseAnimation;
import com.hpplay.sdk.sink.custom.rotate.tcl.TCLVideoAnimation;
import com.hpplay.sdk.sink.feature.CastRejectBean;
import com.hpplay.sdk.sink.feature.PlayInfo;
import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastStateUtil;
import com.hpplay.sdk.sink.util.OrientationUtils;

public class RotatePlayerView extends AbsPlayerView implements IMediaPlayer, SeekListener, IPlayer.OnPreparedListener {
    /**
     * Rotate plan read from Preference in each constructor; createSurface, scaleVideo, onDraw and
     * onPrepared branch on it, and only onDisplayRotated changes it afterwards (to 0).
     */
    private int rotatePlan = 0;

    /**
     * Created by createSurface only when CastStateUtil.isTclRotate accepts the plan and play info;
     * while it is null, doRotate and most rotate paths do nothing.
     */
    private TCLVideoAnimation tclAnimation;
    /**
     * Created only for rotate plan 2; openVideo also needs this to be non-null before scaling and
     * sizing go through it.
     */
    private HisenseAnimation hisenseAnimation;

    // 竖屏画面是否需要重新调整
    private boolean needRecrop = false;

    /**
     * Set when onVideoSizeChanged rotated a portrait-started screen to landscape with a +90 turn;
     * direct 100 in doRotate undoes it with -90.
     */
    private boolean landscapeRotated = false;
    /**
     * Set when onVideoSizeChanged rotated a landscape-started screen to portrait with a -90 turn;
     * direct 200 in doRotate undoes it with +90.
     */
    private boolean portraitRotated = false;

    /**
     * Makes the first onVideoSizeChanged run in full even when its size equals the one onPrepared
     * already stored.
     */
    private boolean firstVideoSize = true;

    /**
     * One-shot guard, so the portrait-mirror rejection in onConfigurationChanged fires at most
     * once per view.
     */
    private boolean castRejected = false;

    public RotatePlayerView(Context context) {
        super(context);
        rotatePlan = Preference.getInstance().getRotatePlan();
        SinkLog.i(logTag, "init rotate tv player " + rotatePlan);
    }

    public RotatePlayerView(Context context, OutParameters outParameters) {
        super(context);
        rotatePlan = Preference.getInstance().getRotatePlan();
        SinkLog.i(logTag, "init rotate tv player " + rotatePlan);
    }

    @Override
    protected void initViews() {
        // Tag used by every log line in this class, which is why it is set in the init hook.
        logTag = "RotatePlayerView";
    }

    @Override
    protected void createSurface() {

        // Checks run in order and the first match wins. For example, plan 3 always gets a texture
        // view even for USB or mirror casts, and the default is a plain LBSurfaceView.
        if (rotatePlan == 3) {
            surfaceView = new LBTextureView(context, playInfo);
            SinkLog.i(logTag, "createSurfaceView hisense texture");
        } else if (rotatePlan == 2) {
            // The animation object is reused if createSurface runs again, for example when the
            // surface is rebuilt for a retry.
            if (hisenseAnimation == null) {
                hisenseAnimation = new HisenseAnimation(context);
            }
            surfaceView = new LBSurfaceView(context, playInfo);
            ((LBSurfaceView) surfaceView).setHisenseAnimation(hisenseAnimation);
            SinkLog.i(logTag, "createSurfaceView hisense surface");
        } else if (CastStateUtil.isTclRotate(rotatePlan, playInfo)) {
            if (tclAnimation == null) {
                tclAnimation = new TCLVideoAnimation(context);
            }
            // Plan 1 uses a surface view, a plain one when the DLNA rotate check passes and a
            // dynamic multi-surface one otherwise. Any other plan that passes the rotate check
            // gets a texture view.
            if ((rotatePlan) == 1) {
                if (CastStateUtil.isDlnaRotate(rotatePlan, playInfo)) {
                    surfaceView = new LBSurfaceView(context, playInfo);
                    SinkLog.i(logTag, "createSurfaceView tcl surface");
                } else {
                    surfaceView = new LBDynamicSurfaceView(context, playInfo);
                    SinkLog.i(logTag, "createSurfaceView tcl dynamic surface");
                }
            } else {
                surfaceView = new LBTextureView(context, playInfo);
                SinkLog.i(logTag, "createSurfaceView tcl texture");
            }
        } else if (playInfo.protocol == Bridge.PROTOCOL_USB && !OrientationUtils.isUsbAnimationDisabled()) {
            if (usbAnimation == null) {
                usbAnimation = new UsbAnimation(context);
            }
            surfaceView = new LBTextureView(context, playInfo);
            SinkLog.i(logTag, "createSurfaceView usb surface");
        } else if (playInfo.castType == Bridge.CASTTYPE_MIRROR && DeviceStore.getMirrorSurfaceType() == 3) {
            surfaceView = new LBTextureView(context, playInfo);
            SinkLog.i(logTag, "createSurfaceView api texture");
        } else if (playInfo.castType == Bridge.CASTTYPE_URL && DeviceStore.getVideoSurfaceType() == 3) {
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

    @Override
    protected void setupSurface() {
        // The base class must set up the new surface first; the helpers below are then pointed at
        // that surface.
        super.setupSurface();
        if (playInfo == null) {
            return;
        }
        if (tclAnimation != null) {
            tclAnimation.setSurfaceView(surfaceView);
            tclAnimation.setRotatePlayerView(this);
        }
        if (hisenseAnimation != null) {
            // Only the first view returned by the surface is given to the animation helper.
            hisenseAnimation.setView(surfaceView.getView()[0]);
        }
    }

    @Override
    public int getTimeAt(int direct, long duration) {
        // A zero or negative duration means an instant rotation. For example, getTimeAt(1, 300)
        // turns -90 degrees over 300 with animation, while getTimeAt(1, 0) jumps there at once.
        if (duration <= 0) {
            return doRotate(direct, duration, false);
        } else {
            return doRotate(direct, duration, true);
        }
    }

    /**
     * Returns -1 when the rotation is refused (no helper, no known video size, DLNA rotation, or
     * an unknown direct) and 0 otherwise. Directs 100 and 200 also return 0 when their flag is
     * clear and nothing turns.
     */
    private int doRotate(int direct, long duration, boolean isNeedAnim) {
        if (tclAnimation == null) {
            SinkLog.i(logTag, "rotateVideo ignore");
            return -1;
        }

        if (videoWidth <= 0 || videoHeight <= 0) {
            SinkLog.i(logTag, "rotateVideo ignore 2");
            return -1;
        }

        if (CastStateUtil.isDlnaRotate(rotatePlan, playInfo)) {
            SinkLog.i(logTag, "rotateVideo ignore 3 dlna");
            return -1;
        }

        SinkLog.i(logTag, "rotateVideo " + direct);
        switch (direct) {
            case 1:
                // Any running animation is cancelled before a new one starts, so turns never stack
                // mid-way.
                tclAnimation.cancelAnimator();
                tclAnimation.rotate(-90.0, duration, playInfo, isNeedAnim);
                break;
            case 2:
                tclAnimation.cancelAnimator();
                tclAnimation.rotate(90.0, duration, playInfo, isNeedAnim);
                break;
            // Undoes an automatic portrait turn (-90) by turning back +90, and clears the flag
            // first so a second request is ignored.
            case 200:
                if (portraitRotated) {
                    portraitRotated = false;
                    tclAnimation.cancelAnimator();
                    tclAnimation.rotate(90.0, duration, playInfo, isNeedAnim);
                } else {
                    SinkLog.i(logTag, "rotateVideo ignore, is portrait now");
                }
                break;
            // Undoes an automatic landscape turn (+90) by turning back -90.
            case 100:
                if (landscapeRotated) {
                    landscapeRotated = false;
                    tclAnimation.cancelAnimator();
                    tclAnimation.rotate(-90.0, duration, playInfo, isNeedAnim);
                } else {
                    SinkLog.i(logTag, "rotateVideo ignore, is horizontal now");
                }
                break;
            default:
                return -1;
        }
        return 0;
    }

    public int scaleVideo(float scale) {
        if (surfaceView == null) {
            SinkLog.i(logTag, "scaleVideo ignore");
            return -1;
        }
        // Plan 3 has no tclAnimation, so it scales through onScaleChanged, which uses the hisense
        // helper or the surface itself.
        if (rotatePlan == 3) {
            onScaleChanged(scale);
            return 0;
        }
        if (tclAnimation == null) {
            SinkLog.i(logTag, "scaleVideo ignore 2");
            return -1;
        }
        SinkLog.i(logTag, "scaleVideo " + scale);
        tclAnimation.setScale(scale);
        return 0;
    }

    @Override
    public boolean isCastSupported() {
        // Only the dynamic multi-surface view can answer this; every other surface reports false.
        if (surfaceView instanceof LBDynamicSurfaceView) {
            return ((LBDynamicSurfaceView) surfaceView).showDynamicSurfaceView();
        }
        return false;
    }

    @Override
    public int getAudioTrackIndex() {
        // Returns the current rotate plan value.
        return rotatePlan;
    }

    @Override
    public boolean stop() {
        // The base stop runs before the helpers are released.
        super.stop();
        if (tclAnimation != null) {
            tclAnimation.release();
        }
        if (hisenseAnimation != null) {
            hisenseAnimation.release();
        }
        // If an automatic rotation is still applied, the activity is asked to go back to the
        // orientation it started in, using initialLandscape. The thread then waits one second so
        // the change can take effect before stop returns.
        if (landscapeRotated || portraitRotated) {
            SinkLog.w(logTag, "release app not rotate,should request ac orientation back to landscape " + initialLandscape);
            if (initialLandscape) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                SinkLog.w(logTag, e);
            }
        }
        return true;
    }

    public TCLVideoAnimation getRotateAnimation() {
        return tclAnimation;
    }

    public void setSurfaceViewScale(float scaleX, float scaleY) {
        SinkLog.i(logTag, "setSurfaceViewScale");
        // Passes through only when openVideo holds, so hisenseAnimation is known to be non-null
        // here.
        if (openVideo()) {
            hisenseAnimation.setSurfaceViewScale(scaleX, scaleY);
        }
    }


    @Override
    public void onDisplayRotated(int rotatePlan) {
        SinkLog.i(logTag, "changeRotatePlan " + rotatePlan + " pre:" + this.rotatePlan);
        // Repeating the current plan is a no-op. Of the new values, only plan 0 is handled; any
        // other value is logged and leaves the plan unchanged.
        if (this.rotatePlan == rotatePlan) {
            return;
        }
        switch (rotatePlan) {
            case 0:
                this.rotatePlan = rotatePlan;
                // Returning to plan 0 clears all scale and rotation on the views, forgets any
                // automatic rotation, and moves the player back to dynamic surface 1.
                attachMediaController();
                landscapeRotated = false;
                portraitRotated = false;
                setPlayerAngle(1);
                break;
        }
    }

    @Override
    public void onScaleChanged(double scaleSize) {
        if (surfaceView == null) {
            return;
        }
        // Under the hisense plan both axes get the same factor through the helper; otherwise the
        // surface scales itself.
        if (openVideo()) {
            hisenseAnimation.setSurfaceViewScale(scaleSize, scaleSize);
            return;
        }
        surfaceView.scale(scaleSize);
    }

    /**
     * Does nothing unless a player exists and the surface is the dynamic kind and returns a
     * surface for start; only then is the player moved onto that surface.
     */
    public void setPlayerAngle(int start) {
        if (player == null) {
            SinkLog.i(logTag, "changeSurface ignore 1");
            return;
        }
        Surface surface = null;
        if (surfaceView instanceof LBDynamicSurfaceView) {
            surface = ((LBDynamicSurfaceView) surfaceView).changeSurface(start);
        }
        if (surface == null) {
            SinkLog.i(logTag, "changeSurface ignore 2");
            return;
        }
        SinkLog.i(logTag, "changeSurface " + start + "/" + surface);
        player.setSurface(surface);
    }

    /**
     * Switches the player to the dynamic surface with the given index; with any other surface
     * type, getSurface is not called and the call is ignored.
     */
    private void applyDynamicSurface(int index) {
        Surface surface;
        if (surfaceView instanceof LBDynamicSurfaceView) {
            surface = ((LBDynamicSurfaceView) surfaceView).getSurface(index);
        } else {
            surface = null;
        }
        if (surface == null) {
            SinkLog.i(logTag, "setSurface ignore 2");
            return;
        }
        SinkLog.i(logTag, "setSurface " + index + "/" + surface);
        player.setSurface(surface);
    }

    // 重置画面缩放与旋转
    private void attachMediaController() {
        // Every view of the surface is reset to scale 1 and rotation 0, which undoes both zoom and
        // rotation.
        View[] views = surfaceView.getView();
        for (int i = 0; i < views.length; i++) {
            surfaceView.getView()[i].setScaleY(1.0f);
            surfaceView.getView()[i].setScaleX(1.0f);
            surfaceView.getView()[i].setRotation(0.0f);
        }
    }

    /**
     * The plan is read again from Preference, not from the field, and the surface must be an
     * LBSurfaceView. Callers rely on a true result to use hisenseAnimation without a null check.
     */
    private boolean openVideo() {
        if (hisenseAnimation != null && 2 == Preference.getInstance().getRotatePlan() && surfaceView instanceof LBSurfaceView) {
            return true;
        }
        return false;
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        // The hisense helper needs the player that the base class has just created, so this has to
        // run after super.initPlayer.
        if (openVideo()) {
            SinkLog.i(logTag, "setMediaPlayer:" + player);
            hisenseAnimation.setPlayer(player);
        }
    }

    @Override
    protected void onDisplaySizeChanged(int w, int h) {
        // Keeps the rotation helper's idea of the display size in step with the view.
        if (tclAnimation != null) {
            tclAnimation.setDisplaySize(w, h);
        }
    }

    @Override
    public void setRotation2(int displayRadius) {
        // Without a rotation helper, a mode change only lays the video out again.
        if (tclAnimation == null) {
            updateDisplaySize();
            return;
        }
        int currentDirect = tclAnimation.getDisplayMode();
        if (displayRadius == currentDirect) {
            SinkLog.w(logTag, "updateDisplayMode,displayMode is not change");
            return;
        }

        SinkLog.i(logTag, "updateDisplayMode,displayMode from " + currentDirect + " to " + displayRadius);
        // 初始画面模式
        if ((currentDirect == 0)) {
            updateDisplaySize();
            tclAnimation.resetSourceSize(playInfo);
            changeVideoCropMode();
        } else if (displayRadius == 0 || displayRadius == 1) {
            updateDisplaySize();
            View[] views = surfaceView.getView();
            for (int i = 0; i < views.length; i++) {
                surfaceView.getView()[i].setScaleX(1.0f);
                surfaceView.getView()[i].setScaleY(1.0f);
            }
            tclAnimation.resetSourceSize(playInfo);
        } else {
            changeVideoCropMode();
        }
        tclAnimation.refreshDisplayMode();
    }

    // 调整为原始最佳显示模式
    private void changeVideoCropMode() {
        // Acts only while the screen is portrait and the rotate check passes. needRecrop makes
        // onConfigurationChanged apply the portrait transform again after the next orientation
        // change.
        if (!isLandScape && CastStateUtil.isTclRotate(rotatePlan, playInfo)) { // 竖屏MT调整为横屏
            if (tclAnimation == null) {
                SinkLog.w(logTag, "changeVideoCropMode,mTCLAnimation is null");
                return;
            }
            // 设置反向
            needRecrop = true;
            tclAnimation.scalePortraitMirror(playInfo);
            setPlayerAngle(1);
        } else {
            SinkLog.w(logTag, "changeVideoCropMode,status is invalid");
        }
    }

    /** The mode is read from DeviceStore when the video is laid out again. */
    @Override
    public void setDisplayMode(int mode) {
        // Only the layout is redone here; the stored display mode is picked up during that layout.
        updateDisplaySize();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // isLandScape is recomputed from the real orientation on each configuration change, before
        // any resizing that depends on it.
        if (OrientationUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
            isLandScape = true;
        } else {
            isLandScape = false;
        }
        SinkLog.i(logTag, "onConfigurationChanged " + isLandScape);
        // Without the hisense route the view lays itself out again; with it, the helper resizes
        // without animation (false), unlike the animated resize used when a size is reported.
        if (!openVideo()) {
            updateDisplaySize();
        } else {
            hisenseAnimation.setSizeAndAnimation(false);
        }
        // Portrait content that was mirrored has to be transformed again, because the orientation
        // change resets the layout.
        if (needRecrop) { // 竖屏需要重新设置
            if (tclAnimation != null) {
                tclAnimation.transformPortraitMirror(playInfo);
            }
        }

        // 竖屏镜像时拒绝投屏
        if (!castRejected && playInfo.castType == Bridge.CASTTYPE_MIRROR
                && (playInfo.protocol == Bridge.PROTOCOL_LELINK || playInfo.protocol == Bridge.PROTOCOL_LELINK2)
                && 4 == Preference.getInstance().getRotatePlan()
                && OrientationUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            // A LELINK or LELINK2 mirror cast under plan 4 is rejected the first time the screen
            // turns portrait. The callback gets reject type 2 if one is registered, and playback
            // is stopped in either case.
            castRejected = true;
            if (Session.getInstance().mCastRejectCallback != null) {
                CastRejectBean castRejectBean = new CastRejectBean();
                castRejectBean.rejectType = 2;
                Session.getInstance().mCastRejectCallback.onCastRejected(castRejectBean);
            }
            BusinessManager.getInstance().stopPlay();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Under plan 2 the canvas is cleared to transparent before the base draw.
        if (rotatePlan == 2) {
            //透明不变
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onPrepared(IPlayer mp) {
        SinkLog.i(logTag, "onPrepared current: " + playInfo.position + " duration: " + getDuration() + " cost:" + (System.currentTimeMillis() - startTimeMillis));
        // Pending message 2 is dropped and the state is set to 2 before the listeners hear that
        // the player is ready.
        handler.removeMessages(2);
        currentState = 2;
        buffering = false;
        if (mediaController != null) {
            mediaController.onPrepared();
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(player);
        }
        //根据videoWidth和videoHeight调整大小
        try {
            // Size is read defensively; if the player throws, the old videoWidth and videoHeight
            // stay and the layout below uses them.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
        } catch (Exception e) {
            SinkLog.w(logTag, e);
        }

        SinkLog.i(logTag, "onPrepared mVideoWidth/mVideoHeight: " + videoWidth + "/" + videoHeight);
        if (openVideo()) {
            hisenseAnimation.setSizeAndAnimation(true);
        } else {
            updateDisplaySize();
        }

        // A negative start position is clamped to 0 before the reporter sees the play info.
        if (playInfo.position < 0) {
            playInfo.position = 0;
        }
        int duration = getDuration();
        playReporter.onPrepared(playInfo, mp);
        // Mirror casts start at once, before the error check below.
        if (playInfo.castType == Bridge.CASTTYPE_MIRROR) {
            SinkLog.i(logTag, "onPrepared by mirror");
            startByCastControl();
        }
        // Treated as a failed open when the player reports no duration (-1), a 0x0 size and
        // playerChoice 1; error -1010 is raised and the rest of preparation is skipped.
        if (duration == -1 && videoWidth == 0 && videoHeight == 0 && playInfo.playerChoice == 1) {
            errorListenerInternal.onError(mp, -1010, 0);
            return;
        }
        if (surfaceView instanceof LBSurfaceView) {
            ((LBSurfaceView) surfaceView).snapReady();
        }
        // Plan 3 starts with every view's scale and rotation reset.
        if (rotatePlan == 3) {
            attachMediaController();
        }
    }


    @Override
    public void onVideoSizeChanged(IPlayer mp, int width, int height) {
        // The player is moved to dynamic surface 2 on every size report, including the ones then
        // ignored as repeats.
        applyDynamicSurface(2);
        // A repeat of the stored size is ignored after the first report, so an unchanged stream
        // does not rotate or re-crop again.
        if (videoWidth == width && videoHeight == height && !firstVideoSize) {
            SinkLog.i(logTag, "onVideoSizeChanged ignore: w/h: " + width + "/" + height);
            return;
        }
        firstVideoSize = false;
        needRecrop = false;
        SinkLog.i(logTag, "onVideoSizeChanged: w/h: " + width + "/" + height + "/ " + CastStateUtil.isTclRotate(rotatePlan, playInfo) + " " + rotatePlan);
        if (OrientationUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
            isLandScape = true;
        } else {
            isLandScape = false;
        }
        // preIsLandscape holds the real screen orientation; the block below may change isLandScape
        // to match the video shape, and the difference between the two drives the automatic
        // rotation.
        boolean preIsLandscape = isLandScape;

        if (CastStateUtil.isTclRotate(rotatePlan, playInfo)) {
            // A taller-than-wide video asks the activity for portrait, anything else for
            // landscape. For example, 720x1280 gives portrait and 1920x1080 gives landscape.
            if (width < height) {
                isLandScape = false;
                BusinessManager.getInstance().getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                BusinessManager.getInstance().getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isLandScape = true;
            }
            if (tclAnimation != null) {
                tclAnimation.setPortrait(isLandScape);
            }
        }

        videoWidth = width;
        videoHeight = height;
        // A non-empty size from a URL containing one particular host substring resets the retry
        // counter.
        if (width > 0 && height > 0 && !TextUtils.isEmpty(playInfo.getPlayUrl()) && playInfo.getPlayUrl().contains("d.pcs.baidu.com")) {
            retryCount = 0;
        }
        if (openVideo()) {
            hisenseAnimation.setSizeAndAnimation(true);
        } else {
            updateDisplaySize();
        }

        SinkLog.i(logTag, "onVideoSizeChanged: pre: " + preIsLandscape + "/" + isLandScape + "  correct:" + landscapeRotated + " " + portraitRotated);
        if (CastStateUtil.isTclRotate(rotatePlan, playInfo) && videoWidth >= 0 && videoHeight >= 0) {
            // If the requested orientation differs from the screen and no automatic turn is
            // active, the picture is turned at once. For example, a landscape screen with a
            // 720x1280 video turns -90 and sets portraitRotated, and a portrait screen with a wide
            // video turns +90 and sets landscapeRotated. DLNA rotation skips the turn.
            if (preIsLandscape != isLandScape && !landscapeRotated && !portraitRotated) { //横竖屏发生了矫正
                if (!CastStateUtil.isDlnaRotate(rotatePlan, playInfo)) {
                    if (preIsLandscape) {
                        doRotate(1, 0, false);
                        portraitRotated = true;
                    } else {
                        doRotate(2, 0, false);
                        landscapeRotated = true;
                    }
                }
            } else {
                // Orientations agree, or a turn was already active, so all transforms are cleared,
                // portrait content is mirrored again, and both flags reset.
                attachMediaController();
                if (!isLandScape) { // windows竖形需要手动调整
                    // 设置反向
                    needRecrop = true;
                    tclAnimation.scalePortraitMirror(playInfo);
                    setPlayerAngle(1);
                }
                //横竖屏发生恢复
                landscapeRotated = false;
                portraitRotated = false;
            }
        }

        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(mp, width, height);
        }

        // The controller hears about size changes only while a player exists.
        if (player != null && null != mediaController) {
            mediaController.onVideoSizeChanged(width, height);
        }
        // In cast mode a fresh PlayInfo describing the new size, duration and codec is sent to the
        // session's player callback under the play key.
        if (isCastMode()) {
            PlayInfo bean = new PlayInfo();
            PlayController controller = BusinessManager.getInstance().getPlayController();
            if (controller != null) {
                SinkLog.i(logTag, "onPrepared codec:" + controller.getVideoCodec());
                bean.videoCodec = controller.getVideoCodec();
            }
            bean.url = playInfo.getPlayUrl();
            bean.mediaTitle = playInfo.mediaTitle;
            bean.key = playInfo.getKey();
            bean.protocol = playInfo.protocol;
            bean.height = height;
            bean.width = width;
            bean.duration = mp.getDuration();
            Session.getInstance().mMediaPlayerCallback.onVideoSizeChange(bean.key, bean);
        }
    }

    @Override
    public boolean handleKeyEvent2(KeyEvent event) {
        // The key code and action are read but unused, and false is always returned, so this view
        // never consumes a key.
        event.getKeyCode();
        event.getAction();
        return false;
    }

}
