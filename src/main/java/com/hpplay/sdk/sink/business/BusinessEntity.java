/*
 * Runs one cast playback screen inside a host Activity. onCreate builds a full-screen FrameLayout
 * root, takes wake locks and passes the play info parsed from the launching Intent to dispatch;
 * onNewIntent and playHole later feed new requests through the same dispatch. dispatch registers
 * this entity with the shared BusinessManager, maps the play key in BridgeContext.businessMap, and
 * either updates an attached music or photo view in place or replaces the PlayController along
 * with its dialog, cover image, back view and, for mirror casts, mouse overlay. Leaving goes
 * through finish, which may show a post-roll ad before finallyFinish closes the Activity, or
 * through onStop/onDestroy, which call stopAndFinish to send status notices and tear down through
 * stopBusiness.
 */
package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.pass.bean.VideoBean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.bean.PostADBean;
import com.hpplay.sdk.sink.business.ads.bridge.AdBridge;
import com.hpplay.sdk.sink.business.ads.bridge.front.FrontAdManager;
import com.hpplay.sdk.sink.business.ads.cloud.AdCloudManager;
import com.hpplay.sdk.sink.business.ads.controller.VideoPostAdController;
import com.hpplay.sdk.sink.business.player.MediaControllerView;
import com.hpplay.sdk.sink.business.player.PhotoView;
import com.hpplay.sdk.sink.business.view.AgreementView;
import com.hpplay.sdk.sink.business.view.DialogWrapper;
import com.hpplay.sdk.sink.business.view.PinCodeManager;
import com.hpplay.sdk.sink.business.view.ScrollTextView;
import com.hpplay.sdk.sink.business.view.VipSkipAdView;
import com.hpplay.sdk.sink.cloud.CastFailureReporter;
import com.hpplay.sdk.sink.custom.mi.CoverDialog;
import com.hpplay.sdk.sink.middleware.MiddlewareManager;
import com.hpplay.sdk.sink.middleware.playercontrol.PlayerActiveControl;
import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.pass.bean.ShortVideoListBean;
import com.hpplay.sdk.sink.preempt.PreemptManager;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BuildConfig;
import com.hpplay.sdk.sink.util.CastUtils;
import com.hpplay.sdk.sink.util.IntentSender;
import com.hpplay.sdk.sink.util.SessionTaskScheduler;
import com.hpplay.sdk.sink.util.StorageManager;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;

import java.io.File;
import java.util.Map;

/**
 * Holds the views and flags of one play screen. finished makes finish a no-op once finallyFinish
 * has run. stopped makes stopBusiness run only once per play, and each dispatch clears it again.
 */
public class BusinessEntity {
    private static final String TAG = "BusinessEntity";
    private Activity activity;
    private FrameLayout rootLayout;
    /**
     * Current player view. It stays null until a dispatch of type 0 builds one, and each full
     * rebuild in dispatch replaces it.
     */
    PlayController playController;
    ImageView firstFrameView;
    /**
     * Only one of the two locks is taken, chosen by build channel in acquireWakeLocks.
     * releaseWakeLocks frees whichever one is non-null.
     */
    private PowerManager.WakeLock wakeLock = null, brightWakeLock = null;
    private BusinessManager stateManager = BusinessManager.getInstance();
    private BridgeContext protocolManager = null;
    private OutParameters lastPlayInfo;
    private boolean finished = false;
    private boolean stopped = false;
    /**
     * Set from outside through setCanShowVideoPostAD. isShowVideoPost reads it and clears it, so
     * one exit can start at most one post-roll ad.
     */
    private boolean canShowVideoPostAd = false;
    private DialogWrapper dialogWrapper;
    private CoverDialog miCoverDialog;
    private DisplayOffset mouseController;
    private VideoPostAdController videoPostAd;
    private PinCodeManager pinCodeManager;
    private ScrollTextView scrollTextView;
    private AgreementView agreementView;
    private VipSkipAdView jumpAdView;
    private SensorManager sensorManager = null;
    private Sensor orientationSensor = null;
    int orientation = 0;
    /**
     * Registered in onResume and unregistered in onStop's non-variant branch, and only when the
     * constructor set up the sensor manager.
     */
    private SensorEventListener sensorListener = new OrientationSensorListener(this);

    public static final int TYPE_BUSINESS = 0;

