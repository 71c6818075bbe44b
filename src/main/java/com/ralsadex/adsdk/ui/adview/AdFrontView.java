/*
 * Plays a queue of pre-roll video ads and reports each ad's render, play time and close through
 * UisdkBiUtil and AdMaterialManager. show() requests ads for the "pre_movie_Ad" slot with the
 * current MediaReq, so setmMediaReq should come first. A non-empty result is queued in
 * mAdsInfoList, and a START_SHOW_AD message makes the handler play the head of the list and build
 * its QR code. Completion or failure removes that head and sends the message again until the list
 * is empty. The shared mIsRelease flag, reset by show() and set by releaseAd(), makes callbacks
 * that arrive after release do nothing.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.info.MediaReq;
import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.adsdk.ADExecutorPool;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.R;
import com.ralsadex.adsdk.ui.base.MaterialLoadTool;
import com.ralsadex.adsdk.ui.base.UiConstant;
import com.ralsadex.adsdk.ui.base.UisdkBiUtil;
import com.ralsadex.adsdk.ui.manager.AdDataManager;
import com.ralsadex.adsdk.ui.palyer.ELiveVideoView;
import com.ralsadex.adsdk.ui.widget.AdFrontTipClickView;
import com.ralsadex.adsdk.ui.widget.AdFrontTipTimeView;
import com.ralsadex.adsdk.ui.widget.AnimLoadingView;
import com.ralsadex.qrcode.QrCodeGenerator;

import java.util.ArrayList;

public class AdFrontView extends AdBaseView {

    private static final String TAG = "AdFrontView";

    /**
     * Message code the handler acts on; each one plays the current head of mAdsInfoList.
     */
    private static final int START_SHOW_AD = 10000; //开始播放广告

    /**
     * Ads still to be played; index 0 is the ad on screen, and it is removed once it completes or
     * fails.
     */
    private ArrayList<AdsInfo> mAdsInfoList;
    private ELiveVideoView mViewVideo;
    private AdFrontTipTimeView mViewTime;
    private AdFrontTipClickView mViewClick;
    private AnimLoadingView mViewLoading;
    private LinearLayout mViewTips;
    private RelativeLayout mViewQrcode;
    private ImageView mViewQrcodeImg;
    private TextView mViewQrcodeTitle;
    private TextView mViewQrcodeInfo;
    /**
     * Media request sent with the ad query and every report; null until setmMediaReq is called.
     */
    private MediaReq mMediaReq;

    /**
     * Instantiates a new Ad front view.
     *
     * @param context the context
     */
    public AdFrontView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Ad front view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public AdFrontView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected MediaReq getMediaReq() {
        return mMediaReq;
    }

    @Override
    protected void init() {
        SelfLog.show(TAG, "init");
        // attachToRoot is true, so the layout's children are added to this view and rootView is
        // this view itself.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.adsdk_ui_front, AdFrontView.this, true);
        mViewVideo = rootView.findViewById(R.id.adsdk_ui_adfront_video);
        mViewTime = rootView.findViewById(R.id.adsdk_ui_adfront_time);
        mViewClick = rootView.findViewById(R.id.adsdk_ui_adfront_click);
        mViewLoading = rootView.findViewById(R.id.adsdk_ui_adfront_load);
        mViewTips = rootView.findViewById(R.id.adsdk_ui_ll_adfront_tips);
        mViewQrcode = rootView.findViewById(R.id.adsdk_ui_rl_qrcode);
        mViewQrcodeImg = rootView.findViewById(R.id.adsdk_ui_iv_adfront_qrcode);
        mViewQrcodeTitle = rootView.findViewById(R.id.adsdk_ui_tv_adfront_title);
        mViewQrcodeInfo = rootView.findViewById(R.id.adsdk_ui_tv_adfront_info);
        mAdsInfoList = new ArrayList<>();
        // When the countdown ends, the whole pre-roll closes rather than moving on to the next ad.
        mViewTime.setmTimeListener(this::returnClosed);
    }

    /**
     * Exact pixel match with AdUtil's width and height; a view even one pixel smaller counts as
     * windowed and gets the smaller tips and no QR panel.
     */
    private boolean isFull() {
        return getWidth() == AdUtil.getWidth() && getHeight() == AdUtil.getHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        SelfLog.show(TAG, "onLayout :" + changed);
        // Sizes are only recomputed when the bounds change: full screen uses the 80/40 dimensions
        // for height and margins, windowed uses 48/24.
        if (changed) {
            boolean isFull = isFull();
            ViewGroup.LayoutParams layoutParams = mViewTips.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lm = (ViewGroup.MarginLayoutParams) layoutParams;
                if (isFull) {
                    lm.height = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_80);
                    lm.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_40);
                    lm.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_40);
                } else {
                    lm.height = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_48);
                    lm.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_24);
                    lm.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_24);
                }
                // Setting the params again is what makes the tips row lay out with the new sizes.
                mViewTips.setLayoutParams(lm);
            }
            mViewTime.reLayout(isFull);
            mViewClick.reLayout(isFull);
            refreshQrcode(isFull);
        }
    }

    /**
     * 刷新二维码
     *
     * @param isFull 是否是全屏
     */
    private void refreshQrcode(boolean isFull) {
        if (mCurAdsinfo != null && mCurAdsinfo.isQRCodeDynamic == 1 && isFull) { //动态二维码并且是全屏状态才显示
            mViewQrcode.setVisibility(VISIBLE);
        } else {
            mViewQrcode.setVisibility(GONE);
        }
    }

    /**
     * 加载二维码图片并显示
     */
    private void loadQrcode() {
        if (mCurAdsinfo != null && mCurAdsinfo.isQRCodeDynamic == 1) {
            // The QR bitmap is built on a pool thread and the views are updated through post() on
            // the UI thread; if createQrCode returns null, the image and texts keep their previous
            // content.
            ADExecutorPool.instance().execute(() -> {
                Bitmap b = QrCodeGenerator.createQrCode(mCurAdsinfo.dynamicQRCode);
                if (b != null) {
                    mViewQrcodeImg.post(() -> {
                        mViewQrcodeImg.setImageBitmap(b);
                        mViewQrcodeTitle.setText(mCurAdsinfo.preTitle);
                        mViewQrcodeInfo.setText(mCurAdsinfo.preSubtitle);
                    });
                }
            });
        }
        // Panel visibility is set at once, so the panel can appear before the bitmap arrives.
        refreshQrcode(isFull());
    }

    /**
     * 设置提示语
     *
     * @param txt       提示语
     * @param isContent 传给提示视图的标志
     */
    public void setShowTxt(String txt, boolean isContent) {
        // Showing a tip also makes the click view visible, even after releaseAd has hidden it.
        mViewClick.setVisibility(VISIBLE);
        mViewClick.setShowTxt(txt, isContent);
    }

    @Override
    protected void releaseAd() {
        SelfLog.show(TAG, "releaseAd");
        // Release runs once per show. The flag also stops onSuccess from reporting after release.
        if (!mIsRelease) {
            mIsRelease = true;
            mViewVideo.stopPlayback();
            mViewTime.setVisibility(GONE);
            mViewClick.setVisibility(GONE);
            if (mAdsInfoList != null && mAdsInfoList.size() > 0) {
                // stopTimer returns the elapsed time, reported as play time; this only happens
                // while ads remain, so nothing is reported after the last ad completed.
                int time = mViewTime.stopTimer();
                UisdkBiUtil.getInstance(mContext).reportPlayPv(mCurAdsinfo, time, "", null, mMediaReq);
            }
            // Without a close type, the reason defaults to the host app closing the view.
            UisdkBiUtil.getInstance(mContext).reportUIClose(mCurAdsinfo, TextUtils.isEmpty(mCloseType) ? "宿主应用主动关闭" : mCloseType, mMediaReq);
        }
    }

    /**
     * 设置媒资参数
     *
     * @param mMediaReq 媒资
     */
    public void setmMediaReq(MediaReq mMediaReq) {
        this.mMediaReq = mMediaReq;
    }

    /**
     * Show.
     */
    public void show() {
        SelfLog.show(TAG, "show");
        // Cleared so callbacks from this new request are handled again after an earlier release.
        mIsRelease = false;
        mViewLoading.setVisibility(VISIBLE);
        mViewLoading.start();
        mAdsInfoList.clear();
        AdDataManager.getInstance().getAdForFront("pre_movie_Ad", mMediaReq, new AdDataManager.AdManagerListener() {
            @Override
            public void loadCompleted(ArrayList<AdsInfo> adsInfolist) {
                // Cleared again in case another show() added entries while this request was
                // running.
                mAdsInfoList.clear();

                if (adsInfolist == null || adsInfolist.size() == 0) {
                    returnError(UiConstant.ADSDK_UI_ERROR_END);
                } else {
                    mAdsInfoList.addAll(adsInfolist);
                    // Playback starts through the handler, on the thread whose looper it uses,
                    // rather than inside the data callback.
                    mHandler.sendEmptyMessage(START_SHOW_AD);
                }
            }
        });
    }

    /**
     * Created with the constructing thread's looper; the mIsRelease check drops a START_SHOW_AD
     * queued before release, and returning false is harmless because nothing else handles these
     * messages.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == START_SHOW_AD && !mIsRelease && mAdsInfoList.size() > 0){
                mCurAdsinfo = mAdsInfoList.get(0);
                showAndLoadAD();
                loadQrcode();
            }
            return false;
        }
    });

    private void showAndLoadAD() {
        SelfLog.show(TAG, "showAndLoadAD:");

        MaterialLoadTool.loadVideo(mCurAdsinfo, mViewVideo, new MaterialLoadTool.LoadToolListener() {
            @Override
            public void onTime(int time) {
                AdMaterialManager.getInstance(mContext).uploadTm(time, mCurAdsinfo, mMediaReq);
            }

            @Override
            public void onSuccess() {
                mViewLoading.setVisibility(GONE);
                if (!mIsRelease) {
                    UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, true, "", null, mMediaReq);
                    AdMaterialManager.getInstance(mContext).uploadPV(mCurAdsinfo);
                    // Timer values: with a 15000 ms video and remaining ads showing 20 s and 10 s,
                    // minTime = min(15, 20) = 15 and totalTime = 30.
                    long duration = mViewVideo.getDuration();
                    if (duration != 0) {
                        int minTime = 0;
                        int totalTime = 0;
                        for (AdsInfo adsInfo : mAdsInfoList) {
                            // minTime comes from the first ad that gives a non-zero result; if the
                            // first ad's displayTime is 0 the next ad is tried.
                            if (minTime == 0) {
                                minTime = Math.min((int) (duration / 1000), adsInfo.displayTime);
                            }
                            totalTime += adsInfo.displayTime;
                        }
                        mViewTime.startTimer(minTime, totalTime);
                    }
                    returnLoader();
                }
            }

            @Override
            public void onFailed(String msg) {
                UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, false, msg, null, mMediaReq);
                if (mCurAdsinfo != null) {
                    // The failed ad is dropped so the next message plays the following one; when
                    // none remain the load error is returned.
                    mAdsInfoList.remove(mCurAdsinfo);
                }
                if (mAdsInfoList.size() > 0) {
                    mHandler.sendEmptyMessage(START_SHOW_AD);
                } else {
                    mViewLoading.setVisibility(GONE);
                    returnError(UiConstant.ADSDK_UI_ERROR_LOAD);
                }
            }

            @Override
            public void onCompletion() {
                int time = mViewTime.stopTimer();
                UisdkBiUtil.getInstance(mContext).reportPlayPv(mCurAdsinfo, time, "", null, mMediaReq);
                if (mCurAdsinfo != null) {
                    mAdsInfoList.remove(mCurAdsinfo);
                }
                if (mAdsInfoList.size() > 0) {
                    mHandler.sendEmptyMessage(START_SHOW_AD);
                } else {
                    // The last ad has finished, so the view reports closed instead of queuing
                    // another.
                    returnClosed();
                }

            }
        });
    }
}
