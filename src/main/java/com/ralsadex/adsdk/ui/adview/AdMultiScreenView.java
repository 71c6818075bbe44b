/*
 * Plays a queue of multi-screen ads one after another in a container layout. Around the ad it
 * shows a countdown tip, a click tip, an ad label and, when the ad asks for one, a dynamic QR
 * code. show picks the ad key from AdType, fetches the list from AdDataManager and then, through
 * the START_SHOW_AD message, plays the head of mAdsInfoList. Each ad that finishes or fails is
 * removed from the list, and the next head plays until the list is empty. Results leave through
 * the base-class methods returnLoader, returnError and returnClosed. mIsRelease makes callbacks do
 * nothing after releaseAd, which runs its reporting only once and clears the views on the UI
 * thread.
 */
package com.ralsadex.adsdk.ui.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.adsdk.ADExecutorPool;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.R;
import com.ralsadex.adsdk.ui.base.MaterialLoadTool;
import com.ralsadex.adsdk.ui.base.UiConstant;
import com.ralsadex.adsdk.ui.base.UisdkBiUtil;
import com.ralsadex.adsdk.ui.manager.AdDataManager;
import com.ralsadex.adsdk.ui.palyer.ELiveVideoView;
import com.ralsadex.adsdk.ui.widget.AdTipsClickView;
import com.ralsadex.adsdk.ui.widget.AdTipsTimeView;
import com.ralsadex.adsdk.ui.widget.AnimLoadingView;
import com.ralsadex.qrcode.QrCodeGenerator;

import java.util.ArrayList;

public class AdMultiScreenView extends AdBaseView {
    private static final String TAG = "AdMultiScreenView";
    private LinearLayout mViewQrcode;
    private TextView mViewRemind;

    private AdTipsTimeView mViewTipTime;
    private AdTipsClickView mViewTipClick;
    private AnimLoadingView mViewLoading;

    private RelativeLayout mLayoutAd;
    private View mViewAd;
    private ImageView mViewQrcodeImg;
    private TextView mViewQrcodeTitle;
    private TextView mViewQrcodeInfo;
    private TextView mViewAdTip;

    /**
     * Defaults to true. Calling setShowLoading(false) before show keeps the spinner off.
     */
    private boolean isShowLoading = true;
    /**
     * Set once when the list is fetched. When true, the countdown spans the display time of every
     * ad still queued, not only the current one.
     */
    private boolean mIsMultiAds;
    /**
     * Queue of ads still to play. Its head is always the current ad, and entries are removed when
     * they complete or fail.
     */
    private ArrayList<AdsInfo> mAdsInfoList = new ArrayList<>();

    private static final int START_SHOW_AD = 10000;

    /**
     * Chooses the fetch key: FRONT uses "pre-duopin-ad" and BEHIND uses "new_duoping-shipin".
     */
    public enum AdType {
        FRONT,
        BEHIND
    }

    public AdMultiScreenView(Context context) {
        super(context);
    }

    public AdMultiScreenView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * messagListerner
     */
    private final Handler mHandler = new Handler(msg -> {
        if (msg.what == START_SHOW_AD) {
            if (mAdsInfoList.size() > 0) {
                mCurAdsinfo = mAdsInfoList.get(0);
                showAndLoadAD();
            } else {
                returnClosed();
            }
        }
        return false;
    });

    @Override
    protected void init() {
        SelfLog.show(TAG, "init");
        View view = LayoutInflater.from(mContext).inflate(R.layout.adsdk_ui_multiscreen, this, true);
        mLayoutAd = view.findViewById(R.id.adsdk_ui_rl_admultiscreen_ad);
        mViewTipTime = view.findViewById(R.id.adsdk_ui_trt_admultiscreen_tip1);
        mViewTipClick = view.findViewById(R.id.adsdk_ui_trt_admultiscreen_tip2);
        mViewLoading = view.findViewById(R.id.adsdk_ui_adfront_load);
        mViewRemind = view.findViewById(R.id.adsdk_ui_tv_admultiscreen_remind);
        mViewQrcode = view.findViewById(R.id.adsdk_ui_rl_admultiscreen_qrcode);
        mViewQrcodeImg = view.findViewById(R.id.adsdk_ui_iv_admultiscreen_qrcode);
        mViewQrcodeTitle = view.findViewById(R.id.adsdk_ui_tv_admultiscreen_title);
        mViewQrcodeInfo = view.findViewById(R.id.adsdk_ui_tv_admultiscreen_info);
        mViewAdTip = view.findViewById(R.id.adsdk_ui_tv_admultiscreen_adtip);
        // When the countdown runs out, the whole queue closes.
        mViewTipTime.setmTimeListener(this::returnClosed);
    }

