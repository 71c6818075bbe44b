/*
 * Plays a local video ad in a full-screen dialog and reports when it renders, is clicked and how
 * long it played. Builder.CreateDialog sizes the window, finds the video, time and click views in
 * the layout and, when the ad has a file path, attaches a player listener. show() then starts
 * playback from that file. When the player reports its config, the listener uploads a PV, reveals
 * the time and click views and starts a one-second handler loop that counts mShowTime and uploads
 * it. Completion, failure or destruction of the player dismisses the dialog, which stops the loop
 * and reports the play time capped at displayTime.
 */
package com.ralsadex.adsdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.info.MediaReq;
import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.R;
import com.ralsadex.adsdk.ui.base.UiConstant;
import com.ralsadex.adsdk.ui.base.UisdkBiUtil;
import com.ralsadex.adsdk.ui.widget.AdTipsClickView;
import com.ralsadex.ff.component.animation.animplayer.AnimView;
import com.ralsadex.ff.component.animation.animplayer.l.a;

import java.io.File;

public class MiniFullVideoDialog extends Dialog {

    /**
     * Used as the Message.what code of the tick loop, not as a duration; the tick delay is the
     * 1000 ms passed each time the message is sent again.
     */
    private static final int ADD_SHOW_TIME = 10000;
    private static final String TAG = "MiniFullVideoDialog";
    private Context mContext;
    /**
     * Counts handler ticks, about one per second, from the moment the player's config arrives; it
     * starts at 0 in the constructor and is reported on dismiss.
     */
    private int mShowTime;

