/*
 * Shows one mini-splash ad. loadAd asks AdDataManager for ads under the "mini_splash_Ad" key,
 * using the MediaReq set through setmMediaReq, and keeps only the first result. It then opens a
 * MiniFullVideoDialog and loads the ad's image or GIF into this layout at the same time. Click and
 * back presses go to the dialog while it is showing, and otherwise to the picture ad's click flow.
 * loadAd sets mIsRelease false and releaseAd sets it true; late posts and load callbacks check it
 * before showing or reporting. setmMediaReq has to come before loadAd, because the request is
 * passed on as it stands at that call.
 */
package com.ralsadex.adsdk.ui.adview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.info.MediaReq;
import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.adsdk.callback.AdClickListener;
import com.ralsadex.adsdk.callback.AdClickListenerHelper;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.R;
import com.ralsadex.adsdk.ui.base.MaterialLoadTool;
import com.ralsadex.adsdk.ui.base.UiConstant;
import com.ralsadex.adsdk.ui.base.UisdkBiUtil;
import com.ralsadex.adsdk.ui.dialog.MiniFullVideoDialog;
import com.ralsadex.adsdk.ui.manager.AdDataManager;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class AdMiniFullView extends AdBaseView {
    private static final String TAG = "AdMiniFullView";
    private GifImageView mViewGif;
    private ImageView mViewImg;

    private MiniFullVideoDialog mDialogVideo;
    /**
     * Request context handed to the data manager, the dialog and most reports. It stays null until
     * setmMediaReq is called.
     */
    private MediaReq mMediaReq;

    public AdMiniFullView(Context context) {
        super(context);
    }

    public AdMiniFullView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected MediaReq getMediaReq() {
        return mMediaReq;
    }

    @Override
    protected void init() {
        SelfLog.show(TAG, "init");
        View view = LayoutInflater.from(mContext).inflate(R.layout.adsdk_ui_minifull, this, true);
        mViewImg = view.findViewById(R.id.adsdk_ui_iv_minibanner_img);
        mViewGif = view.findViewById(R.id.adsdk_ui_iv_minibanner_gif);
    }

    @Override
    public boolean isCanClick() {
        // While the video dialog is up, the dialog decides whether a click counts. Otherwise a
        // click needs a current ad whose output file path is not empty.
        if (mDialogVideo != null && mDialogVideo.isShowing())
            return mDialogVideo.isCanClick();
        return (mCurAdsinfo != null && !TextUtils.isEmpty(mCurAdsinfo.mAdFileOutputPath));
    }

    public void loadAd() {
        SelfLog.show(TAG, "loadAd");
        mIsRelease = false;
        // Only the head of the returned list is used. A null or empty list ends with
        // ADSDK_UI_ERROR_END.
        AdDataManager.getInstance().getAdForMini(
                "mini_splash_Ad",
                mMediaReq,
                new AdDataManager.AdManagerListener() {
                    @Override
                    public void loadCompleted(ArrayList<AdsInfo> list) {
                        if (list != null && list.size() > 0) {
                            mCurAdsinfo = list.get(0);
                            showAndLoadAD();
                        } else {
                            returnError(UiConstant.ADSDK_UI_ERROR_END);
                        }
                    }
                }
        );
    }


    /**
     * 返回按键
     */
    public boolean onBack() {
        // Returns true when the back press was used up by closing the dialog, so the caller should
        // not act on it again.
        if (mDialogVideo != null && mDialogVideo.isShowing()) {
            mDialogVideo.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onClick() {
        SelfLog.show(TAG, "showMiniFullVideo");
        // The cases are checked in order. A showing dialog takes the click. Else, if the
        // base-class check allows a click, the picture ad's click flow runs. Else an existing but
        // hidden dialog is shown again.
        if(mDialogVideo != null && mDialogVideo.isShowing()){
            mDialogVideo.onClick();
        }
        else if (super.isCanClick()) {
            AdMaterialManager.getInstance(mContext).performPreviousClick(mContext, mCurAdsinfo, new AdClickListener() {
                @Override
                public void onShow(Dialog dialog) {
                    AdClickListenerHelper.showDialog(this,dialog);
                }

                @Override
                public void onBack() {
                    if(mAdViewListener != null)
                        mAdViewListener.onClickImgDismiss();
                }

                @Override
                public void onPageJump(boolean isShow, boolean isUseBrowser) {
                    // The click is reported and uploaded only when the landing page was shown. The
                    // listener gets the outcome either way.
                    if(isShow){
                        UisdkBiUtil.getInstance(mContext).reportClick(mCurAdsinfo,null, "picture",mMediaReq);
                        AdMaterialManager.getInstance(mContext).uploadClickPvEX(mCurAdsinfo);
                    }
                    SelfLog.show(TAG, "onPageJump isSuccess:" + isShow + " isJump:" + isUseBrowser);
                    if(mAdViewListener != null)
                        mAdViewListener.onClickResult(isShow,isUseBrowser);
                }
            });
        }else if (mDialogVideo != null) {
            mDialogVideo.show();
        }
    }

    @Override
    protected void releaseAd() {
        SelfLog.show(TAG, "releaseAd");
        // Set first, so that a dialog post still waiting in the queue sees it and skips creating
        // the dialog.
        mIsRelease = true;
        if (mDialogVideo != null && mDialogVideo.isShowing()) {
            mDialogVideo.dismiss();
        }
        mViewImg.setVisibility(GONE);
        mViewGif.setVisibility(GONE);
        if (mViewImg.getDrawingCache() != null) {
            mViewImg.getDrawingCache().recycle();
        }
        // The close is reported with mCloseType, or with a fixed default reason when no close type
        // was set.
        UisdkBiUtil.getInstance(mContext).reportUIClose(mCurAdsinfo, TextUtils.isEmpty(mCloseType) ? "\u5bbf\u4e3b\u5e94\u7528\u4e3b\u52a8\u5173\u95ed" : mCloseType,mMediaReq);
    }

    private void showAndLoadAD() {
        // Dialog creation is posted to the view's queue and does not happen if releaseAd runs
        // before the post does.
        mViewImg.post(() -> {
            if (mIsRelease) {
                return;
            }
            mDialogVideo = new MiniFullVideoDialog.Builder().CreateDialog(mContext, mCurAdsinfo, mMediaReq);
            mDialogVideo.show();
        });
        SelfLog.show(TAG, "showAndLoadAD:");
        // Image loading starts right away, in parallel with the posted dialog. Render, play and
        // show are reported only on success and only while not released; a failure reports a
        // failed render and returns ADSDK_UI_ERROR_LOAD.
        MaterialLoadTool.loadEximg(mCurAdsinfo, mViewImg, mViewGif, new MaterialLoadTool.LoadToolListener() {
            @Override
            public void onSuccess() {
                if (!mIsRelease) {
                    UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, true, "", "picture", mMediaReq);
                    UisdkBiUtil.getInstance(mContext).reportPlayPv(mCurAdsinfo, 0, "", "picture", mMediaReq);
                    AdMaterialManager.getInstance(mContext).uploadShowPvEX(mCurAdsinfo, mMediaReq);
                    returnLoader();
                }
            }

            @Override
            public void onFailed(String failedStr) {
                UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, false, failedStr, "picture", mMediaReq);
                returnError(UiConstant.ADSDK_UI_ERROR_LOAD);
            }
        });

    }


    public void setmMediaReq(MediaReq mMediaReq) {
        this.mMediaReq = mMediaReq;
    }
}
