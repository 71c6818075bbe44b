/*
 * Corner ad shown as an unfocusable dialog at the bottom right. The caller fetches the slot config
 * with getConfig on a worker thread, which also stores the request used later. show() then
 * triggers loadAd, which takes the first returned ad, sizes the image container by showType and
 * loads the image or gif. When loading succeeds, render and exposure are reported and timers are
 * scheduled on the private handler: one closes the ad after the configured show time, one reveals
 * the back tip after the skip time. A click works only while the OK tip is visible, and onBack
 * dismisses only while the back tip is visible. releaseAd runs once per show: it cancels the
 * timers, hides the views and reports the close.
 */
package com.ralsadex.adsdk.ui.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.info.MediaReq;
import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.adsdk.ADExecutorPool;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.R;
import com.ralsadex.adsdk.ui.base.MaterialLoadTool;
import com.ralsadex.adsdk.ui.base.UiConstant;
import com.ralsadex.adsdk.ui.base.UisdkBiUtil;
import com.ralsadex.adsdk.ui.entity.CornerConfigInfo;
import com.ralsadex.adsdk.ui.manager.AdDataManager;
import com.ralsadex.adsdk.ui.util.CornerConfigUtil;
import com.ralsadex.adsdk.ui.widget.AdTipsClickView;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * 右下角的角标广告
 */
public class AdCornerView extends AdBaseDialog {
    private static final String TAG = "AdCornerView";
    // 显示关闭的信息提示
    private static final int SHOW_BACK_TIP = 10000;

    // 图片显示
    private ImageView mViewImg;
    // gif动图显示
    private GifImageView mViewGif;
    // 广告标识字样
    private TextView mViewTxt;
    // 配置信息
    private CornerConfigUtil mConfigUtil;
    // 确认操作说明
    private AdTipsClickView mViewOkTip;
    // 返回取消说明
    private AdTipsClickView mViewBackTip;
    // 提示栏
    private ViewGroup mLayoutTips;
    // 广告图片容器
    private ViewGroup mLayoutImg;
    // 请求参数
    private MediaReq mMediaReq;

    /**
     * The base constructor calls init() before this class's field initializers run, so mHandler is
     * still null during init. Fields assigned in init have no initializers, so their values
     * survive.
     */
    public AdCornerView(Context context) {
        super(context);
    }

