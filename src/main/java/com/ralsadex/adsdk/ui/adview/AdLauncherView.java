/*
 * Shows one launcher splash ad, either the AdsInfo given to the constructor or one taken from
 * LauncherAdManager's cache for a slot id. show(adId) refuses an empty id, a slot with no data or
 * a call within the interval, then loads the image or video material on the UI thread and adds it
 * to the layout. A successful load records the show time and the slot's interval, reports the
 * render and starts the countdown and OK tips. releaseAd clears the cached ad, asks the manager to
 * refresh it, reports play and close, and removes the material view, so the next show fetches
 * fresh data.
 */
package com.ralsadex.adsdk.ui.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.R;
import com.ralsadex.adsdk.ui.base.MaterialLoadTool;
import com.ralsadex.adsdk.ui.base.UiConstant;
import com.ralsadex.adsdk.ui.base.UisdkBiUtil;
import com.ralsadex.adsdk.ui.manager.LauncherAdManager;
import com.ralsadex.adsdk.ui.palyer.ELiveVideoView;
import com.ralsadex.adsdk.ui.widget.AdTipsClickView;
import com.ralsadex.adsdk.ui.widget.AdTipsTimeView;

public class AdLauncherView extends AdBaseView {

    private static final String TAG = "AdLauncherMinView";
    /**
     * Default gap between shows, in seconds (1800 = 30 minutes).
     */
    private static final int DEFAULT_INTERVAL_TIME = 30 * 60;

    private RelativeLayout mLayoutAd;
    private AdTipsClickView mViewOkTip;
    private AdTipsTimeView mViewTimeTip;
    private View mViewAd;

    /**
     * Millisecond timestamp of the last successful show; 0 means none, and isIntervalTime then
     * never blocks.
     */
    private long mLastTime; //上一次时间
    /**
     * Gap in seconds; the one-argument constructor leaves it at 0, so no gap applies until a
     * successful show sets it.
     */
    private int mIntervalTime; //间隔时间

    /**
     * Instantiates a new Ad min view.
     *
     * @param context the context
     */
    public AdLauncherView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Ad min view.
     *
     * @param context  the context
     * @param adsInfo  广告实体
     */
    public AdLauncherView(Context context, AdsInfo adsInfo) {
        super(context);
        mCurAdsinfo = adsInfo;
        mIntervalTime = DEFAULT_INTERVAL_TIME;
    }

    /**
     * 获取开屏广告视图类型
     *
     * @param adId 广告位id
     * @return -1: 没有广告数据（不存在或者被释放），否则为展示类型 1 或 2
     */
    public int getLauncherAdType(String adId) {
        // This may fill mCurAdsinfo from the manager's cache as a side effect.
        if (!isHasAdsinfo(adId)) {
            return -1;
        }

        if (mCurAdsinfo.showType == 1 || mCurAdsinfo.showType == 2) {
            return mCurAdsinfo.showType;
        }
        return -1;
    }

    /**
     * 是否有广告数据
     *
     * @param adId 广告位id
     * @return 是否有数据
     */
    private boolean isHasAdsinfo(String adId) {
        // Only fetched when nothing is held; releaseAd nulls the field, so each show after a
        // release reads the cache again.
        if (mCurAdsinfo == null) {
            SelfLog.show(TAG, "mCurAdsinfo is null :");
            mCurAdsinfo = LauncherAdManager.getInstance().getLoadData(adId);
        }
        return mCurAdsinfo != null;
    }

