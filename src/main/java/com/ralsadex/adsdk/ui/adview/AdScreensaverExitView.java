/*
 * Shows one image or video ad, taken from ArtDataManager by key, when leaving the screensaver.
 * loadAd registers a receiver for key-down broadcasts and builds the ad view through
 * MaterialLoadTool on the layout's thread. It mutes a video and shows a mute icon, and on success
 * it starts the countdown tip, whose listener closes the ad. A volume up or down broadcast unmutes
 * the video. releaseAd stops playback, reports shown time and close reason and unregisters the
 * receiver, with mIsRelease guarding against repeated release and late success callbacks.
 */
package com.ralsadex.adsdk.ui.adview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.R;
import com.ralsadex.adsdk.ui.base.MaterialLoadTool;
import com.ralsadex.adsdk.ui.base.UiConstant;
import com.ralsadex.adsdk.ui.base.UisdkBiUtil;
import com.ralsadex.adsdk.ui.manager.ArtDataManager;
import com.ralsadex.adsdk.ui.palyer.ELiveVideoView;
import com.ralsadex.adsdk.ui.widget.AdTipsClickView;
import com.ralsadex.adsdk.ui.widget.AdTipsTimeView;

/**
 * 保活退出-图片/视频
 */

public class AdScreensaverExitView extends AdBaseView {
    private static final String TAG = "AdScreensaverExitView";
    /**
     * Broadcast actions listened for; their extras carry an int key code under "keycode" and a
     * string under "type".
     */
    private static final String ACTION_KEY_DOWN = "com.ralsadex.userstate.keydown";
    private static final String ACTION_KEY_DOWN_901 = "com.ralsadex.TCLkeyevent";
    private static final String ACTION_KEY_CODE = "keycode";
    private static final String ACTION_KEY_TYPE = "type";


    private RelativeLayout mLayoutAd;
    private AdTipsTimeView mViewTimeTip;
    private AdTipsClickView mViewOkTip;
    private View mViewAd;

