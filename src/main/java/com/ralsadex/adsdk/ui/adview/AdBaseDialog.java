/*
 * Base dialog that runs one ad's lifecycle. show() clears the release flag and calls the
 * subclass's loadAd. The subclass then reports progress through returnLoader, returnError or
 * returnClosed. Each of these posts the listener callback to this class's handler, and the close
 * and error paths then dismiss. Every dismiss fills in a close reason if none is set and calls
 * releaseAd. A click goes through onClick to AdMaterialManager, whose callbacks report the click,
 * keep track of the page dialog and close the ad once a jump succeeds.
 */
package com.ralsadex.adsdk.ui.adview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.info.MediaReq;
import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.adsdk.callback.AdClickListener;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.R;
import com.ralsadex.adsdk.ui.base.AdViewListener;
import com.ralsadex.adsdk.ui.base.UiConstant;
import com.ralsadex.adsdk.ui.base.UisdkBiUtil;

/**
 * 广告对话框基类
 */
public abstract class AdBaseDialog extends Dialog {
    private static final String TAG = "AdBaseDialog";
    protected Context mContext;
    protected AdsInfo mCurAdsinfo;
    // 广告状态监听
    protected volatile AdViewListener mAdViewListener;
    /**
     * Cleared by show(). This class only reads it and never sets it true; that is left to the
     * subclass.
     */
    protected volatile boolean mIsRelease;
    // 广告关闭类型（据此进行打点上报）
    protected String mCloseType = null;
    // 点击后显示的广告页对话框
    protected Dialog mDialogImg;
    /**
     * Set true only when a jump succeeds with show false while the ad is not yet released. Cleared
     * by onBack and releaseForce.
     */
    protected volatile boolean mIsImgDialogShow;

    /**
     * init() runs here, inside the superclass constructor, before any subclass field initializers,
     * so a subclass's init must not rely on its own initialized fields.
     */
    public AdBaseDialog(Context context) {
        super(context, R.style.AdsdkUiDialogStyle);
        mContext = context;
        mIsImgDialogShow = false;
        init();
    }

    /**
     * 对话框消失
     */
    @Override
    public void dismiss() {
        // A reason set earlier is kept; for example, returnClosed sets "播放结束" before its posted
        // dismiss runs. releaseAd runs on every dismiss, so it must cope with being called again.
        super.dismiss();
        if (TextUtils.isEmpty(mCloseType)) {
            mCloseType = "宿主应用主动关闭";
        }
        releaseAd();
    }

    /**
     * 可否点击
     */
    public boolean isCanClick() {
        // Requires that the ad is not released, that an ad is present and that its mLdp is
        // non-empty. Any exception while checking gives false.
        try {
            if (!mIsRelease && mCurAdsinfo != null && !TextUtils.isEmpty(mCurAdsinfo.mLdp)) {
                SelfLog.show(TAG, "isCanClick:true");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SelfLog.show(TAG, "isCanClick:false");
        return false;
    }

    /**
     * 点击后的广告页对话框是否存在
     */
    public boolean isShowClickDialog() {
        // Only checks that a reference was kept, not whether that dialog is showing. It is set in
        // onShow and cleared by onBack, releaseForce or the released-jump path.
        return mDialogImg != null;
    }

    /**
     * 广告被点击
     */
    public void onClick() {
        SelfLog.show(TAG, "onClick:");
        if (isCanClick()) {
            AdMaterialManager.getInstance(mContext).performPreviousClick(mContext, mCurAdsinfo, new AdClickListener() {
                @Override
                public void onShow(Dialog dialog) {
                    mDialogImg = dialog;
                }

                @Override
                public void onPageJump(boolean result, boolean show) {
                    // Both reports use getMediaReq(), which is null unless a subclass overrides
                    // it.
                    if (result) {
                        mCloseType = "点击跳转";
                        UisdkBiUtil.getInstance(mContext).reportClick(mCurAdsinfo, null, null, getMediaReq());
                        AdMaterialManager.getInstance(mContext).uploadClickPv(mCurAdsinfo, getMediaReq());
                        if (!show) {
                            // If the ad was already released, the page dialog is dismissed on the
                            // handler thread. Otherwise the flag records that it is still open.
                            if (mIsRelease) {
                                mHandler.post(() -> {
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
                    // A successful jump closes the ad, and "点击跳转" is the reason reported, because
                    // returnClosed keeps a reason that is already set.
                    if (result) {
                        returnClosed();
                    }
                }

                @Override
                public void onBack() {
                    // The listener gets onClickImgDismiss once and is then dropped, so no later
                    // callback reaches it.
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

    @Override
    public void show() {
        super.show();
        // Reset before loadAd, so a dialog that was dismissed and shown again can load and be
        // released again.
        mIsRelease = false;
        loadAd();
    }

    /**
     * 外部强制释放
     */
    public void releaseForce() {
        if (mDialogImg != null && mDialogImg.isShowing()) {
            mDialogImg.dismiss();
        }
        mDialogImg = null;
        mIsImgDialogShow = false;
        // Dropping the listener before dismiss means any close or error callback that is already
        // posted finds it null.
        mAdViewListener = null;
        dismiss();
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
        // The listener is notified before dismiss, and both run on the handler's thread after the
        // caller returns.
        mHandler.post(() -> {
            if (mAdViewListener != null) {
                mAdViewListener.onAdClosed();
            }
            dismiss();
        });
    }

    /**
     * 广告播放失败
     */
    protected void returnError(int code) {
        SelfLog.show(TAG, "returnError:" + code);
        // A no-material code always replaces the reason; any other code only fills an empty
        // reason.
        if (code == UiConstant.ADSDK_UI_ERROR_NULL) {
            mCloseType = "无物料返回";
        }
        if (TextUtils.isEmpty(mCloseType)) {
            mCloseType = "异常退出";
        }
        mHandler.post(() -> {
            if (mAdViewListener != null) {
                mAdViewListener.onAdFailed(code);
            }
            dismiss();
        });
    }

    /**
     * 广告加载完成能播放
     */
    protected void returnLoader() {
        SelfLog.show(TAG, "returnLoader:");
        mHandler.post(() -> {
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
        mAdViewListener = adViewListener;
    }

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 加载广告
     */
    protected abstract void loadAd();

    /**
     * 释放资源
     */
    protected abstract void releaseAd();

    /**
     * 获取广告请求参数
     */
    protected MediaReq getMediaReq() {
        return null;
    }

    /**
     * Handler() binds to the Looper of the constructing thread, so the dialog must be built on a
     * Looper thread such as the main thread. The field initializer runs before the constructor
     * body calls init().
     */
    private Handler mHandler = new Handler();
}