    @Override
    protected void init() {
        SelfLog.show(TAG, "init");
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.adsdk_ui_launcher, AdLauncherView.this, true);
        mLayoutAd = rootView.findViewById(R.id.adsdk_ui_rl_launchermin_ad);
        mViewTimeTip = rootView.findViewById(R.id.adsdk_ui_trt_launchermin_tip1);
        mViewOkTip = rootView.findViewById(R.id.adsdk_ui_trt_launchermin_tip2);
    }

    /**
     * 刷新广告数据
     */
    private void refreshAdView() {
        if (mCurAdsinfo != null) {
            mViewTimeTip.startTimer(mCurAdsinfo.displayTime, mCurAdsinfo.skipTime);
            mViewTimeTip.setmTimeListener(this::returnClosed);
        }
        // super.isCanClick is used because this class's override returns false while the OK tip is
        // hidden, which it still is here, so the tip could never appear.
        mViewOkTip.post(() -> {
            mViewTimeTip.setVisibility(VISIBLE);
            mViewOkTip.setVisibility(super.isCanClick() ? VISIBLE : GONE);
        });
    }

    /**
     * 点击支持
     *
     * @return 是否可点击
     */
    @Override
    public boolean isCanClick() {
        // Clicks count only while the OK tip is on screen and the base class allows them.
        if (mViewOkTip != null && mViewOkTip.getVisibility() == VISIBLE) {
            return super.isCanClick();
        }
        return false;
    }

    @Override
    protected void releaseAd() {
        SelfLog.show(TAG, "releaseAd");
        if (!mIsRelease) {
            mIsRelease = true;
            // While the image dialog is showing, the listener is kept so its result can still be
            // delivered.
            if (!mIsImgDialogShow) { // 退出弹窗显示就不关闭监听了
                mAdViewListener = null;
            }
            if (mCurAdsinfo != null) {
                // The used ad is dropped from the cache and a refresh is requested, so the next
                // launch does not show the same ad again.
                LauncherAdManager.getInstance().cleanLoadData(mCurAdsinfo.mAdId);
                LauncherAdManager.getInstance().updateAdData(mCurAdsinfo.mAdId);
                int time = mViewTimeTip.stopTimer();
                UisdkBiUtil.getInstance(mContext).reportPlayPv(mCurAdsinfo, time, "", null, null);
                UisdkBiUtil.getInstance(mContext).reportUIClose(mCurAdsinfo, TextUtils.isEmpty(mCloseType) ? "宿主应用主动关闭" : mCloseType, null);
                mCurAdsinfo = null;
            }
            // View teardown is posted so it runs on the UI thread whichever thread called
            // releaseAd.
            post(() -> {
                if (mViewAd != null) {

                    if (mViewAd instanceof ELiveVideoView) {
                        ((ELiveVideoView) mViewAd).stopPlayback();
                    } else if (mViewAd instanceof ImageView) {
                        final Bitmap mBmp = ((ImageView) mViewAd).getDrawingCache();
                        if (mBmp != null) {
                            mBmp.recycle();
                        }
                    }
                    mViewAd = null;
                }
                mLayoutAd.removeAllViews();
                mViewOkTip.setVisibility(GONE);
                mViewTimeTip.setVisibility(GONE);
            });
        }
    }

    public boolean isIntervalTime() {
        SelfLog.show(TAG, "surretime:" + System.currentTimeMillis());
        SelfLog.show(TAG, "mLastTime:" + mLastTime);
        SelfLog.show(TAG, "intervalTime:" + mIntervalTime);
        long time = System.currentTimeMillis() - mLastTime;
        // Example: an interval of 1800 s and a show 600000 ms ago gives 600000 < 1800000, so this
        // returns true and show() fails with ERROR_INTERVAL; a clock that went backwards (time <=
        // 0) never blocks.
        if (time > 0 && time < mIntervalTime * 1000) {
            SelfLog.show(TAG, "intervalTime is not enough :" + mIntervalTime);
            return true;
        }
        return false;
    }

    /**
     * 判断广告间隔时间是否足够
     *
     * @param adId 广告位id
     * @return 是否
     */
    @Deprecated
    public boolean isIntervalTime(String adId) {
        // The slot id is ignored; one timestamp covers every slot.
        return isIntervalTime();
    }

    /**
     * 重置上次显示时间
     */
    public void resetTime() {
        // With mLastTime at 0 the elapsed time exceeds any interval, so the next show is not
        // blocked.
        mLastTime = 0;
    }

    /**
     * 获取间隔时间，下次广告展示时间
     */
    private void getIntervalTime() {
        if (mCurAdsinfo == null) {
            mIntervalTime = DEFAULT_INTERVAL_TIME;
            return;
        }
        // Only these two slot ids read a configured interval; other ids, empty values or
        // unparsable numbers keep the previous mIntervalTime.
        if ("launcher_splash".equals(mCurAdsinfo.mAdId) && !TextUtils.isEmpty(mCurAdsinfo.launcherSplashInterval)) {
            try {
                mIntervalTime = Integer.parseInt(mCurAdsinfo.launcherSplashInterval);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else if ("uo_launcher_splash".equals(mCurAdsinfo.mAdId) && !TextUtils.isEmpty(mCurAdsinfo.uoLauncherSplashInterval)) {
            try {
                mIntervalTime = Integer.parseInt(mCurAdsinfo.uoLauncherSplashInterval);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示
     *
     * @param adId 广告位Id
     */
    public void show(String adId) {
        if (TextUtils.isEmpty(adId)) {
            returnError(UiConstant.ADSDK_UI_ERROR_NULL);
            return;
        }
        if (!isHasAdsinfo(adId)) {
            // A refresh is requested so a later show may find data.
            LauncherAdManager.getInstance().updateAdData(adId);
            returnError(UiConstant.ADSDK_UI_ERROR_NULL);
            return;
        }
        if (isIntervalTime()) {
            returnError(UiConstant.ADSDK_UI_ERROR_INTERVAL);
            return;
        }
        mViewAd = null;
        mIsRelease = false;
        // The material is loaded and attached on the UI thread; mViewAd is assigned there too, so
        // releaseAd's posted cleanup sees it.
        mLayoutAd.post(() -> {
            mViewAd = MaterialLoadTool.loadAdsInfo(mContext, mCurAdsinfo, new MaterialLoadTool.LoadToolListener() {
                @Override
                public void onTime(int time) {
                    AdMaterialManager.getInstance(mContext).uploadTm(time, mCurAdsinfo, null);
                }

                @Override
                public void onSuccess() {
                    SelfLog.show(TAG, "loadAdsInfo is onSuccess :");
                    if (!mIsRelease) {
                        // The timestamp is set only on success, so a failed load does not start
                        // the interval.
                        mLastTime = System.currentTimeMillis();
                        getIntervalTime();
                        UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, true, "", null, null);
                        AdMaterialManager.getInstance(mContext).uploadPV(mCurAdsinfo);
                        refreshAdView();
                        returnLoader();
                    }
                }

                @Override
                public void onFailed(String msg) {
                    SelfLog.show(TAG, "loadAdsInfo is onFailed :" + msg);
                    UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, false, msg, null, null);
                    returnError(UiConstant.ADSDK_UI_ERROR_LOAD);
                }

                @Override
                public void onCompletion() {
                    returnClosed();
                }
            });

            if (mViewAd != null) {
                mLayoutAd.addView(mViewAd, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else {
                SelfLog.show(TAG, "AdView is null :");
                // No view could be created for this ad, so the view error is returned and nothing
                // is added.
                returnError(UiConstant.ADSDK_UI_ERROR_VIEW);
            }
        });
    }

    public boolean onBack() {
        try {
            // Back closes the ad only while it is showing, the countdown allows back and its tip
            // is visible; any exception is logged and treated as not handled.
            if (!mIsRelease && mViewTimeTip.ismIsShowBack() && mViewTimeTip.getVisibility() == VISIBLE) {
                returnClosed();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
