/*
 * Shows an image screensaver ad and, when the ad asks for one, a dynamic QR code with its title
 * and subtitle. loadAd looks the ad up by id in ArtDataManager, checks its type and hands the
 * image and gif views to MaterialLoadTool. On success refreshAdView shows the OK tip and builds
 * the QR code on a background pool before returnLoader is called. Show statistics go out through
 * uploadBiShow, a separate call the caller makes. releaseAd sets the shared mIsRelease flag, which
 * makes late load callbacks skip their work, then hides the views and reports the close.
 */
package com.ralsadex.adsdk.ui.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.adsdk.ADExecutorPool;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.R;
import com.ralsadex.adsdk.ui.base.LoadToolCallbacks;
import com.ralsadex.adsdk.ui.base.MaterialLoadTool;
import com.ralsadex.adsdk.ui.base.UiConstant;
import com.ralsadex.adsdk.ui.base.UisdkBiUtil;
import com.ralsadex.adsdk.ui.manager.ArtDataManager;
import com.ralsadex.adsdk.ui.widget.AdTipsClickView;
import com.ralsadex.qrcode.QrCodeGenerator;

import pl.droidsonroids.gif.GifImageView;

public class AdScreensaverImgView extends AdBaseView {
	private static final String TAG = "AdScreensaverView";

	private ImageView mViewImg;
	private GifImageView mViewGif;
	private AdTipsClickView mViewOkTip;
	private LinearLayout mViewLayoutQrcode;
	private ImageView mViewQrcodeimg;
	private TextView mViewQrcodetitle;
	private TextView mViewQrcodeinfo;

	public AdScreensaverImgView(Context context) {
		super(context);
	}

	public AdScreensaverImgView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	/**
	 * The layout is inflated with attachToRoot true, so the returned view is this view itself and
	 * every lookup searches its own children.
	 */
	@Override
	protected void init() {
		SelfLog.show(TAG, "init");
		View view = LayoutInflater.from(mContext).inflate(R.layout.adsdk_ui_screensaver_img, this, true);
		mViewImg = view.findViewById(R.id.adsdk_ui_iv_adscreentsaverimg_img);
		mViewGif = view.findViewById(R.id.adsdk_ui_iv_adscreentsaverimg_gif);
		mViewOkTip = view.findViewById(R.id.adsdk_ui_trt_adscreentsaverimg_oktip);
		mViewLayoutQrcode = view.findViewById(R.id.adsdk_ui_rl_adscreentsaverimg_qrcode);
		mViewQrcodeimg = view.findViewById(R.id.adsdk_ui_iv_adscreentsaverimg_qrcode);
		mViewQrcodetitle = view.findViewById(R.id.adsdk_ui_tv_adscreentsaverimg_title);
		mViewQrcodeinfo = view.findViewById(R.id.adsdk_ui_tv_adscreentsaverimg_info);
	}

	/**
	 * Clicks are accepted only while the OK tip is visible, and then the base rule decides.
	 */
	@Override
	public boolean isCanClick() {
		if (mViewOkTip != null && mViewOkTip.getVisibility() == VISIBLE) {
			return super.isCanClick();
		}
		return false;
	}

