/*
 * Shows a rotating series of pause-screen ads in a non-focusable dialog pinned near the top of the
 * window. loadAd asks AdDataManager for the list, and showAndLoadAD loads one item's image or GIF
 * through MaterialLoadTool. On success, refreshAdView updates the tips and QR code, and a delayed
 * LOAD_NEXT_POS message advances mCurPos; past the last item the list is fetched again. A failed
 * item is removed and the same index retried. mHandler, mCurPos, mAdsInfoList and mCurAdsinfo are
 * shared by these callbacks, and releaseAd clears the queue and the list while mIsRelease blocks
 * late redraws.
 */
package com.ralsadex.adsdk.ui.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.ralsadex.adsdk.ui.manager.AdDataManager;
import com.ralsadex.adsdk.ui.widget.AdPositionView;
import com.ralsadex.adsdk.ui.widget.AdTipsClickView;
import com.ralsadex.qrcode.QrCodeGenerator;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * 数字广告-暂停广播
 */

public class AdPauseView extends AdBaseDialog {
    private static final String TAG = "AdPauseView";
    /**
     * Lower bound in milliseconds for how long one ad stays up; multiDuration (seconds) times 1000
     * wins when larger, e.g. multiDuration 3 gives 3000 so 5000 is used, while 8 gives 8000.
     */
    private static final int SHOW_TIME_MIN = 5000;

    /**
     * Message codes for mHandler: INIT_AD_POS sizes the position indicator, SET_CUR_POS highlights
     * the current item and LOAD_NEXT_POS moves to the next ad.
     */
    private static final int INIT_AD_POS = 10001;
    private static final int SET_CUR_POS = 10002;
    private static final int LOAD_NEXT_POS = 10003;

    private GifImageView mViewGif;
    private ImageView mViewImg;
    private AdTipsClickView mViewDownTip;
    private ProgressBar mViewLoading;
    private TextView mViewCommonTip;
    private ImageView mViewQrcode;
    private AdPositionView mViewPos;

    /**
     * Whether the down tip may be shown; set by showDownTip and read by loadCompleted and
     * refreshAdView.
     */
    private boolean mIsShowBack = true;