    private AdsInfo mAdsInfo;
    private MediaReq mMediaReq;
    /**
     * Built without a Looper argument, so the Handler binds to the looper of the thread that
     * constructs the dialog, and every tick runs there.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each tick adds one to mShowTime and queues itself again one second later, so the
            // loop keeps running until dismiss() removes all pending messages.
            if (msg.what == ADD_SHOW_TIME) {
                mShowTime++;
                // The running total is uploaded only while mViewVideo.j() returns true, but ticks
                // keep counting when it returns false. Example: on the third tick the upload sends
                // 3.
                if (null != mViewVideo && mViewVideo.j()) {
                    AdMaterialManager.getInstance(mContext).uploadTm(mShowTime, mAdsInfo, mMediaReq);
                }
                mHandler.sendEmptyMessageDelayed(ADD_SHOW_TIME, 1000);
            }
            return false;
        }
    });

    private AnimView mViewVideo;
    private AdTipsClickView mViewTime;
    private AdTipsClickView mViewClick;


    public MiniFullVideoDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mShowTime = 0;
    }

    /**
     * True once the click view is visible, which onVideoConfigReady arranges only when the capped
     * video time is above 0 and the ad has a non-empty mLdp.
     */
    public boolean isCanClick() {
        return mViewClick.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs the ad's click action, then reports the click to BI and uploads a click PV, all with
     * the stored mAdsInfo and mMediaReq. The window is created with FLAG_NOT_FOCUSABLE and gets no
     * key focus, and nothing in this class calls this method.
     */
    public void onClick() {
        AdMaterialManager.getInstance(mContext).performClick(mContext, mAdsInfo);
        UisdkBiUtil.getInstance(mContext).reportClick(mAdsInfo, "", "video", mMediaReq);
        AdMaterialManager.getInstance(mContext).uploadClickPv(mAdsInfo, mMediaReq);
    }


    /**
     * Removes the tick messages before reporting, so mShowTime cannot change afterwards, then
     * reports it capped by displayTime. Example: 14 ticks with displayTime 10 reports 10, while 6
     * ticks reports 6.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mHandler.removeCallbacksAndMessages(null);
        mViewVideo.o();
        mShowTime = Math.min(mShowTime, mAdsInfo.displayTime);
        UisdkBiUtil.getInstance(mContext).reportPlayPv(mAdsInfo, mShowTime, "", "video", mMediaReq);
    }

    /**
     * Playback starts only after the dialog window is shown, reading the file at
     * mAdFileOutputPath.
     */
    @Override
    public void show() {
        super.show();
        if (mAdsInfo != null) {
            SelfLog.show(TAG, "show : " + mAdsInfo.mAdFileOutputPath);
            mViewVideo.n(new File(mAdsInfo.mAdFileOutputPath));
        }
    }

    public static class Builder {
        private MiniFullVideoDialog mDialog;

        /**
         * Builds a new dialog on each call. The three views are looked up on the decor view after
         * setContentView, because the layout has to be inflated before findViewById can find them.
         */
        public MiniFullVideoDialog CreateDialog(Context mContext, AdsInfo mAdsInfo, MediaReq mMediaReq) {
            mDialog = new MiniFullVideoDialog(mContext, R.style.AdsdkUiDialogStyle);
            // Back presses cannot cancel the dialog, so it closes only through the player
            // callbacks below or an outside dismiss().
            mDialog.setCancelable(false);
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.adsdk_ui_minifull_dialog);
            // FLAG_NOT_FOCUSABLE leaves key focus with the window behind the dialog, and
            // MATCH_PARENT in both directions makes the dialog cover the whole screen.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            mDialog.mAdsInfo = mAdsInfo;
            mDialog.mMediaReq = mMediaReq;
            mDialog.mViewVideo = window.getDecorView().findViewById(R.id.adsdk_ui_minifull_dialog_video);
            mDialog.mViewTime = window.getDecorView().findViewById(R.id.adsdk_ui_minifull_dialog_time);
            mDialog.mViewClick = window.getDecorView().findViewById(R.id.adsdk_ui_minifull_dialog_click);

            // The listener is attached only when the ad has an output path. Without one, nothing
            // in this class starts the tick loop or dismisses the dialog.
            if (!TextUtils.isEmpty(mAdsInfo.mAdFileOutputPath)) {
                mDialog.mViewVideo.setAnimListener(new a() {
                    @Override
                    public void onFailed(int i, String s) {
                        SelfLog.show(TAG, "onFailed :" + s);
                        UisdkBiUtil.getInstance(mContext).reportUIRender(mAdsInfo, false, "加载视频异常", "video", mDialog.mMediaReq);
                        mDialog.dismiss();
                    }


                    @Override
                    public void onVideoComplete() {
                        SelfLog.show(TAG, "onVideoComplete");
                        mDialog.dismiss();
                    }

                    @Override
                    public boolean onVideoConfigReady(com.ralsadex.ff.component.animation.animplayer.a aConfig) {
                        SelfLog.show(TAG, "onVideoConfigReady :" + aConfig.h() + "   :" + aConfig.c());
                        AdMaterialManager.getInstance(mContext).uploadPV(mDialog.mAdsInfo);
                        int videoTime = UiConstant.getVideoTime(aConfig.h(), aConfig.c());
                        videoTime = Math.min(videoTime, mAdsInfo.displayTime);
                        if (videoTime > 0) {
                            // post() runs the visibility changes on the UI thread that owns the
                            // video view.
                            mDialog.mViewVideo.post(() -> {
                                mDialog.mViewTime.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(mAdsInfo.mLdp)) {
                                    mDialog.mViewClick.setVisibility(View.VISIBLE);
                                }
                            });
                            UisdkBiUtil.getInstance(mContext).reportUIRender(mAdsInfo, true, "", "video", mDialog.mMediaReq);
                        }
                        // The tick loop starts whether or not videoTime was positive, and the true
                        // return value goes back to the player.
                        mDialog.mHandler.sendEmptyMessage(ADD_SHOW_TIME);
                        return true;
                    }

                    @Override
                    public void onVideoDestroy() {
                        SelfLog.show(TAG, "onVideoDestroy");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onVideoRender(int i, com.ralsadex.ff.component.animation.animplayer.a aConfig) {
                        SelfLog.show(TAG, "onVideoRender");
                    }

                    @Override
                    public void onVideoStart() {
                        SelfLog.show(TAG, "onVideoStart");
                    }
                });
            }
            return mDialog;
        }
    }

}