	public void loadAd(String id) {
		SelfLog.show(TAG, "show");
		// Cleared on every load so a view that was released can be reused, and so the onSuccess
		// guard lets this load through.
		mIsRelease = false;
		mCurAdsinfo = ArtDataManager.getInstance().getAdData(id);
		if (mCurAdsinfo == null) {
			SelfLog.show(TAG, "get local data is null");
			returnError(UiConstant.ADSDK_UI_ERROR_NULL);
			return;
		}

		// Only the "I_SS" and "I" types are accepted; any other type, including null, ends with
		// the type error.
		if (!("I_SS".equals(mCurAdsinfo.mAdType) || "I".equals(mCurAdsinfo.mAdType))) {
			SelfLog.show(TAG, "mAdType is error :" + mCurAdsinfo.mAdType);
			returnError(UiConstant.ADSDK_UI_ERROR_TYPE);
			return;
		}

		MaterialLoadTool.loadImg(mCurAdsinfo, mViewImg, mViewGif, new MaterialLoadTool.LoadToolListener() {
			@Override
			public void onFailed(String exitCode) {
				SelfLog.show(TAG, "loadImg is onFailed :" + exitCode);
				UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, false, exitCode, null, null);
				returnError(UiConstant.ADSDK_UI_ERROR_LOAD);
			}

			@Override
			public void onSuccess() {
				SelfLog.show(TAG, "loadImg is onSuccess :");
				// A release that happens while the image is still loading makes this callback do
				// nothing, so a closed ad is never shown or reported as loaded.
				if (mIsRelease) {
					return;
				}
				refreshAdView();
				returnLoader();
			}

			@Override
			public void onCompletion() {
				LoadToolCallbacks.notifyCompletion(this);
			}

			@Override
			public void onTime(int time) {
				LoadToolCallbacks.notifyTime(this, time);
			}
		});
	}

	/**
	 * Reports a successful render with an empty code, and play and lift views with a duration of
	 * 0.
	 */
	public void uploadBiShow() {
		UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, true, "", null, null);
		UisdkBiUtil.getInstance(mContext).reportPlayPv(mCurAdsinfo, 0, "", null, null);
		UisdkBiUtil.getInstance(mContext).reportArtLiftPv(mCurAdsinfo, 0);
	}

	private void refreshAdView() {
		// This calls super.isCanClick rather than the override, which returns false while the tip
		// is hidden and so would keep the tip hidden forever.
		mViewOkTip.post(() -> mViewOkTip.setVisibility(super.isCanClick() ? VISIBLE : GONE));
		loadQrcode();
	}

	private void loadQrcode() {
		// Drops the QR bitmap from any earlier load on the UI thread before a new one is built.
		post(() -> {
			if (mViewQrcodeimg.getDrawingCache() != null) {
				mViewQrcodeimg.getDrawingCache().recycle();
				mViewQrcodeimg.setImageBitmap(null);
			}

		});
		// 如果不是动态二维码直接隐藏
		if (mCurAdsinfo == null || mCurAdsinfo.isQRCodeDynamic == 0) {
			post(() -> mViewLayoutQrcode.setVisibility(View.GONE));
			return;
		}

		// QR generation runs on the shared executor and only touches views through post, so the
		// main thread is not held up by encoding.
		ADExecutorPool.instance().execute(() -> {
			if (mCurAdsinfo == null) {
				return;
			}
			Bitmap mQrCode = QrCodeGenerator.createQrCode(mCurAdsinfo.dynamicQRCode);
			if (mQrCode != null) {
				post(() -> {
					mViewQrcodeimg.setImageBitmap(mQrCode);
					mViewLayoutQrcode.setVisibility(VISIBLE);
					// Title and subtitle each appear only when their text is non-empty; otherwise
					// that row is hidden.
					if (mCurAdsinfo != null && !TextUtils.isEmpty(mCurAdsinfo.preTitle)) {
						mViewQrcodetitle.setText(mCurAdsinfo.preTitle);
						mViewQrcodetitle.setVisibility(VISIBLE);
					} else {
						mViewQrcodetitle.setVisibility(GONE);
					}
					if (mCurAdsinfo != null && !TextUtils.isEmpty(mCurAdsinfo.preSubtitle)) {
						mViewQrcodeinfo.setText(mCurAdsinfo.preSubtitle);
						mViewQrcodeinfo.setVisibility(VISIBLE);
					} else {
						mViewQrcodeinfo.setVisibility(GONE);
					}
				});
			} else {
				// If no bitmap could be made, the whole QR area stays hidden instead of showing an
				// empty code.
				post(() -> mViewLayoutQrcode.setVisibility(View.GONE));
			}
		});
	}

	@Override
	protected void releaseAd() {
		SelfLog.show(TAG, "releaseAd");
		// A second call is ignored, so the close report is sent only once per load.
		if (mIsRelease) {
			return;
		}
		mIsRelease = true;
		// The listener is kept while mIsImgDialogShow is true, so callbacks can still reach it
		// after release.
		if (!mIsImgDialogShow) {
			mAdViewListener = null;
		}
		mViewOkTip.post(() -> {
			mViewOkTip.setVisibility(GONE);
			mViewImg.setVisibility(GONE);
			mViewGif.setVisibility(GONE);
			mViewLayoutQrcode.setVisibility(GONE);
			if (mViewImg.getDrawingCache() != null) {
				mViewImg.getDrawingCache().recycle();
			}
			if (mViewGif.getDrawingCache() != null) {
				mViewGif.getDrawingCache().recycle();
			}
			if (mViewQrcodeimg.getDrawingCache() != null) {
				mViewQrcodeimg.getDrawingCache().recycle();
			}
		});
		// When no close type was set, a fixed default reason is reported.
		UisdkBiUtil.getInstance(mContext).reportUIClose(mCurAdsinfo, TextUtils.isEmpty(mCloseType) ? "宿主应用主动关闭" : mCloseType, null);
	}
}