    /**
     * This private handler is separate from the base class one, which posts the close and error
     * callbacks. It carries SHOW_BACK_TIP and the delayed close, and releaseAd clears it.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only SHOW_BACK_TIP does anything. It runs on the Looper of the thread that built the
            // dialog.
            if (msg.what == SHOW_BACK_TIP && mViewBackTip != null) {
                // 显示取消关闭的提示按钮
                mViewBackTip.setVisibility(View.VISIBLE);
            }
            return false;
        }
    });

    /**
     * 按展示类型调整尺寸
     */
    private void changeSizeSquare(final int showType) {
        // Type 3 gives a square of size_400 by size_400; type 4 gives size_640 by size_240. Any
        // other type keeps the layout's own size. The change is posted so it runs on the
        // container's UI thread.
        if (showType == 3 || showType == 4) {
            mLayoutImg.post(() -> {
                ViewGroup.LayoutParams params = mLayoutImg.getLayoutParams();
                if (showType == 3) {
                    params.width = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_400);
                    params.height = params.width;
                } else {
                    params.width = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_640);
                    params.height = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_240);
                }
                mLayoutImg.setLayoutParams(params);
            });
        }
    }

    private void refreshAdView() {
        // 是否存在显示物料
        boolean isShow = mViewImg.getVisibility() == View.VISIBLE || mViewGif.getVisibility() == View.VISIBLE;
        // Example: showTime 10 and skipTime 4 give time 6, so the back tip appears after 6000 ms
        // and the ad closes after 10000 ms. If skipTime is 10 or more, the tip shows at once. With
        // no current ad, no tip is scheduled, so onBack never consumes the key.
        if (isShow) {
            // 最大的显示时间后回调
            mHandler.postDelayed(() -> returnClosed(), mConfigUtil.getmConfigInfo().getShowTime() * 1000);
            // 到可跳过时间后显示返回提示
            if (mCurAdsinfo != null) {
                int time = mConfigUtil.getmConfigInfo().getShowTime() - mCurAdsinfo.skipTime;
                if (time > 0) {
                    mHandler.sendEmptyMessageDelayed(SHOW_BACK_TIP, time * 1000);
                } else {
                    // 全程可关闭时 取消按钮直接显示
                    mHandler.sendEmptyMessage(SHOW_BACK_TIP);
                }
            }
        }
        // 根据是否显示物料刷新提示
        mLayoutTips.post(() -> {
            // The release flag is read when the post runs, not when it was queued. The OK tip uses
            // super.isCanClick because this class's override depends on the OK tip's own
            // visibility.
            mViewTxt.setVisibility(isShow && !mIsRelease ? View.VISIBLE : View.GONE);
            mViewOkTip.setVisibility(super.isCanClick() && isShow ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * 单纯图片显示和加载
     */
    private void showAndLoadAD() {
        SelfLog.show(TAG, "showAndLoadAD:");
        // 判断标位可显示的时间
        if (mConfigUtil.getmConfigInfo().getShowTime() < 1) {
            // A show time under one second fails with NOTIME before anything is loaded.
            returnError(UiConstant.ADSDK_UI_ERROR_NOTIME);
            return;
        }
        // 取消的提示去除
        mViewBackTip.post(() -> mViewBackTip.setVisibility(View.GONE));
        // 加载广告素材
        MaterialLoadTool.loadImg(this.mCurAdsinfo, mViewImg, mViewGif, new MaterialLoadTool.LoadToolListener() {

            @Override
            public void onSuccess() {
                // A load that finishes after release is ignored, so no reports or timers start.
                // returnLoader comes last, after the timers are set.
                if (!mIsRelease) {
                    // render上报
                    UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, true, "", null, mMediaReq);
                    // 曝光上报
                    UisdkBiUtil.getInstance(mContext).reportPlayPv(mCurAdsinfo, 0, "", null, mMediaReq);
                    AdMaterialManager.getInstance(mContext).uploadPV(mCurAdsinfo);
                    refreshAdView();
                    // 通知加载完成
                    returnLoader();
                }
            }

            @Override
            public void onFailed(String reason) {
                // render上报
                UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, false, reason, null, mMediaReq);
                // Unlike onSuccess, this does not check the release flag. The posted returnError
                // then dismisses the dialog.
                returnError(UiConstant.ADSDK_UI_ERROR_LOAD);
            }
        });
    }

    /**
     * 获取广告标位对应配置
     */
    public void getConfig(final MediaReq mediaReq, final CornerConfigListener listener) {
        // mMediaReq is set only here, so loadAd passes null if show() comes first. mediaReq must
        // be non-null. The listener is called on the executor thread, and onSuccess needs a
        // non-null config with showTime above zero.
        mMediaReq = mediaReq;
        // 获取对应配置
        ADExecutorPool.instance().execute(() -> {
            CornerConfigInfo info = mConfigUtil.updateCornerInfo(mediaReq.videoCp, mediaReq.dramaType);
            if (info != null && info.getShowTime() > 0) {
                listener.onSuccess(info);
            } else {
                listener.onFail();
            }
        });
    }

    @Override
    protected MediaReq getMediaReq() {
        return mMediaReq;
    }

    @Override
    protected void init() {
        SelfLog.show(TAG, "init");
        mConfigUtil = new CornerConfigUtil();
        // Not cancelable and not focusable, so key events stay with the host window, and the host
        // decides about back through onBack.
        setCancelable(false);
        Window window = getWindow();
        window.setContentView(R.layout.adsdk_ui_corner);
        window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_48);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With right and bottom gravity, these offsets move the window inward from that corner.
        params.x = padding;
        params.y = padding;
        window.setAttributes(params);
        mViewImg = window.getDecorView().findViewById(R.id.adsdk_ui_iv_adcorner_img);
        mViewGif = window.getDecorView().findViewById(R.id.adsdk_ui_iv_adcorner_gif);
        mViewTxt = window.getDecorView().findViewById(R.id.adsdk_ui_tv_adconrner_adtxt);
        mViewOkTip = window.getDecorView().findViewById(R.id.adsdk_ui_pos_adcorner_oktip);
        mViewBackTip = window.getDecorView().findViewById(R.id.adsdk_ui_pos_adcorner_backtip);
        mLayoutTips = window.getDecorView().findViewById(R.id.adsdk_ui_ll_adcorner_tips);
        mLayoutImg = window.getDecorView().findViewById(R.id.adsdk_ui_rl_adcorner_img);
    }

    /**
     * 确认提示显示时才可点击
     */
    @Override
    public boolean isCanClick() {
        boolean res = false;
        // Clicks are accepted only while the OK tip is visible, and then only if the base checks
        // also pass.
        if (mViewOkTip != null && mViewOkTip.getVisibility() == View.VISIBLE) {
            res = super.isCanClick();
        }
        return res;
    }

    @Override
    protected void loadAd() {
        SelfLog.show(TAG, "loadAd");
        // 获取角标广告数据
        AdDataManager.getInstance().getAdForCorner("corner_sign_Ad", mMediaReq, new AdDataManager.AdManagerListener() {
            @Override
            public void loadCompleted(ArrayList<AdsInfo> ads) {
                // Only the first ad is used. An empty or null list fails with the no-material
                // code, which reports "无物料返回".
                if (ads != null && ads.size() > 0) {
                    mCurAdsinfo = ads.get(0);
                    // 设定大小
                    changeSizeSquare(mCurAdsinfo.showType);
                    showAndLoadAD();
                } else {
                    returnError(UiConstant.ADSDK_UI_ERROR_NULL);
                }
            }
        });
    }

    /**
     * 物理返回键
     *
     * @return true 消费处理取消并消失 false 由上层处理
     */
    public boolean onBack() {
        try {
            // Consumes the key only while the back tip is visible and the ad is live. dismiss()
            // then records "宿主应用主动关闭" unless a reason is already set.
            if (!mIsRelease && mViewBackTip != null && mViewBackTip.getVisibility() == View.VISIBLE) {
                dismiss();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void releaseAd() {
        SelfLog.show(TAG, "releaseAd");
        // The guard makes this run once per show; show() clears the flag again.
        if (!mIsRelease) {
            mIsRelease = true;
            // The listener is kept while a page dialog is open, so the click callback's onBack can
            // still send onClickImgDismiss.
            if (!mIsImgDialogShow) {
                this.mAdViewListener = null;
            }
            // Cancels a pending back tip and close so neither can fire after release.
            mHandler.removeCallbacksAndMessages(null);
            // The views are reset on the UI thread through the container's queue, and any
            // drawing-cache bitmap of the image is recycled.
            mLayoutImg.post(() -> {
                // 隐藏所有视图
                mViewImg.setVisibility(View.GONE);
                mViewGif.setVisibility(View.GONE);
                mViewTxt.setVisibility(View.GONE);
                mViewOkTip.setVisibility(View.GONE);
                mViewBackTip.setVisibility(View.GONE);
                if (mViewImg.getDrawingCache() != null) {
                    mViewImg.getDrawingCache().recycle();
                }
            });
            // 有当前广告时上报关闭
            if (this.mCurAdsinfo != null) {
                // The close is reported only when an ad was present. Clearing the ad and the
                // reason afterwards makes the next release or show start without them.
                UisdkBiUtil.getInstance(mContext).reportUIClose(mCurAdsinfo,
                        TextUtils.isEmpty(mCloseType) ? "宿主应用主动关闭" : mCloseType, mMediaReq);
                this.mCurAdsinfo = null;
                mCloseType = null;
            }
        }
    }

    /**
     * Used by getConfig. Both methods are called on the executor's worker thread.
     */
    public interface CornerConfigListener {
        /**
         * 配置获取成功
         */
        void onSuccess(CornerConfigInfo info);

        /**
         * 配置获取失败不显示广告
         */
        void onFail();
    }
}