    /**
     * Index into mAdsInfoList of the ad on screen; loadAd resets it to 0 and LOAD_NEXT_POS
     * increments it.
     */
    private int mCurPos;
    /**
     * Built with only a callback, so the Handler binds to the looper of the thread that constructs
     * this view and all three messages run there.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_AD_POS:
                    // The indicator appears only for two or more ads; with one or none it is
                    // hidden and its count set to 0.
                    if (mAdsInfoList != null && mAdsInfoList.size() > 1) {
                        mViewPos.setVisibility(View.VISIBLE);
                        mViewPos.setCount(mAdsInfoList.size());
                    } else {
                        mViewPos.setVisibility(View.GONE);
                        mViewPos.setCount(0);
                    }
                    break;
                case SET_CUR_POS:
                    // Range check because the list can shrink when failed items are removed,
                    // leaving mCurPos past the end.
                    if (mCurPos > -1 && mCurPos < mAdsInfoList.size()) {
                        mViewPos.setSelectPos(mCurPos);
                    }
                    break;
                case LOAD_NEXT_POS:
                    // With a single ad nothing happens, so that ad stays on screen and no further
                    // rotation is scheduled.
                    if (mAdsInfoList != null && mAdsInfoList.size() > 1) {
                        if (mViewImg != null && mViewImg.getDrawingCache() != null) {
                            mViewImg.getDrawingCache().recycle();
                        }
                        mCurPos++;
                        // Rotation does not wrap to 0: with 3 ads mCurPos goes 0, 1, 2, then 3
                        // triggers loadAd, which fetches a fresh list and resets mCurPos to 0.
                        if (mCurPos >= mAdsInfoList.size()) {
                            loadAd();
                        } else {
                            showAndLoadAD(mCurPos);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private ArrayList<AdsInfo> mAdsInfoList = new ArrayList<>();

    public AdPauseView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        SelfLog.show(TAG, "init");
        // Not cancelable so the back key cannot dismiss it, and FLAG_NOT_FOCUSABLE keeps key input
        // going to the window underneath; y pushes the dialog down from the top by a dimension
        // resource.
        setCancelable(false);
        Window window = this.getWindow();
        window.setContentView(R.layout.adsdk_ui_pause);
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.y = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_200);
        window.setAttributes(layoutParams);
        mViewImg = window.getDecorView().findViewById(R.id.adsdk_ui_iv_adpause_img);
        mViewGif = window.getDecorView().findViewById(R.id.adsdk_ui_iv_adpause_gif);
        mViewPos = window.getDecorView().findViewById(R.id.adsdk_ui_pos_adpause_view);
        mViewDownTip = window.getDecorView().findViewById(R.id.adsdk_ui_pos_adpause_downtip);
        mViewLoading = window.getDecorView().findViewById(R.id.adsdk_ui_pb_adpause_loading);
        mViewCommonTip = window.getDecorView().findViewById(R.id.adsdk_ui_tv_adpause_commontip);
        mViewQrcode = window.getDecorView().findViewById(R.id.adsdk_ui_iv_adpause_qrcode);
    }

    // 加载广告
    @Override
    protected void loadAd() {
        SelfLog.show(TAG, "loadAd:");
        // Drops pending messages from the previous cycle so an old LOAD_NEXT_POS cannot advance
        // the new list.
        mHandler.removeCallbacksAndMessages(null);
        mCurPos = 0;
        // Cleared so the next close report does not reuse a reason from the previous cycle.
        mCloseType = null;
        AdDataManager.getInstance().getAdForPause("pause_Ad", mMediaReq, new AdDataManager.AdManagerListener() {
            @Override
            public void loadCompleted(ArrayList<AdsInfo> data) {
                mCurPos = 0;
                // The list is replaced as a whole by each fetch, not merged.
                mAdsInfoList.clear();
                if (data != null && data.size() > 0) {
                    mAdsInfoList.addAll(data);
                    // Only when no ad is visible yet (first load) are the spinner and down tip
                    // shown and the indicator sized; on a refetch the previous ad stays on screen
                    // until the next one is ready.
                    if (mViewImg.getVisibility() != View.VISIBLE && mViewGif.getVisibility() != View.VISIBLE) {
                        mHandler.post(() -> {
                            mViewDownTip.setVisibility(mIsShowBack ? View.VISIBLE : View.GONE);
                            mViewLoading.setVisibility(View.VISIBLE);
                        });
                        mHandler.sendEmptyMessage(INIT_AD_POS);
                    }
                    showAndLoadAD(mCurPos);
                } else {
                    // A null or empty result ends the cycle with ADSDK_UI_ERROR_NULL.
                    returnError(UiConstant.ADSDK_UI_ERROR_NULL);
                }
            }
        });

    }

    // 释放广告
    @Override
    protected void releaseAd() {
        SelfLog.show(TAG, "releaseAd:");
        // mIsRelease makes release run once; later calls do nothing.
        if (!mIsRelease) {
            mIsRelease = true;
            // The listener is kept while mIsImgDialogShow is set; otherwise the reference is
            // dropped here.
            if (!mIsImgDialogShow) {
                mAdViewListener = null;
            }
            mAdsInfoList.clear();
            mHandler.removeCallbacksAndMessages(null);
            // 停止播放图片 清空ui
            mViewCommonTip.post(() -> {
                // Posted so these view changes run on the view's own thread.
                mViewImg.setVisibility(View.GONE);
                mViewGif.setVisibility(View.GONE);
                mViewPos.setVisibility(View.GONE);
                mViewLoading.setVisibility(View.GONE);
                mViewQrcode.setVisibility(View.GONE);
                mViewDownTip.setVisibility(View.GONE);
                mViewCommonTip.setVisibility(View.GONE);
                if (mViewImg.getDrawingCache() != null) {
                    mViewImg.getDrawingCache().recycle();
                    mViewImg.setImageBitmap(null);
                }
                if (mViewQrcode.getDrawingCache() != null) {
                    mViewQrcode.getDrawingCache().recycle();
                    mViewQrcode.setImageBitmap(null);
                }
            });
            // A close is reported only if an ad was shown, using mCloseType or, when it is empty,
            // a fixed default reason.
            if (mCurAdsinfo != null) {
                UisdkBiUtil.getInstance(mContext).reportUIClose(mCurAdsinfo, TextUtils.isEmpty(mCloseType) ? "宿主应用主动关闭" : mCloseType, mMediaReq);
                mCurAdsinfo = null;
                mCloseType = null;
            }
        }
    }

    // 刷新View
    private void refreshAdView() {
        // Read before posting: with an ad visible, the spinner hides and the common tip shows,
        // plus the down tip if mIsShowBack is set; without one only the spinner shows.
        boolean isHasAd = mViewImg.getVisibility() == View.VISIBLE || mViewGif.getVisibility() == View.VISIBLE;
        mHandler.post(() -> {
            mViewDownTip.setVisibility(mIsShowBack && isHasAd ? View.VISIBLE : View.GONE);
            mViewLoading.setVisibility(isHasAd ? View.GONE : View.VISIBLE);
            mViewCommonTip.setVisibility(isHasAd ? View.VISIBLE : View.GONE);
        });
        // The old QR bitmap is recycled before a new one may be generated below.
        mViewQrcode.post(() -> {
            if (mViewQrcode.getDrawingCache() != null) {
                mViewQrcode.getDrawingCache().recycle();
                mViewQrcode.setImageBitmap(null);
            }
        });
        // Copied to a local so the background task encodes the ad that was current at call time
        // even if mCurAdsinfo changes meanwhile.
        AdsInfo mAdsInfo = mCurAdsinfo;
        // Only when isQRCodeDynamic is 1 is dynamicQRCode encoded on ADExecutorPool; the bitmap is
        // then posted to the view, and a null result hides it.
        if (mAdsInfo != null && mAdsInfo.isQRCodeDynamic == 1) {
            ADExecutorPool.instance().execute(() -> {
                Bitmap bitmap = QrCodeGenerator.createQrCode(mAdsInfo.dynamicQRCode);
                if (bitmap != null) {
                    mViewQrcode.post(() -> {
                        mViewQrcode.setVisibility(View.VISIBLE);
                        mViewQrcode.setImageBitmap(bitmap);
                    });
                } else {
                    mViewQrcode.post(() -> {
                        mViewQrcode.setVisibility(View.GONE);
                    });
                }
            });
        } else {
            mViewQrcode.post(() -> {
                mViewQrcode.setVisibility(View.GONE);
            });
        }
    }

    @Override
    protected MediaReq getMediaReq() {
        return mMediaReq;
    }

    /**
     * Request context passed to AdDataManager and to every report; it stays null unless
     * setmMediaReq is called.
     */
    private MediaReq mMediaReq;