    @Override
    public boolean isCanClick() {
        // Clicks are accepted only while the click tip is visible, and then only as far as the
        // base class allows.
        if (mViewTipClick != null && mViewTipClick.getVisibility() == VISIBLE)
            return super.isCanClick();
        return false;
    }

    /**
     * 返回按键
     */
    public boolean onBack() {
        try {
            // Back closes the ads only when they are not released and the time tip is visible and
            // allows back. Any exception is swallowed, and the press is reported as unhandled.
            if (!mIsRelease && mViewTipTime.ismIsShowBack() && mViewTipTime.getVisibility() == VISIBLE) {
                returnClosed();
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
        // A second call returns here, so play and close are reported only once per show.
        if (mIsRelease) {
            SelfLog.show(TAG, "mIsRelease is true");
            return;
        }
        mIsRelease = true;
        // Drops any pending START_SHOW_AD so no new ad starts after release.
        mHandler.removeCallbacksAndMessages(null);
        if (mCurAdsinfo != null) {
            // Play time is reported here only while the queue is not empty. onCompletion already
            // reports it for an ad that finished and removes that ad from the list.
            if (mAdsInfoList.size() > 0) {
                UisdkBiUtil.getInstance(mContext).reportPlayPv(mCurAdsinfo, mViewTipTime.stopTimer(), "", null,null);
                mAdsInfoList.clear();
            }
            UisdkBiUtil.getInstance(mContext).reportUIClose(mCurAdsinfo, TextUtils.isEmpty(mCloseType) ? "\u5bbf\u4e3b\u5e94\u7528\u4e3b\u52a8\u5173\u95ed" : mCloseType,null);
        }
        hideLoading();
        // View changes are posted, so they run on the UI thread whatever thread calls release.
        post(() -> {
            mViewAdTip.setVisibility(GONE);
            mViewTipTime.setVisibility(GONE);
            mViewTipClick.setVisibility(GONE);
            mViewRemind.setVisibility(GONE);
            mViewQrcode.setVisibility(GONE);

            // A video view has its playback stopped, and an image view has its drawing cache
            // bitmap recycled before the container is emptied.
            if (mViewAd instanceof ELiveVideoView) {
                ((ELiveVideoView) mViewAd).stopPlayback();
            } else if (mViewAd instanceof ImageView) {
                if (mViewAd.getDrawingCache() != null) {
                    mViewAd.getDrawingCache().recycle();
                }
            }
            mViewAd = null;
            mLayoutAd.removeAllViews();
        });
    }

    public void setShowLoading(boolean show) {
        isShowLoading = show;
        // Turning loading off also hides a spinner that is already showing.
        if (!show) {
            hideLoading();
        }
    }

    public void setShowTxt(String str) {
        // Posted to the UI thread. Null or empty text clears and hides the reminder.
        post(() -> {
            if (mViewRemind != null) {
                if(TextUtils.isEmpty(str)){
                    mViewRemind.setText("");
                    mViewRemind.setVisibility(GONE);
                }else{
                    mViewRemind.setText(str);
                    mViewRemind.setVisibility(VISIBLE);
                }

            }
        });
    }

    public void show(AdType type) {
        SelfLog.show(TAG, "show");
        // Resets the release flag, queue and container before fetching, so nothing from an earlier
        // show remains.
        mIsRelease = false;
        mAdsInfoList.clear();
        mViewAd = null;
        mLayoutAd.removeAllViews();
        if (isShowLoading) {
            showLoading();
        }
        String adKey = type.equals(AdType.FRONT) ? "pre-duopin-ad" : "new_duoping-shipin";
        AdDataManager.getInstance().getAdForMulti(
                adKey, new AdDataManager.AdManagerListener() {
                    @Override
                    public void loadCompleted(ArrayList<AdsInfo> adsInfoList) {
                        mAdsInfoList.clear();
                        if (adsInfoList == null || adsInfoList.size() == 0) {
                            //广告全部失败
                            returnError(UiConstant.ADSDK_UI_ERROR_NULL);
                        } else {
                            mAdsInfoList.addAll(adsInfoList);
                            // Decided from the fetched count only. For example, three ads make
                            // this true even after two of them have played.
                            mIsMultiAds = mAdsInfoList.size() > 1;
                            // Sent as a message instead of called directly, so the first ad starts
                            // on the handler's thread.
                            mHandler.sendEmptyMessage(START_SHOW_AD);
                        }
                    }
                }
        );
    }

    private void showAndLoadAD() {
        SelfLog.show(TAG, "showAndLoadAD:");
        // The previous ad's view is removed first, so a view of the right type is created for
        // each ad.
        if (mViewAd != null) {
            removeAdView();
        }
        if (mViewAd == null) {
            post(() -> {
                // The view returned by loadAdsInfo fills the whole container and reports to
                // loadToolListener. A null view ends with ADSDK_UI_ERROR_VIEW.
                mViewAd = MaterialLoadTool.loadAdsInfo(mContext, mCurAdsinfo, loadToolListener);
                if (mViewAd != null) {
                    mLayoutAd.addView(mViewAd, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }else {
                    SelfLog.show(TAG, "AdView is null :");
                    returnError(UiConstant.ADSDK_UI_ERROR_VIEW);
                }
            });
        } else if (mViewAd instanceof ELiveVideoView) {
            MaterialLoadTool.loadVideo(mCurAdsinfo, (ELiveVideoView) mViewAd, loadToolListener);
        } else {
            returnError(UiConstant.ADSDK_UI_ERROR_MULTI_NO);
        }
    }

    /**
     * Playback is stopped before the view leaves the layout.
     */
    private void removeAdView() {
        if (mViewAd instanceof ELiveVideoView) {
            ((ELiveVideoView) mViewAd).stopPlayback();
        }
        mLayoutAd.removeView(mViewAd);
        mViewAd = null;
    }

    /**
     * One listener is shared by every ad in the queue, so each callback acts on whatever
     * mCurAdsinfo is when it fires.
     */
    private final MaterialLoadTool.LoadToolListener loadToolListener = new MaterialLoadTool.LoadToolListener() {
        @Override
        public void onSuccess() {
            // After release a success is ignored. Otherwise it hides the spinner, restarts the
            // tips and countdown, then loads the QR code.
            if (!mIsRelease) {
                UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, true, "", null,null);
                AdMaterialManager.getInstance(mContext).uploadPV(mCurAdsinfo);
                hideLoading();
                refreshAdView();
                loadQrcode(); //加载二维码
                returnLoader();
            }
        }

        @Override
        public void onFailed(String failedStr) {
            UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, false, failedStr, null,null);
            // The failed ad is dropped and the next head is tried. The load error comes only once
            // all ads have failed. For example, if the first of three fails, the second becomes
            // the head and plays.
            if (mCurAdsinfo != null) {
                mAdsInfoList.remove(mCurAdsinfo);
            }
            if (mAdsInfoList.size() > 0) {
                mHandler.sendEmptyMessage(START_SHOW_AD);
            } else {
                hideLoading();
                returnError(UiConstant.ADSDK_UI_ERROR_LOAD);
            }
        }

        @Override
        public void onTime(int time) {
            // Playback time from the player is passed on for upload against the current ad.
            AdMaterialManager.getInstance(mContext).uploadTm(time, mCurAdsinfo, null);
        }

        @Override
        public void onCompletion() {
            // The value pauseTimer returns is reported as this ad's play time before the ad is
            // removed. After the last ad, the queue closes.
            int time = mViewTipTime.pauseTimer();
            UisdkBiUtil.getInstance(mContext).reportPlayPv(mCurAdsinfo, time, "", null, null);
            if (mCurAdsinfo != null) {
                mAdsInfoList.remove(mCurAdsinfo);
            }
            if (mAdsInfoList.size() > 0) {
                mHandler.sendEmptyMessage(START_SHOW_AD);
            } else {
                returnClosed();
            }
        }
    };


    private void loadQrcode() {

        // The QR panel appears only when isQRCodeDynamic is nonzero. With no current ad the panel
        // stays hidden.
        if (mCurAdsinfo == null || mCurAdsinfo.isQRCodeDynamic == 0) {
            mViewQrcode.setVisibility(GONE);
        } else {
            // The bitmap is built on the executor pool, away from the UI thread. The views are
            // then filled through post.
            ADExecutorPool.instance().execute(() -> {
                if (mCurAdsinfo == null)
                    return;
                Bitmap bitmap = QrCodeGenerator.createQrCode(mCurAdsinfo.dynamicQRCode);
                if (bitmap != null) {
                    post(() -> {
                        if (mCurAdsinfo == null)
                            return;
                        mViewQrcodeImg.setImageBitmap(bitmap);
                        // Title and subtitle each show only when their text is not empty.
                        if (!TextUtils.isEmpty(mCurAdsinfo.preTitle)) {
                            mViewQrcodeTitle.setText(mCurAdsinfo.preTitle);
                            mViewQrcodeTitle.setVisibility(VISIBLE);
                        } else {
                            mViewQrcodeTitle.setVisibility(GONE);
                        }
                        if (!TextUtils.isEmpty(mCurAdsinfo.preSubtitle)) {
                            mViewQrcodeInfo.setText(mCurAdsinfo.preSubtitle);
                            mViewQrcodeInfo.setVisibility(VISIBLE);
                        } else {
                            mViewQrcodeInfo.setVisibility(GONE);
                        }
                        mViewQrcode.setVisibility(VISIBLE);
                    });
                } else {
                    // If no bitmap is generated, the panel is hidden.
                    post(() -> mViewQrcode.setVisibility(GONE));
                }
            });
        }
    }

    private void showLoading() {
        post(() -> {
            if (mViewLoading != null) {
                // Posted, so it may run after a hideLoading that was called earlier on another
                // thread.
                if (mViewLoading.getVisibility() != VISIBLE)
                    mViewLoading.setVisibility(VISIBLE);
                mViewLoading.start();
            }
        });
    }

    private void hideLoading() {
        post(() -> {
            if (mViewLoading != null) {
                if (mViewLoading.getVisibility() == VISIBLE)
                    mViewLoading.setVisibility(GONE);
                mViewLoading.pause();
            }
        });
    }

    private void refreshAdView() {
        post(() -> {
            if (mCurAdsinfo == null)
                return;
            if (!TextUtils.isEmpty(mCurAdsinfo.dspName)) {
                // With dspName "X" the label reads the adsdk_ui_ad_tip string, then " | X". An
                // empty dspName leaves the earlier text in place.
                String tips = mContext.getString(R.string.adsdk_ui_ad_tip) + " | " +mCurAdsinfo.dspName;
                mViewAdTip.setText(tips);
            }
            mViewAdTip.setVisibility(VISIBLE);

            if (mViewAd != null) {
                int skipTime;
                int totalTime;
                // With several ads, the countdown uses the current ad's multiSkipTime and the sum
                // of displayTime over the queue. For example, queued times of 5, 10 and 15 give
                // 30; after the first ad finishes, the total is 25. A single ad uses its own
                // skipTime and displayTime.
                if (mIsMultiAds) {
                    skipTime = mCurAdsinfo.multiSkipTime;
                    totalTime = 0;
                    for (AdsInfo item : mAdsInfoList) {
                        totalTime += item.displayTime;
                    }
                } else {
                    skipTime = mCurAdsinfo.skipTime;
                    totalTime = mCurAdsinfo.displayTime;
                }
                mViewTipTime.startTimer(totalTime, skipTime);
                if (mViewTipTime.getVisibility() != VISIBLE) {
                    mViewTipTime.setVisibility(VISIBLE);
                }
            }

            // The click tip is hidden when the base class refuses clicks or the ad's id equals the
            // FRONT fetch key "pre-duopin-ad".
            if (!super.isCanClick() || mCurAdsinfo.mAdId.equals("pre-duopin-ad")) {
                mViewTipClick.setVisibility(GONE);
            } else {
                mViewTipClick.setVisibility(VISIBLE);
            }
        });
    }
}