    public BusinessEntity(Activity context) {
        activity = context;
        Preference pfs = Preference.getInstance();
        // The preference value 1 turns on sensor-driven orientation. Any other value leaves
        // sensorManager and orientationSensor null, so onResume registers no listener.
        int isSetOrientation = pfs.getInt("set_activity_orienttation", 0);
        SinkLog.i(TAG, "BusinessEntity isSetOrientation:" + isSetOrientation);
        if (isSetOrientation == 1) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // getDefaultSensor returns null on devices without this sensor type, and onResume
            // checks for that before registering.
            orientationSensor = sensorManager.getDefaultSensor(27);
        }
    }

    /**
     * 设置全屏
     */
    private void applyFullScreen() {
        // Runs only when Feature enables full screen. Any exception from the decor view is logged,
        // so onCreate goes on with normal system bars.
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                SinkLog.i(TAG, "setScreenArrts HIDE_NAVIGATION");
                // Hides both status and navigation bars in sticky immersive mode, so a swipe shows
                // them only for a moment. The LAYOUT_* flags lay the content out as if the bars
                // were absent, so the root does not resize when they appear.
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
    }

    /**
     * 隐藏后贴片
     */
    private void dismissVideoPostAd() {
        SinkLog.i(TAG, "dismissVideoPostAd");
        // Returns quietly when no ad controller exists. dispatch calls this on every rebuild, so
        // an ad left over from the previous play is removed and released before the new player is
        // added.
        if (videoPostAd == null || rootLayout == null) {
            return;
        }
        if (videoPostAd.getView() != null) {
            rootLayout.removeView(videoPostAd.getView());
        }
        videoPostAd.release();
        videoPostAd = null;
    }

    /**
     * 获取intent携带的数据
     */
    private OutParameters parsePlayInfo() {
        // Play info arrives in one of two shapes. It may be a Bundle under the "param" extra,
        // which is the form playHole writes, or flat extras on the Intent itself, which is the
        // fallback when that bundle is missing.
        if (activity == null) {
            SinkLog.w(TAG, "parsePlayInfo failed, invalid mActivity");
            return null;
        }
        OutParameters out = null;
        Intent intent = activity.getIntent();
        Bundle data = intent.getBundleExtra("param");
        if (data == null) {
            SinkLog.i(TAG, "hisense case");
            out = OutParameters.toOutParameters(activity.getIntent());
            SinkLog.i(TAG, "parsePlayInfo out:" + System.identityHashCode(out) + " Intent:" + activity.getIntent().getExtras());
        } else {
            out = OutParameters.toOutParameters(data);
            SinkLog.debug(TAG, "parsePlayInfo out:" + System.identityHashCode(out) + " bundle:" + data);
        }
        return out;
    }

    /**
     * 释放鼠标资源
     */
    private void releaseMouse() {
        SinkLog.i(TAG, "releaseMouse");
        // The controller exists only after dispatch handled a mirror cast. It is hidden before
        // release and then nulled, so every later mouse call becomes a no-op.
        if (mouseController != null) {
            mouseController.hide();
            mouseController.release();
            mouseController = null;
        }
    }

    /**
     * 停止播放
     */
    private void stopBusiness() {
        // onStop and onDestroy can both reach this, and the stopped guard makes the second call do
        // nothing until a new dispatch clears the flag.
        if (stopped) {
            SinkLog.w(TAG, "stopBusiness ignore, already stopped");
            return;
        }
        SinkLog.i(TAG, "stopBusiness");
        stopped = true;
        // State 3 is set before views, wake locks and the player are released, and state 4 is set
        // only after the entity is unregistered. BusinessManager therefore sees the intermediate
        // state for the whole teardown.
        stateManager.setState(3);
        // Drops the key-to-manager entry that dispatch put for the current play.
        protocolManager.businessMap.clear();
        rootLayout.removeAllViews();
        releaseWakeLocks();
        if (playController != null) {
            playController.stop();
        }
        if (playController != null) {
            playController.release();
        }
        // Undoes dispatch's setBusinessEntity(this), so the shared manager no longer points at
        // this screen.
        stateManager.setBusinessEntity((BusinessEntity) null);
        stateManager.setState(4);
        StorageManager.getInstance().release(activity);
        PreemptManager.getInstance(activity).setPlaying(false);
    }

    /**
     * 停止业务并且按照协议退出
     */
    private void stopAndFinish() {
        // Both broadcasts go out first, while lastPlayInfo still describes the play being left.
        // Each sender returns at once when the broadcast feature flag is off or lastPlayInfo is
        // null.
        sendMediaStatusChangedBroadcast(lastPlayInfo, "com.keylab.speech.MEDIA_PULL");
        sendMediaPushStatusBroadcast(lastPlayInfo, "com.hisense.media_push.status");
        // Skipped once finallyFinish has set finished. In that case the status 110 and progress -1
        // notices go out only when the screen is left some other way.
        if (lastPlayInfo != null && !finished) {
            MiddlewareManager.getInstance().notifyStatus(lastPlayInfo.sessionID, 110);
            MiddlewareManager.getInstance().notifyProgress(lastPlayInfo.sessionID, -1);
        }
        stopBusiness();
        // On the device variant flagged by Feature, finish itself calls stopAndFinish, so calling
        // finish here would recurse. Every other device finishes the screen after the teardown.
        if (!Feature.isCEOHuaweiMaxHub()) {
            finish();
        }
    }

    /**
     * 请求唤醒锁，保证播放界面的时候不熄屏
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLocks() {
        // Each of the three steps below has its own try/catch. A failure in one, such as a missing
        // wake-lock permission, does not skip the window flags or keep-screen-on.
        try {
            PowerManager pm = (PowerManager) activity.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            //特定渠道的特殊处理
            if ("pptv".equals(BuildConfig.sAPKChannel) || "pptvbox".equals(BuildConfig.sAPKChannel)) {
                // Two channel values take a screen-bright lock, and every other build takes a full
                // wake lock. ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and
                // ON_AFTER_RELEASE keeps it lit a little after release.
                brightWakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "bright");
                brightWakeLock.acquire();
            } else {
                wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "DPA_HIVEVIEW");
                // acquire() with no timeout holds the lock until releaseWakeLocks runs from
                // stopBusiness.
                wakeLock.acquire();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        try {
            // Needs rootLayout, which is why onCreate creates the layout before calling this
            // method.
            rootLayout.setKeepScreenOn(true);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        try {
            // These window flags let the play screen show over the lock screen and keep the
            // display on, even if no wake lock was obtained above.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * Each field is nulled even if release throws, for example when the lock is no longer held. A
     * second call therefore does nothing.
     */
    private void releaseWakeLocks() {
        if (brightWakeLock != null) {
            try {
                brightWakeLock.release();
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
            brightWakeLock = null;
        }
        if (wakeLock != null) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
            wakeLock = null;
        }
        if (rootLayout != null) {
            try {
                rootLayout.setKeepScreenOn(false);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
    }

    private void releaseDialogWrapper() {
        SinkLog.i(TAG, "release dialog wrapper " + dialogWrapper);
        if (dialogWrapper != null) {
            dialogWrapper.release();
            dialogWrapper = null;
        }
    }

    /**
     * Returns early while the cover view is still attached, so repeated video dispatches reuse it.
     * After removeAllViews has detached it, a new ImageView replaces the field.
     */
    private void addFirstFrameView() {
        if (firstFrameView != null && firstFrameView.getParent() != null) {
            return;
        }
        firstFrameView = new ImageView(activity);
        // The view is neither clickable nor focusable, so it never takes key focus from the player
        // below it. It starts GONE until showVideoFirstFrame reveals it.
        firstFrameView.setClickable(false);
        firstFrameView.setFocusable(false);
        FrameLayout.LayoutParams firstFrameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // dispatch adds this before inserting the player at index 0, which keeps the cover above
        // the player.
        rootLayout.addView(firstFrameView, firstFrameParams);
        firstFrameView.setVisibility(View.GONE);
    }

    /**
     * A view that already has a parent is ignored, because ViewGroup.addView throws for a child
     * that is already attached. Any other error is logged.
     */
    public void addBackView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() != null) {
            SinkLog.i(TAG, "addBackView ignore");
            return;
        }
        try {
            SinkLog.i(TAG, "addBackView");
            if (rootLayout != null) {
                rootLayout.addView(view);
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * 添加验证码界面
     */
    public void addPinCodeView(ViewGroup viewGroup) {
        // Pin code mode 0 means no pin view is built. Otherwise a new PinCodeManager is attached
        // to the given group, but only while a player exists.
        if (DeviceStore.getPinCodeMode() == 0) {
            return;
        }
        SinkLog.i(TAG, "addPinCodeView ");
        if (playController != null) {
            try {
                pinCodeManager = new PinCodeManager(activity);
                pinCodeManager.attach(viewGroup);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
    }

    /**
     * On the device variant flagged by Feature, stopping only marks the player as in the
     * background, and the teardown waits for onDestroy. Everywhere else, leaving the foreground
     * ends the play, finishes the screen and unregisters the orientation listener.
     */
    protected void onStop() {
        if (Feature.isCEOHuaweiMaxHub()) {
            SinkLog.i(TAG, "onStop do nothing performance  " + activity);
            if (playController != null) {
                playController.setInBackground(true);
            }
        } else {
            SinkLog.i(TAG, "onStop performance  " + activity);
            stopAndFinish();
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        }
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        // If the wrapper throws while dismissing, it is released and nulled. Later show calls are
        // then ignored until the next dispatch builds a new wrapper.
        try {
            if (dialogWrapper == null) {
                SinkLog.w(TAG, "dismiss ignore, invalid dialog");
                return;
            }
            SinkLog.i(TAG, "dismiss dialog");
            dialogWrapper.dismiss();
        } catch (Exception e) {
            SinkLog.w(TAG, "dismiss dialog", e);
            releaseDialogWrapper();
        }
    }

    public void dismissMiCover(Context context) {
        // Uses the same adaptation value 2 gate as showMiCover. Any exception from dismissing is
        // logged and ignored.
        if (MediaControllerView.adaptation != 2) {
            return;
        }
        SinkLog.i(TAG, "dismissMiCover");
        try {
            miCoverDialog.dismiss();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public void dismissVideoFirstFrame() {
        SinkLog.i(TAG, "dismissVideoFirstFrame ");
        if (firstFrameView == null) {
            return;
        }
        // Cancelling first makes this fade start from the current alpha, not from a fade that is
        // already running. After 300 ms at alpha 0 the view is set to GONE. showVideoFirstFrame
        // puts alpha back to 1 before showing the cover again.
        firstFrameView.animate().cancel();
        firstFrameView.animate().alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (firstFrameView != null) {
                            firstFrameView.setVisibility(View.GONE);
                        }
                    }
                }).start();
    }

    /**
     * Keys go first to a visible agreement view, then to any post-roll ad controller, then to a
     * visible player. The ad controller gets the key just by existing, whether or not it is shown.
     * Returning false reports the key as not consumed.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (agreementView != null && agreementView.isShown()) {
            return agreementView.handleKeyEvent(event);
        }
        if (videoPostAd != null) {
            return videoPostAd.handleKeyEvent(event);
        }
        if (playController != null && playController.isShown()) {
            return playController.handleKeyEvent(event);
        }
        return false;
    }

    /**
     * On the device variant flagged by Feature, this is where teardown happens: the background
     * flag set in onStop is cleared and stopAndFinish runs. activity is nulled last, so later
     * calls such as finallyFinish and showMiCover return early.
     */
    protected void onDestroy() {
        SinkLog.i(TAG, "onDestroy performance " + activity);
        if (Feature.isCEOHuaweiMaxHub()) {
            if (playController != null) {
                playController.setInBackground(false);
            }
            stopAndFinish();
        }
        activity = null;
    }

    public void enablePlayerAngleRotate(int isEnable) {
        SinkLog.i(TAG, "enablePlayerAngleRotate isEnable: " + isEnable);
        if (playController != null) {
            playController.enableAngleRotate(isEnable);
        }
    }

    /**
     * Ends the play for good. It releases any post-roll ad and the shared ad singletons, reports
     * the url's end to PassManager, marks finished so finish becomes a no-op, and finishes the
     * Activity.
     */
    public void finallyFinish() {
        SinkLog.i(TAG, "finallyFinish");
        if (activity == null) {
            SinkLog.w(TAG, "finallyFinish,value is invalid");
            return;
        }
        if (videoPostAd != null) {
            videoPostAd.release();
            videoPostAd = null;
        }
        AdBridge.getInstance().release();
        if (lastPlayInfo != null) {
            PassManager.getInstance().onPlayEnd(lastPlayInfo.urlID);
        }
        finished = true;
        try {
            if (activity != null) {
                BusinessManager manager = stateManager;
                // Raises the state to 3 only while it is still below 3, so a higher state already
                // set, such as 4 from stopBusiness, is never lowered.
                if (manager.getState() < 3) {
                    stateManager.setState(3);
                }
                activity.finish();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        // On devices matched by this Feature check, overridePendingTransition(0, 0) right after
        // finish() drops the exit animation.
        if (Feature.isXgimiFHD(activity)) {
            SinkLog.i(TAG, "finish,xgimi fhd device");
            activity.overridePendingTransition(0, 0);
        }
        AdCloudManager.release();
        FrontAdManager.getInstance().release();
        releaseMouse();
    }

    /**
     * Decides between playing a post-roll video ad and closing at once. isShowVideoPost is
     * evaluated before the player is stopped and released, and the result is kept in a local.
     */
    public void finish() {
        SinkLog.i(TAG, "finish " + finished);
        if (finished) {
            SinkLog.w(TAG, "finish,has finished");
            return;
        }
        // On the device variant flagged by Feature, the full stop runs first. stopAndFinish skips
        // calling finish on that variant, so this does not loop.
        if (Feature.isCEOHuaweiMaxHub()) {
            stopAndFinish();
        }
        if (agreementView != null) {
            agreementView.dismiss();
        }
        boolean isShowVideoPost = isShowVideoPost();
        if (playController != null) {
            playController.stopPlayer();
            playController.releasePlayer();
        }
        SinkLog.i(TAG, "finish,isShowVideoPost " + isShowVideoPost);
        // The root is cleared so the ad controller gets the whole screen. The ad data is then read
        // again, and if the list is now empty the screen closes instead.
        if (isShowVideoPost && rootLayout != null) {
            rootLayout.removeAllViews();
            PostADBean.DataBean dataBean = AdBridge.getInstance().getPostAdData();
            if (dataBean == null || dataBean.ad_list == null || dataBean.ad_list.size() < 1) {
                finallyFinish();
                return;
            }
            // If building or showing the ad throws, control falls through to finallyFinish below,
            // so the screen still closes.
            try {
                if (playController != null) {
                    playController.hideForPostAd(false, true);
                }
                videoPostAd = new VideoPostAdController(activity, dataBean.ad_list, rootLayout, lastPlayInfo);
                SinkLog.i(TAG, "showVideoPostAd");
                videoPostAd.show(dataBean.ad_hint, dataBean.mtor_way);
                // The Activity stays open while the ad plays, and finished remains false.
                return;
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        try {
            finallyFinish();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The three dialog getters return null until dispatch has created a DialogWrapper, or after a
     * failed dismiss released it.
     */
    public TextView getContentView() {
        if (dialogWrapper == null) {
            return null;
        }
        return dialogWrapper.getContentView();
    }

    public OutParameters getLastPlayInfo() {
        return lastPlayInfo;
    }

    public View getLoadingView() {
        if (dialogWrapper == null) {
            return null;
        }
        return dialogWrapper.getLoadingView();
    }

    public PhotoView getPhotoView() {
        if (playController != null) {
            return playController.getPhotoView();
        } else {
            return null;
        }
    }

    public PlayController getPlayController() {
        return playController;
    }

    public VideoPostAdController getVideoPostAd() {
        return videoPostAd;
    }

    public View getRootView() {
        return rootLayout;
    }

    public TextView getTitleView() {
        if (dialogWrapper == null) {
            return null;
        }
        return dialogWrapper.getTitleView();
    }

    /**
     * 隐藏验证码界面
     */
    public void hidePinCodeView() {
        if (pinCodeManager != null) {
            pinCodeManager.hide();
        }
    }

    /**
     * 隐藏字幕界面
     */
    public void hideScrollTextView() {
        if (scrollTextView != null) {
            scrollTextView.hide();
        }
    }

    public boolean isAgreementShow() {
        return agreementView != null && agreementView.isShown();
    }

    /**
     * Checks, in order, that play info and a player exist, that the cast is a URL video, that
     * enough time was played, and that the flag is set. The flag is cleared once those checks
     * pass, even if the ad list then turns out empty. For example, a photo cast fails the second
     * check and leaves the flag untouched.
     */
    public boolean isShowVideoPost() {
        if (lastPlayInfo == null || playController == null) {
            SinkLog.i(TAG, "isShowVideoPost, value is invalid");
            return false;
        }
        if (lastPlayInfo.castType != Bridge.CASTTYPE_URL || lastPlayInfo.mimeType != Bridge.MIMETYPE_VIDEO) {
            SinkLog.i(TAG, "isShowVideoPost, no need video post ad");
            return false;
        }
        if (!playController.isPlayTimeEnough()) {
            SinkLog.i(TAG, "isShowVideoPost, play time too short");
            return false;
        }
        if (!canShowVideoPostAd) {
            SinkLog.i(TAG, "isShowVideoPost,not normal exit");
            return false;
        }
        canShowVideoPostAd = false;
        PostADBean.DataBean dataBean = AdBridge.getInstance().getPostAdData();
        if (dataBean == null || dataBean.ad_list == null || dataBean.ad_list.size() == 0) {
            SinkLog.w(TAG, "isShowVideoPost,ad_list is invalid");
            return false;
        }
        return true;
    }

    public void makeFocus() {
        if (playController != null) {
            playController.makeFocus();
        }
    }

    /**
     * Forwarded to the player and the dialog wrapper, whichever of them currently exist.
     */
    public void onConfigurationChanged(Configuration paramConfiguration) {
        SinkLog.i(TAG, "onConfigurationChanged " + playController);
        if (playController != null) {
            playController.onConfigurationChanged(paramConfiguration);
        }
        if (dialogWrapper != null) {
            dialogWrapper.onConfigurationChanged(paramConfiguration);
        }
    }


    /**
     * Order matters here. The root layout must exist before acquireWakeLocks sets keep-screen-on
     * on it and before dispatch adds views, and protocolManager must be set before dispatch
     * touches businessMap.
     */
    public void onCreate(Bundle paramBundle) {
        SinkLog.i(TAG, "onCreate performance " + activity);
        rootLayout = new FrameLayout(activity);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);
        activity.setContentView(rootLayout);
        if (Feature.isFullScreenEnable()) {
            applyFullScreen();
        }
        protocolManager = BridgeContext.getInstance();
        acquireWakeLocks();

        try {
            OutParameters out = parsePlayInfo();

            sendMediaStatusChangedBroadcast(out, "com.keylab.speech.MEDIA_PUSH");

            dispatch(out, true);

            // The agreement view is added after dispatch, so it lies above the player and cover
            // views. While it is shown, dispatchKeyEvent sends keys to it and show() refuses
            // dialogs.
            if (Feature.showAgreement()) {
                agreementView = new AgreementView(activity, out);
                agreementView.show();
                rootLayout.addView(agreementView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            // On any failure, state 4 is set, BusinessManager closes the Activity and the shared
            // state is reset.
            SinkLog.e(TAG, "onCreate dispatch failed ", e);
            BusinessManager.getInstance().setState(4);
            BusinessManager.getInstance().finishActivity(activity);
            BusinessManager.getInstance().reset();
        }
    }

    public void onLowMemory() {
        if (playController != null) {
            playController.onLowMemory();
        }
    }

    /**
     * The new Intent is stored first because parsePlayInfo reads activity.getIntent(). The cover
     * is shown before dispatch, and create=false lets dispatch ignore a repeat of the current
     * play.
     */
    public void onNewIntent(Intent intent) {
        SinkLog.i(TAG, "onNewIntent performance " + activity);
        try {
            activity.setIntent(intent);
            OutParameters out = parsePlayInfo();
            showVideoFirstFrame(out);
            dispatch(out, false);
        } catch (Exception e) {
            SinkLog.e(TAG, "onNewIntent dispatch failed", e);
            BusinessManager.getInstance().finishActivity(activity);
            BusinessManager.getInstance().reset();
        }
    }

    protected void onPause() {
        SinkLog.i(TAG, "onPause performance " + activity);
        if (playController != null) {
            playController.onPause();
        }

    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration pipMofeConfig) {
        if (playController != null) {
            playController.onPictureInPictureModeChanged(isInPictureInPictureMode, pipMofeConfig);
        }
    }

    protected void onResume() {
        SinkLog.i(TAG, "onResume performance " + activity);
        if (playController != null) {
            playController.onResume();
        }
        // Registers only when the constructor enabled orientation and the device has the sensor.
        // onStop unregisters it on the non-variant path.
        if (sensorManager != null && orientationSensor != null) {
            sensorManager.registerListener(sensorListener,
                    orientationSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    protected void onStart() {
        SinkLog.i(TAG, "onStart performance " + activity);
    }

    /**
     * Writes the request into the Intent as the "param" bundle and reads it back with
     * parsePlayInfo, so dispatch sees it just as it would an Intent launch. Failures close the
     * Activity and reset BusinessManager, like onNewIntent.
     */
    public void playHole(OutParameters out) {
        SinkLog.i(TAG, "playHole " + out);
        showVideoFirstFrame(out);
        try {
            activity.getIntent().putExtra("param", out.toBundle());
            dispatch(parsePlayInfo(), false);
        } catch (Exception e) {
            SinkLog.e(TAG, "playHole dispatch failed ", e);
            BusinessManager.getInstance().finishActivity(activity);
            BusinessManager.getInstance().reset();
        }
    }

    public void removeBackView(View view) {
        if (view == null) {
            return;
        }
        try {
            SinkLog.i(TAG, "removeBackView");
            if (rootLayout != null) {
                rootLayout.removeView(view);
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * Read and cleared by isShowVideoPost when the screen is being left.
     */
    public void setCanShowVideoPostAD(boolean flag) {
        SinkLog.i(TAG, "setCanShowVideoPostAD " + flag);
        canShowVideoPostAd = flag;
    }

    /**
     * 隐藏鼠标
     */
    public void setMouseHide() {
        if (mouseController != null) {
            mouseController.hide();
        }
    }

    /**
     * 刷新鼠标
     *
     * @param width 图片宽度
     * @param height 图片高度
     * @param data 图片内容
     * @param formatType 图片类型
     */
    public void setMouseImage(int width, int height, byte[] data, int formatType) {
        // All mouse calls are no-ops unless dispatch created mouseController for a mirror cast.
        // releaseMouse clears it when the player is replaced or the screen finishes.
        if (mouseController != null) {
            mouseController.setImage(width, height, data, formatType);
        }
    }

    /**
     * Same as setMouseImage, but forwards to the controller's RGBA variant.
     */
    public void setMouseImageRGBA(int i, int j, byte[] paramArrayOfByte, int k) {
        if (mouseController != null) {
            mouseController.setImageRGBA(i, j, paramArrayOfByte, k);
        }
    }

    /**
     * 更改View的位置
     *
     * @param viewWidth mouse view的宽度
     * @param viewHeight mouse view的高度
     * @param width 传递进来的宽度
     * @param height 传递进来的高度
     */
    public void setMouseViewPosition(int viewWidth, int viewHeight, int width, int height) {
        if (mouseController != null) {
            mouseController.setViewPosition(viewWidth, viewHeight, width, height);
        }
    }

    /**
     * The ScrollTextView is created once, on first use, and bound to the current player. addView
     * is called on every call, and nothing happens while no player exists.
     */
    public void setScrollTextView() {
        SinkLog.i(TAG, "addScrollTextView ");
        if (playController != null) {
            try {
                if (scrollTextView == null) {
                    scrollTextView = new ScrollTextView(activity, activity.getWindowManager());
                    scrollTextView.setPlayController(getPlayController());
                }
                scrollTextView.addView();
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
    }

    public void show(Context context) {
        show(context, null, null);
    }

    /**
     * One VipSkipAdView is reused for the life of this entity and shown inside the root layout.
     * Nothing happens before onCreate has built that layout.
     */
    public void showJumpADTip() {
        if (rootLayout == null) {
            return;
        }
        if (jumpAdView == null) {
            jumpAdView = new VipSkipAdView(activity);
        }
        jumpAdView.showIn(rootLayout);

    }

    /**
     * Uses the same adaptation value 2 gate as dismissMiCover. If a cover dialog is already
     * showing the call is ignored; a dismissed one is replaced by a new dialog.
     */
    public void showMiCover(Context context) {
        if (MediaControllerView.adaptation != 2) {
            return;
        }
        if (activity == null) {
            SinkLog.w(TAG, "showMiCover ignore, invalid input");
            return;
        }
        if (miCoverDialog != null && miCoverDialog.isShowing()) {
            SinkLog.i(TAG, "showMiCover ignore, cover is showing now");
            return;
        }
        SinkLog.i(TAG, "showMiCover");
        miCoverDialog = new CoverDialog(activity);
        miCoverDialog.show();
    }

    /**
     * 显示验证码界面
     */
    public void showPinCodeView() {
        if (pinCodeManager != null) {
            pinCodeManager.show();
        }
    }

    /**
     * 显示字幕界面
     */
    public void showScrollTextView() {
        if (scrollTextView != null) {
            scrollTextView.show();
        }
    }

    /**
     * Needs addFirstFrameView to have run at least once. The cover is hidden first, so a non-video
     * play or a missing cover image never leaves the previous picture on screen.
     */
    public void showVideoFirstFrame(OutParameters out) {
        if (firstFrameView == null || out == null) {
            SinkLog.i(TAG, "showVideoFirstFrame,value is invalid");
            return;
        }
        firstFrameView.setVisibility(View.GONE);
        if (out.castType != Bridge.CASTTYPE_URL || out.mimeType != Bridge.MIMETYPE_VIDEO) {
            return;
        }
        VideoBean video = StorageManager.getInstance().getVideoBean(out.getPlayUrl());
        if (video == null || TextUtils.isEmpty(video.cover)) {
            SinkLog.w(TAG, "showVideoFirstFrame ignore " + video);
            return;
        }
        SinkLog.i(TAG, "showVideoFirstFrame");
        // Loads the cover stored for this play URL over a transparent placeholder. bringToFront
        // lifts it above the player and dialog, and the alpha reset undoes any earlier fade from
        // dismissVideoFirstFrame.
        ImageLoader.with(activity).load(video.cover).placeholder(new ColorDrawable(Color.TRANSPARENT)).into(firstFrameView);
        firstFrameView.bringToFront();
        firstFrameView.animate().cancel();
        firstFrameView.setAlpha(1f);
        firstFrameView.setVisibility(View.VISIBLE);
    }

    /**
     * This and the following update methods forward to the player only while one exists, and are
     * silently dropped before the first dispatch.
     */
    public void updateDisplayMode(int displayMode) {
        SinkLog.i(TAG, "updateDisplayMode " + playController);
        if (playController != null) {
            playController.updateDisplayMode(displayMode);
        }
    }

    public void updateMediaAssets() {
        if (playController != null) {
            playController.updateMediaAssets();
        }
    }

    /**
     * 更新验证码信息
     */
    public void updatePinCode(String pinCode) {
        if (pinCodeManager != null) {
            pinCodeManager.setPinCodeText(pinCode);
        }
    }

    public void updatePosition(String url, int position) {
        if (playController != null) {
            playController.updatePosition(url, position);
        }
    }

    public void updateShowProgress(int progressMode) {
        SinkLog.i(TAG, "updateShowProgress " + playController);
        if (playController != null) {
            playController.updateShowProgress(progressMode);
        }
    }

    public void updateUI(int mode) {
        if (playController != null) {
            playController.updateUI(mode);
        }
    }

    /**
     * Applies one play request. It claims the shared BusinessManager with state 2 and clears
     * stopped. For non-create calls it then returns early when the request repeats the current
     * play: both keys are equal and non-empty, the key is still in businessMap, urls is null and
     * dramaID is empty. For example, a second Intent for the same key with no urls leaves the
     * running player untouched.
     */
    private void dispatch(OutParameters out, boolean create) {
        SinkLog.i(TAG, "dispatch");
        // Drops pending dispatcher work from earlier requests before this one is handled.
        BridgeContext.getInstance().bridge.getDispatcher().clearPending();
        stateManager.setBusinessEntity(this);
        stateManager.setState(2);
        stopped = false;
        if (!create && lastPlayInfo != null && out != null && out.urls == null && TextUtils.isEmpty(out.dramaID)) {
            String lastKey = lastPlayInfo.getKey();
            String currentKey = out.getKey();
            if (!TextUtils.isEmpty(lastKey) && !TextUtils.isEmpty(currentKey) && lastKey.equals(currentKey) && protocolManager.businessMap.containsKey(currentKey)) {
                SinkLog.i(TAG, "dispatch ignore, same playInfo");
                return;
            }
        }
        // Only type 0, the default when the extra is absent, builds or updates the player. Any
        // other type still becomes lastPlayInfo, gets its key mapped and starts the scheduler, but
        // changes no views.
        int type = activity.getIntent().getIntExtra("type", 0);
        SinkLog.i(TAG, "dispatch type: " + type);
        CastFailureReporter.onDispatch(out);
        // lastPlayInfo is replaced before the playInfoMap check, so a request dropped below is
        // still what getLastPlayInfo returns.
        lastPlayInfo = out;
        BridgeContext manager = BridgeContext.getInstance();
        if (manager != null) {
            Map<String, OutParameters> playInfos = manager.playInfoMap;
            // When BridgeContext tracks any play info and this non-empty key is not among them,
            // the code treats the play as already stopped: it resets BusinessManager, sets state 4
            // and returns. An empty playInfoMap skips this check.
            if (playInfos != null && playInfos.size() > 0) {
                if (!TextUtils.isEmpty(out.getKey()) && !manager.playInfoMap.containsKey(out.getKey())) {
                    SinkLog.w(TAG, "dispatch,playInfo has stopped");
                    BusinessManager.getInstance().reset();
                    BusinessManager.getInstance().setState(4);
                    return;
                }
            }
        }
        // After this step, businessMap holds just the current key, mapped to the shared
        // BusinessManager.
        protocolManager.businessMap.clear();
        protocolManager.businessMap.put(lastPlayInfo.getKey(), stateManager);
        SessionTaskScheduler.getInstance().start(SessionTaskScheduler.TYPE_PLAY);
        if (type == 0) {
            CastUtils.recordPlayInfo(lastPlayInfo);
            // 投音乐或图片时直接更新
            if (playController != null && playController.getParent() != null) {
                // An attached player with a music view that receives audio, or with a photo view
                // that receives a photo, is updated in place and the method returns. Any other
                // combination tears the player down and rebuilds it. For example, two photo casts
                // in a row keep the same PlayController.
                if (playController.getMusicView() != null && lastPlayInfo.mimeType == Bridge.MIMETYPE_AUDIO) {
                    playController.prepareMusic();
                    playController.getMusicView().setPlayInfo(lastPlayInfo);
                    playController.getMusicView().updateMediaAssetsUI(lastPlayInfo);
                    playController.updatePlayInfo(lastPlayInfo);
                    return;
                } else if (playController.getPhotoView() != null && lastPlayInfo.mimeType == Bridge.MIMETYPE_PHOTO) {
                    playController.preparePhoto();
                    BusinessManager.getInstance().onPhotoUpdate(activity);
                    playController.getPhotoView().setPlayInfo(lastPlayInfo);
                    playController.updatePlayInfo(lastPlayInfo);
                    return;
                }
                // Teardown order: stop playback, release the player, remove its child views, then
                // detach it. The mouse overlay goes too, and a mirror cast creates a new one
                // below.
                playController.stopPlayer();
                playController.releasePlayer();
                playController.removePlayerViews();
                rootLayout.removeView(playController);
                releaseMouse();
            }

            OutParameters outParameters = lastPlayInfo;
            if (outParameters.castType == Bridge.CASTTYPE_URL && outParameters.mimeType == Bridge.MIMETYPE_VIDEO) {
                    BusinessManager.getInstance().onShortVideo(activity);
            }
            // The cached video is used only when a path is set, the file exists and caching is not
            // disabled. In every other case the player uses its default video.
            boolean hasCache = false;
            String videoFilePath = DeviceStore.getCacheVideoPath();
            if (!TextUtils.isEmpty(videoFilePath) && new File(videoFilePath).exists() &&
                    !DeviceStore.isCacheVideoDisabled()) {
                hasCache = true;
            }
            
                // A fresh dialog replaces the old one, so show() then works against this play's
                // dialog. Any post-roll ad left from before is removed next.
                addDialogView(out, hasCache);
                dismissVideoPostAd();


                if (out.castType == Bridge.CASTTYPE_URL && out.mimeType == Bridge.MIMETYPE_VIDEO) {
                    addFirstFrameView();
                }
                // Inserted at index 0, so the cover, dialog and back views added around it stay on
                // top.
                playController = new PlayController(activity, this, lastPlayInfo);
                playController.setBackgroundColor(Color.BLACK);
                if (hasCache) {
                    playController.useCacheVideo();
                } else {
                    playController.useDefaultVideo();
                }
                FrameLayout.LayoutParams intent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rootLayout.addView(playController, 0, intent);
                if (PlayerActiveControl.getInstance() != null) {
                    PlayerActiveControl.getInstance().setPlayInfo(lastPlayInfo);
                }
                // addBackView ignores a back view that is still attached, so repeated dispatches
                // add it only once.
                addBackView(BusinessManager.getInstance().getBackView());
                // Only mirror casts get a mouse overlay, which makes the setMouse* methods do
                // nothing for other cast types.
                if (out.castType == Bridge.CASTTYPE_MIRROR) {
                    mouseController = new DisplayOffset();
                    mouseController.attach(activity, rootLayout);
                }
            
        } else {
            SinkLog.i(TAG, "dispatch nothing");
        }
    }

    public void show(Context context, String titleText, String tipText) {
        show(context, titleText, tipText, null);
    }

    /**
     * Ignored while no dialog wrapper exists, while the agreement view is showing, or while the
     * current play URL has a stored cover image. For example, a URL video whose stored VideoBean
     * has a non-empty cover never gets this dialog drawn over it.
     */
    public void show(Context context, String titleText, String tipText, String btnText) {
        if (dialogWrapper == null) {
            SinkLog.i(TAG, "show dialog ignore, invalid dialog wrapper");
            return;
        }
        // 1、在协商框存在的时候，禁用弹框
        if (isAgreementShow()) {
            SinkLog.i(TAG, "show dialog ignore, agreement show");
            return;
        }
        // 2、在封面大图存在的时候，禁用弹框
        boolean isShowCoverView = false;
        if (lastPlayInfo != null) {
            VideoBean videoBean = StorageManager.getInstance().getVideoBean(lastPlayInfo.getPlayUrl());
            if (videoBean != null && !TextUtils.isEmpty(videoBean.cover)) {
                isShowCoverView = true;
            }
        }
        if (isShowCoverView) {
            SinkLog.i(TAG, "show dialog ignore, cover show");
            return;
        }
        dialogWrapper.show(activity, titleText, tipText, btnText);
    }

    /**
     * Any earlier wrapper is released before the new one is attached to rootLayout and initialized
     * with the play info and the cache choice.
     */
    private void addDialogView(OutParameters out, boolean hasCache) {
        if (dialogWrapper != null) {
            releaseDialogWrapper();
        }
        SinkLog.i(TAG, "add dialog view");
        dialogWrapper = new DialogWrapper(rootLayout);
        dialogWrapper.init(activity, out, hasCache);
    }

    /**
     * Photo maps to "picture" and audio to "music". Every other value, including unknown types,
     * maps to "video".
     */
    private String getMediaTypeName(int mediaType) {
        String mediaTypeName;
        switch (mediaType) {
            case Bridge.MIMETYPE_PHOTO:
                mediaTypeName = "picture";
                break;
            case Bridge.MIMETYPE_AUDIO:
                mediaTypeName = "music";
                break;
            default:
                mediaTypeName = "video";
                break;
        }
        return mediaTypeName;
    }

    /**
     * Closes the Activity only when key matches the current play's key; TextUtils.equals also
     * counts two nulls as equal. Unlike finish(), it skips the post-roll ad, the PassManager
     * notice and the ad releases.
     */
    public void finish(String key) {
        OutParameters lastPlayInfo = this.lastPlayInfo;
        if (lastPlayInfo != null && TextUtils.equals(lastPlayInfo.getKey(), key)) {
            if (stateManager.getState() < 3) {
                stateManager.setState(3);
            }
            activity.finish();
        }
    }

    //push and pull broadcast
    private void sendMediaStatusChangedBroadcast(OutParameters out, String action) {
        // Returns at once when the feature flag is off or there is no play info. setPackage limits
        // delivery to receivers in this app's own package.
        if (Feature.FEATURE_SIGNAL_SOURCE_CHANGE_HISENSE == false || out == null) {
            return;
        }
        String packageName = activity.getPackageName();
        String mediaType = getMediaTypeName(out.mimeType);
        SinkLog.i(TAG, "sendMediaStatusChangedBroadcast mediaType:" + mediaType + " action:" + action);
        Intent intent = new Intent(action);
        intent.putExtra("pkgName", packageName); // 当前所属app的包名
        intent.putExtra("mediaType", mediaType);     // 当前播放媒体的类型
        intent.putExtra("mediaAlbumArtURI", out.mediaAlbumArtURI); // 当前媒体的封面uri
        intent.putExtra("mediaAlbum", out.mediaAlbum);           // 当前媒体专辑名称
        intent.putExtra("mediaTitle", out.mediaTitle);           // 当前媒体素材的名称
        intent.putExtra("mediaArtist", out.mediaArtist);         // 当前媒体的艺术家名称
        intent.setPackage(packageName);
        IntentSender.sendBroadcast(activity, intent);
    }

    private void sendMediaPushStatusBroadcast(OutParameters out, String action) {
        // Unlike the status broadcast, this one has no package restriction and goes through
        // sendSystemBroadcast. Its state extra is always 0, and FLAG_ACTIVITY_NEW_TASK is added to
        // the Intent.
        if (Feature.FEATURE_SIGNAL_SOURCE_CHANGE_HISENSE == false || out == null) {
            return;
        }
        String packageName = activity.getPackageName();
        String mediaType = getMediaTypeName(out.mimeType);
        SinkLog.i(TAG, "sendMediaPushStatusBroadcast mediaType:" + mediaType + " action:" + action);
        Intent intent = new Intent(action);
        intent.putExtra("pkgName", packageName);
        intent.putExtra("mediaType", mediaType);     // 当前播放媒体的类型
        intent.putExtra("state", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentSender.sendSystemBroadcast(activity, intent);
    }
}