    public void setmMediaReq(MediaReq mediaReq) {
        this.mMediaReq = mediaReq;
    }

    // 播放并加载广告
    private void showAndLoadAD(int index) {
        SelfLog.show(TAG, "showAndLoadAD:" + index);
        // 展示 下一个
        if (index > -1 && index < mAdsInfoList.size()) {
            mCurAdsinfo = mAdsInfoList.get(index);
            // Hidden first so the previous ad's code does not show alongside the new material.
            mViewQrcode.post(() -> mViewQrcode.setVisibility(View.GONE));
            MaterialLoadTool.loadImg(mCurAdsinfo, mViewImg, mViewGif, new MaterialLoadTool.LoadToolListener() {
                @Override
                public void onSuccess() {
                    // If release happened while the material loaded, no UI update, report or
                    // rotation is done.
                    if (!mIsRelease) {
                        //刷新View
                        refreshAdView();
                        // The indicator is rebuilt when its child count no longer matches the
                        // list, e.g. after failed items were removed.
                        if (mViewPos.getChildCount() != mAdsInfoList.size()) {
                            mHandler.sendEmptyMessage(INIT_AD_POS);
                        }
                        mHandler.sendEmptyMessage(SET_CUR_POS);
                        if (mCurAdsinfo != null) {
                            // Schedules rotation after max(5000, multiDuration × 1000) ms.
                            mHandler.sendEmptyMessageDelayed(LOAD_NEXT_POS, Math.max(SHOW_TIME_MIN, mCurAdsinfo.multiDuration * 1000));
                        }
                        UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, true, "", null, mMediaReq);
                        UisdkBiUtil.getInstance(mContext).reportPlayPv(mCurAdsinfo, 0, "", null, mMediaReq);
                        AdMaterialManager.getInstance(mContext).uploadPV(mCurAdsinfo);
                        // returnLoader is called after every successful item, not only the first.
                        returnLoader();
                    }
                }

                @Override
                public void onFailed(String msg) {
                    // The failed item is dropped, so the same index now names the next ad and is
                    // retried: with 3 ads, a failure at index 1 leaves 2 and index 1 is the former
                    // third. If the failed item was last, the list is refetched; if none remain,
                    // ADSDK_UI_ERROR_LOAD is returned.
                    UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, false, msg, null, mMediaReq);
                    // 删除 失败item
                    if (mAdsInfoList.size() > index) {
                        mAdsInfoList.remove(index);
                    }
                    if (mAdsInfoList.size() > 0) {
                        mHandler.sendEmptyMessage(INIT_AD_POS);
                        if (index < mAdsInfoList.size()) {
                            showAndLoadAD(index);
                        } else {
                            loadAd();
                        }
                    } else {
                        returnError(UiConstant.ADSDK_UI_ERROR_LOAD);
                    }
                }
            });
        } else {
            returnClosed();
        }
    }


    /**
     * Any key-down dismisses the dialog while not released; the key counts as consumed (true) only
     * if the down tip was visible.
     */
    public boolean onDown() {
        if (!mIsRelease) {
            dismiss();
            if (mViewDownTip != null && mViewDownTip.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Redraws through refreshAdView, which also regenerates the current ad's QR code.
     */
    public void showDownTip(boolean isShow) {
        SelfLog.show(TAG, "showDownTip:" + isShow);
        this.mIsShowBack = isShow;
        this.refreshAdView();
    }
}