    private View mViewMute;
    private VolumeBroadcastReceiver broadcastReceiver;
    /**
     * Tracks registration so unregisterReceiver runs only after a register and only once, since
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean mReceiverRegistered;

    public AdScreensaverExitView(Context context) {
        super(context);
    }

    public AdScreensaverExitView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void init() {
        SelfLog.show(TAG, "init");
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adsdk_ui_screensaver_exit, this, true);
        mLayoutAd = inflate.findViewById(R.id.adsdk_ui_rl_adscreentsaverexit_ad);
        mViewTimeTip = inflate.findViewById(R.id.adsdk_ui_trt_adscreentsaverexit_tip1);
        mViewOkTip = inflate.findViewById(R.id.adsdk_ui_trt_adscreentsaverexit_tip2);
        mViewMute = inflate.findViewById(R.id.adsdk_ui_volume_mute);
        broadcastReceiver = new VolumeBroadcastReceiver();
    }

    @Override
    public boolean isCanClick() {
        // Clicks are allowed only while the OK tip is visible and the base class also allows them.
        return mViewOkTip != null && mViewOkTip.getVisibility() == View.VISIBLE && super.isCanClick();
    }

    public void loadAd(String str) {
        SelfLog.show(TAG, "show");
        // Reset so the view can be loaded again after a release.
        this.mIsRelease = false;
        this.mCurAdsinfo = ArtDataManager.getInstance().getAdData(str);
        // Missing data ends here with ADSDK_UI_ERROR_NULL, before the receiver is registered, so
        // nothing needs unregistering.
        if (mCurAdsinfo == null) {
            SelfLog.show(TAG, "get local data is null");
            returnError(UiConstant.ADSDK_UI_ERROR_NULL);
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_KEY_DOWN);
        intentFilter.addAction(ACTION_KEY_DOWN_901);
        mContext.registerReceiver(broadcastReceiver, intentFilter);
        mReceiverRegistered = true;
        // Cleared so the receiver ignores volume keys until the new ad view exists.
        mViewAd = null;
        mLayoutAd.post(() -> {
            mViewAd = MaterialLoadTool.loadAdsInfo(mContext, mCurAdsinfo, new MaterialLoadTool.LoadToolListener() {
                @Override
                public void onSuccess() {
                    SelfLog.show(TAG, "loadAdsInfo is onSuccess :");
                    if (!mIsRelease) {
                        UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, true, "", null, null);
                        AdMaterialManager.getInstance(mContext).uploadPV(mCurAdsinfo);
                        refreshAdView();
                        returnLoader();
                    }
                }

                @Override
                public void onCompletion() {
                    // Called when the material finishes, e.g. a video reaching its end, and closes
                    // the ad.
                    returnClosed();
                }

                @Override
                public void onFailed(String msg) {
                    SelfLog.show(TAG, "loadAdsInfo is onFailed :" + msg);
                    UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, false, msg, null, null);
                    returnError(UiConstant.ADSDK_UI_ERROR_LOAD);
                }

                @Override
                public void onTime(int time) {
                    // Play time reported by the material is forwarded to uploadTm.
                    AdMaterialManager.getInstance(mContext).uploadTm(time, mCurAdsinfo, null);
                }
            });
            // When no view could be built, the load fails with ADSDK_UI_ERROR_VIEW.
            if (mViewAd != null) {
                // 显示广告
                mLayoutAd.addView(mViewAd, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                // 视频 需要设置声音为 mute
                if (mViewAd instanceof ELiveVideoView) {
                    ((ELiveVideoView) mViewAd).setVolumeMute(true);
                    // The icon marks the muted state; the receiver hides it when a volume key
                    // unmutes.
                    mViewMute.setVisibility(View.VISIBLE);
                }
            } else {
                SelfLog.show(TAG, "AdView is null :");
                returnError(UiConstant.ADSDK_UI_ERROR_VIEW);
            }
        });
    }

    @Override
    protected void releaseAd() {
        SelfLog.show(TAG, "releaseAd");
        // mIsRelease makes release run once; later calls do nothing.
        if (!mIsRelease)
        {
            mIsRelease = true;
            if (!mIsImgDialogShow) {
                mAdViewListener = null;
            }
            // 停止播放图片 清空ui
            mViewOkTip.post(() -> {
                mViewMute.setVisibility(View.GONE);
                mViewOkTip.setVisibility(View.GONE);
                mViewTimeTip.setVisibility(View.GONE);
                if (mViewAd != null) {
                    if (mViewAd instanceof ELiveVideoView) {
                        ((ELiveVideoView) mViewAd).stopPlayback();
                    } else if (mViewAd instanceof ImageView) {
                        Bitmap bitmap = ((ImageView) mViewAd).getDrawingCache();
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                    mViewAd = null;
                }
            });
            // stopTimer returns the time the ad was shown, which is reported as the play duration.
            int showTime = mViewTimeTip.stopTimer();
            UisdkBiUtil.getInstance(mContext).reportPlayPv(mCurAdsinfo, showTime, "", null, null);
            UisdkBiUtil.getInstance(mContext).reportUIClose(mCurAdsinfo, TextUtils.isEmpty(mCloseType) ? "宿主应用主动关闭" : mCloseType, null);
            if (mReceiverRegistered) {
                mReceiverRegistered = false;
                mContext.unregisterReceiver(broadcastReceiver);
            }
        }
    }

    private void refreshAdView() {
        // The countdown runs from displayTime with skipTime, and its listener is returnClosed.
        mViewTimeTip.startTimer(mCurAdsinfo.displayTime, mCurAdsinfo.skipTime);
        mViewTimeTip.setmTimeListener(this::returnClosed);
        mViewOkTip.post(() -> {
            mViewTimeTip.setVisibility(View.VISIBLE);
            // super.isCanClick is used because this class's isCanClick requires the OK tip to be
            // visible already, so it could never turn the tip on.
            mViewOkTip.setVisibility(super.isCanClick() ? View.VISIBLE : View.GONE);
        });
    }

    public boolean onBack() {
        try {
            // 是否释放 、 是否可以返回
            if (!mIsRelease && mViewTimeTip.ismIsShowBack()) {
                if (mViewTimeTip.getVisibility() == View.VISIBLE) {
                    returnClosed();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Acts only on the two key-down actions and only when the current ad view is a video; a volume
     * up or down key unmutes it and hides the mute icon, and other codes are ignored.
     */
    private class VolumeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            SelfLog.show(TAG, "VolumeBroadcastReceiver onReceive:" + intent.getAction());
            if (mViewAd == null) {
                return;
            }
            if (!(mViewAd instanceof ELiveVideoView)) {
                return;
            }
            if (ACTION_KEY_DOWN.equals(intent.getAction()) || ACTION_KEY_DOWN_901.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                // A missing keycode extra reads as 0, which matches neither volume key.
                int code = bundle.getInt(ACTION_KEY_CODE);
                String type = bundle.getString(ACTION_KEY_TYPE);
                SelfLog.show(TAG, "VolumeBroadcastReceiver keycode:" + code + "  type:" + type);
                if (code == KeyEvent.KEYCODE_VOLUME_DOWN || code == KeyEvent.KEYCODE_VOLUME_UP) {
                    ((ELiveVideoView) mViewAd).setVolumeMute(false);
                    AdScreensaverExitView.this.post(() -> {
                        mViewMute.setVisibility(View.GONE);
                    });
                }
            }
        }
    }


}
