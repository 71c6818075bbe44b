/*
 * Plays a muted video screensaver ad over a first-frame image, with an optional dynamic QR code.
 * loadAd looks the ad up by id, checks its type and loads the first-frame image. Success or
 * failure of that image then leads to loadVideo, which asks MaterialLoadTool for a player view and
 * adds it to mLayoutAd. When the player reports success, refreshAdView shows the OK tip, fades out
 * the first frame and builds the QR code, and the render and view counts are reported. Playback
 * completion sets mIsCompletion and closes the ad. releaseAd uses that flag to pick the duration
 * it reports, stops the player and clears the layout.
 */
package com.ralsadex.adsdk.ui.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.adsdk.ADExecutorPool;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.R;
import com.ralsadex.adsdk.ui.base.LoadToolCallbacks;
import com.ralsadex.adsdk.ui.base.MaterialLoadTool;
import com.ralsadex.adsdk.ui.base.UiConstant;
import com.ralsadex.adsdk.ui.base.UisdkBiUtil;
import com.ralsadex.adsdk.ui.manager.ArtDataManager;
import com.ralsadex.adsdk.ui.palyer.ELiveVideoView;
import com.ralsadex.adsdk.ui.widget.AdTipsClickView;
import com.ralsadex.qrcode.QrCodeGenerator;

public class AdScreensaverVideoView extends AdBaseView {
	private static final String TAG = "AdScreensaverVideoView";
	private ELiveVideoView mViewAd;
	private RelativeLayout mLayoutAd;
	private ImageView mViewFirst;
	private AdTipsClickView mViewOkTip;
	private RelativeLayout mViewLayoutQrcode;
	private ImageView mViewQrcodeimg;
	private TextView mViewQrcodetitle;
	private TextView mViewQrcodeinfo;
	/**
	 * Set only when playback has finished; releaseAd then reports the ad's displayTime instead of
	 * the remaining time.
	 */
	private boolean mIsCompletion;

	public AdScreensaverVideoView(Context context) {
		super(context);
	}

	public AdScreensaverVideoView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	protected void init() {
		SelfLog.show(TAG, "init");
		View view = LayoutInflater.from(mContext).inflate(R.layout.adsdk_ui_screensaver_video, this, true);
		mLayoutAd = view.findViewById(R.id.adsdk_ui_rl_adscreentsavervideo_ad);
		mViewOkTip = view.findViewById(R.id.adsdk_ui_trt_adscreentsavervideo_oktip);
		mViewFirst = view.findViewById(R.id.adsdk_ui_iv_adscreentsavervideo_first);
		mViewLayoutQrcode = view.findViewById(R.id.adsdk_ui_rl_adscreentsavervideo_qrcode);
		mViewQrcodeimg = view.findViewById(R.id.adsdk_ui_iv_adscreentsavervideo_qrcode);
		mViewQrcodetitle = view.findViewById(R.id.adsdk_ui_tv_adscreentsavervideo_title);
		mViewQrcodeinfo = view.findViewById(R.id.adsdk_ui_tv_adscreentsavervideo_info);
	}

	@Override
	public boolean isCanClick() {
		if (mViewOkTip != null && mViewOkTip.getVisibility() == VISIBLE) {
			return super.isCanClick();
		}
		return false;
	}

