/*
 * Base for an ad view embedded in a host layout, with the same click, callback and close-reason
 * handling as the dialog base. A subclass loads its own ad; there is no show() hook. Release is
 * triggered by detaching from the window, by releaseForce, or by the posted end of returnClosed or
 * returnError, which call releaseAd instead of dismissing. Callbacks are posted to the UI thread
 * with View.post. onLayout forwards position changes to the reLayout hook.
 */
package com.ralsadex.adsdk.ui.adview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.info.MediaReq;
import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.adsdk.callback.AdClickListener;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.base.AdViewListener;
import com.ralsadex.adsdk.ui.base.UiConstant;
import com.ralsadex.adsdk.ui.base.UisdkBiUtil;

/**
 * 自定义广告控件基类
 */
public abstract class AdBaseView extends RelativeLayout {
    private static final String TAG = "AdBaseView";
    protected Context mContext;
    protected AdsInfo mCurAdsinfo;
    // 广告状态监听
    protected volatile AdViewListener mAdViewListener;
    /**
     * No code here sets this flag; onClick reads it to decide what happens to the page dialog.
     */
    protected volatile boolean mIsRelease;
    // 广告关闭类型（据此进行打点上报）
    protected String mCloseType = null;
    // 点击后显示的广告页对话框
    protected Dialog mDialogImg;
    protected volatile boolean mIsImgDialogShow;

    /**
     * Both shorter constructors chain to the three-argument one, so init() runs exactly once per
     * instance.
     */
    public AdBaseView(Context context) {
        this(context, null);
    }

    public AdBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init() runs before any subclass field initializers, so the fields it sets must not also have
     * initializers.
     */
    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mIsImgDialogShow = false;
        init();
    }

    /**
     * 可否点击响应跳转
     */
    public boolean isCanClick() {
        // Unlike the dialog version, this ignores the release flag: an ad with a non-empty mLdp is
        // enough.
        if (mCurAdsinfo != null && !TextUtils.isEmpty(mCurAdsinfo.mLdp)) {
            SelfLog.show(TAG, "isCanClick:true");
            return true;
        }
        SelfLog.show(TAG, "isCanClick:false");
        return false;
    }

    /**
     * 点击后的广告页对话框是否存在
     */
    public boolean isShowClickDialog() {
        return mDialogImg != null;
    }

    /**
     * 广告被点击
     */
    public void onClick() {
        SelfLog.show(TAG, "onClick:");
        if (isCanClick()) {
            // Runs only when isCanClick passes. The listener stores the page dialog, reports a
            // successful click and closes the ad.
            AdMaterialManager.getInstance(mContext).performPreviousClick(mContext, mCurAdsinfo, new AdClickListener() {
                @Override
                public void onShow(Dialog dialog) {
                    mDialogImg = dialog;
                }

                @Override
                public void onPageJump(boolean result, boolean show) {
                    if (result) {
                        mCloseType = "点击跳转";
                        UisdkBiUtil.getInstance(mContext).reportClick(mCurAdsinfo, null, null, getMediaReq());
                        AdMaterialManager.getInstance(mContext).uploadClickPv(mCurAdsinfo, getMediaReq());
                        if (!show) {
                            // After release, the page dialog is dismissed through View.post.
                            // Otherwise mIsImgDialogShow marks it as still open.
                            if (mIsRelease) {
                                post(() -> {
                                    if (mDialogImg != null) {
                                        mDialogImg.dismiss();
                                        mDialogImg = null;
                                    }
                                });
                            } else {
                                mIsImgDialogShow = true;
                            }
                        }
                    }
                    SelfLog.show(TAG, "onPageJump isSuccess:" + result + " isJump:" + show);
                    if (mAdViewListener != null) {
                        mAdViewListener.onClickResult(result, show);
                    }
                    // Closing after a successful jump reports "点击跳转", because returnClosed keeps a
                    // reason that is already set.
                    if (result) {
                        returnClosed();
                    }
                }

                @Override
                public void onBack() {
                    // Clears the page dialog state, tells the listener once and drops it.
                    mIsImgDialogShow = false;
                    mDialogImg = null;
                    if (mAdViewListener != null) {
                        mAdViewListener.onClickImgDismiss();
                        mAdViewListener = null;
                    }
                }
            });
        }
    }

    /**
     * 广告控件从父布局移除
     */
    @Override
    protected void onDetachedFromWindow() {
        // Detaching counts as the host closing the ad unless a reason was already set. releaseAd
        // can also run from returnClosed, returnError and releaseForce, so it has to cope with
        // repeated calls.
        super.onDetachedFromWindow();
        SelfLog.show(TAG, "onDetachedFromWindow:");
        if (TextUtils.isEmpty(mCloseType)) {
            mCloseType = "宿主应用主动关闭";
        }
        releaseAd();
    }

    /**
     * 控件布局位置变化时调用
     *
     * @param changed 布局位置是否变化
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // reLayout runs only when the position or size actually changed.
        if (changed) {
            SelfLog.show(TAG, "onLayout :" + changed);
            reLayout();
        }
    }

    /**
     * 外部强制释放
     */
    public void releaseForce() {
        // Calls releaseAd directly instead of detaching, so the view stays in its parent. The
        // listener is cleared first so callbacks already posted are skipped.
        if (mDialogImg != null && mDialogImg.isShowing()) {
            mDialogImg.dismiss();
        }
        mDialogImg = null;
        mIsImgDialogShow = false;
        mAdViewListener = null;
        releaseAd();
    }

    /**
     * 广告关闭
     */
    protected void returnClosed() {
        SelfLog.show(TAG, "returnClosed:");
        if (TextUtils.isEmpty(mCloseType)) {
            // 播放结束（正常播放结束调用此方法退出）
            mCloseType = "播放结束";
        }
        // The listener is told before releaseAd runs. Both steps run on the UI thread after the
        // current call returns.
        post(() -> {
            if (mAdViewListener != null) {
                mAdViewListener.onAdClosed();
            }
            releaseAd();
        });
    }

    /**
     * 广告播放失败
     */
    protected void returnError(int code) {
        SelfLog.show(TAG, "returnError:" + code);
        // Only a no-material code sets a reason here; other codes leave mCloseType as it is.
        if (code == UiConstant.ADSDK_UI_ERROR_NULL) {
            mCloseType = "无物料返回";
        }
        post(() -> {
            if (mAdViewListener != null) {
                mAdViewListener.onAdFailed(code);
            }
            releaseAd();
        });
    }

    /**
     * 广告加载完成能播放
     */
    protected void returnLoader() {
        SelfLog.show(TAG, "returnLoader:");
        // Posted like the other callbacks, so it runs in order with any close or error posted
        // afterwards.
        post(() -> {
            if (mAdViewListener != null) {
                mAdViewListener.onAdLoaded();
            }
        });
    }

    /**
     * 广告状态监听
     */
    public void setmAdViewListener(AdViewListener adViewListener) {
        SelfLog.show(TAG, "setmAdViewListener");
        // Replacing the listener drops the previous one; onBack and releaseForce set it to null.
        mAdViewListener = adViewListener;
    }

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 释放资源
     */
    protected abstract void releaseAd();

    /**
     * 广告位置修改
     */
    @Deprecated
    protected void reLayout() {
    }

    /**
     * 获取广告请求参数
     */
    protected MediaReq getMediaReq() {
        // Null by default; a subclass can return its request parameters for the click reports.
        return null;
    }

}