	public void loadAd(String id) {
		SelfLog.show(TAG, "show");
		mIsCompletion = false;
		mIsRelease = false;
		// Removes the player from any earlier load so a reused view never holds two players.
		mLayoutAd.removeAllViews();
		mCurAdsinfo = ArtDataManager.getInstance().getAdData(id);
		if (mCurAdsinfo == null) {
			SelfLog.show(TAG, "get local data is null");
			returnError(UiConstant.ADSDK_UI_ERROR_NULL);
			return;
		}

		// Only the "EX_SS" and "V" types are accepted; any other type ends with the type error.
		if (!("EX_SS".equals(mCurAdsinfo.mAdType) || "V".equals(mCurAdsinfo.mAdType))) {
			SelfLog.show(TAG, "mAdType is error :" + mCurAdsinfo.mAdType);
			returnError(UiConstant.ADSDK_UI_ERROR_TYPE);
			return;
		}

		// 加载首帧图片
		MaterialLoadTool.loadImgLocal(mCurAdsinfo.exImageUrl, mViewFirst, null, new MaterialLoadTool.LoadToolListener() {
			@Override
			public void onFailed(String exitCode) {
				// 首帧图片加载失败也继续走
				SelfLog.show(TAG, "loadEximg is fail :");
				post(() -> loadVideo());
			}

			// onAdLoadExtra fires only when the first frame actually loaded; after that the video
			// load goes ahead as on failure.
			@Override
			public void onSuccess() {
				SelfLog.show(TAG, "loadEximg is onSuccess :");
				post(() -> {
					if (mAdViewListener != null) {
						mAdViewListener.onAdLoadExtra();
					}
					loadVideo();
				});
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
	 * The player view is created on the UI thread and returned at once; its listener reports the
	 * load, progress and end later.
	 */
	private void loadVideo() {
		post(() -> {
			View view = MaterialLoadTool.loadAdsInfo(mContext, mCurAdsinfo, new MaterialLoadTool.LoadToolListener() {
				@Override
				public void onFailed(String exitCode) {
					SelfLog.show(TAG, "loadVideo is onFailed :" + exitCode);
					UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, false, exitCode, null, null);
					returnError(UiConstant.ADSDK_UI_ERROR_VIEW);
				}

				@Override
				public void onSuccess() {
					SelfLog.show(TAG, "loadVideo is onSuccess :");
					// A release before playback was ready makes this callback do nothing, so no
					// render or view count is sent for a closed ad.
					if (mIsRelease) {
						return;
					}
					refreshAdView();
					// Here render and view counts are sent as soon as the video is ready, unlike
					// the image view where the caller triggers them.
					UisdkBiUtil.getInstance(mContext).reportUIRender(mCurAdsinfo, true, "", null, null);
					AdMaterialManager.getInstance(mContext).uploadPV(mCurAdsinfo);
					returnLoader();
				}

				@Override
				public void onCompletion() {
					SelfLog.show(TAG, "loadVideo is onCompletion :");
					// The end of playback closes the ad through returnClosed; releaseAd reads this
					// flag to choose the duration it reports.
					mIsCompletion = true;
					returnClosed();
				}

				@Override
				public void onTime(int time) {
					// Each progress tick is forwarded with its time value to AdMaterialManager.
					AdMaterialManager.getInstance(mContext).uploadTm(time, mCurAdsinfo, null);
				}
			});

			// A null result or any view type other than ELiveVideoView counts as a view error, and
			// nothing is added to the layout.
			if (view instanceof ELiveVideoView) {
				mViewAd = (ELiveVideoView) view;
				mLayoutAd.addView(mViewAd, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				// Playback always starts muted.
				mViewAd.setVolumeMute(true);
			} else {
				SelfLog.show(TAG, "AdView is null :");
				returnError(UiConstant.ADSDK_UI_ERROR_VIEW);
			}
		});
	}

	private void refreshAdView() {
		post(() -> {
			mViewOkTip.setVisibility(super.isCanClick() ? VISIBLE : GONE);
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.adsdk_ui_artvideo_fade_out);
			if (animation != null) {
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Hiding the first frame once the fade ends keeps it out of sight after
						// the animation has run.
						post(() -> mViewFirst.setVisibility(GONE));
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				mViewFirst.startAnimation(animation);
			}
		});

		mViewQrcodeimg.post(() -> {
			if (mViewQrcodeimg.getDrawingCache() != null) {
				mViewQrcodeimg.getDrawingCache().recycle();
				mViewQrcodeimg.setImageBitmap(null);
			}
		});
		// 如果不是动态二维码直接隐藏
		if (mCurAdsinfo == null || mCurAdsinfo.isQRCodeDynamic != 1) {
			// Here only an isQRCodeDynamic value of 1 shows the code; every other value hides the
			// area.
			mViewQrcodeimg.post(() -> mViewLayoutQrcode.setVisibility(View.GONE));
		} else {
			// The bitmap is built off the UI thread and applied through a post on the QR view.
			ADExecutorPool.instance().execute(() -> {
				Bitmap mQrCode = QrCodeGenerator.createQrCode(mCurAdsinfo.dynamicQRCode);
				if (mQrCode != null) {
					mViewQrcodeimg.post(() -> {
						mViewQrcodeimg.setImageBitmap(mQrCode);
						// Title and subtitle are set as they come, without an empty check, and the
						// area is shown even when they are empty.
						mViewQrcodetitle.setText(mCurAdsinfo.preTitle);
						mViewQrcodeinfo.setText(mCurAdsinfo.preSubtitle);
						mViewLayoutQrcode.setVisibility(VISIBLE);
					});
				} else {
					mViewQrcodeimg.post(() -> mViewLayoutQrcode.setVisibility(View.GONE));
				}
			});
		}
	}

	@Override
	protected void releaseAd() {
		SelfLog.show(TAG, "releaseAd");
		if (mIsRelease) {
			return;
		}
		mIsRelease = true;
		if (!mIsImgDialogShow) {
			mAdViewListener = null;
		}
		// No play report is sent unless a player view was actually created.
		if (null != mCurAdsinfo && mViewAd != null) {
			// After completion the configured displayTime is used; otherwise the remaining
			// milliseconds are cast to int and divided by 1000, so a duration of 15000 at position
			// 6000 gives 9.
			int durationRet = mIsCompletion ? mCurAdsinfo.displayTime : (int) (mViewAd.getDuration() - mViewAd.getCurrentPosition()) / 1000;
			UisdkBiUtil.getInstance(mContext).reportPlayPv(mCurAdsinfo, durationRet, "", null, null);
			UisdkBiUtil.getInstance(mContext).reportArtLiftPv(mCurAdsinfo, durationRet);
		}
		post(() -> {
			mViewOkTip.setVisibility(GONE);
			mViewFirst.setVisibility(GONE);
			mViewLayoutQrcode.setVisibility(GONE);
			if (mViewQrcodeimg.getDrawingCache() != null) {
				mViewQrcodeimg.getDrawingCache().recycle();
			}
			// The player is stopped before it is dropped and removed, so playback does not go on
			// after the view is closed.
			if (mViewAd != null) {
				mViewAd.stopPlayback();
				mViewAd = null;
				mLayoutAd.removeAllViews();
			}
		});
		// When no close type was set, a fixed default reason is reported.
		UisdkBiUtil.getInstance(mContext).reportUIClose(mCurAdsinfo, TextUtils.isEmpty(mCloseType) ? "宿主应用主动关闭" : mCloseType, null);
	}
}
