/*
 * Full-screen or third-of-screen picture ad with an optional countdown badge and tip label. show
 * builds the views through initViews, then updateAD loads effectiveBean.sourceUrl into the image
 * with PicLoadCallback; onShowSuccess starts the timer, reports start and reveals the badge layer.
 * When no plain ad label is shown, updateCountdown reschedules countdownRunnable every interval,
 * refreshing the badge and skip tip until remaining reaches zero and endAD reports the played
 * seconds. release ends a started ad, stops the ticks and drops the listener.
 */
package com.hpplay.sdk.sink.business.ads.controller.pic;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;

public class PicADController extends BaseADController {
	protected String logTag = "AD_PicADController";
	private final int interval = 1000; // 计时频率  // ms

	Context context;

	private RelativeLayout adLayout;
	private TextView countdownView;

	ImageView imageView;
	private TextView tipView;

	/**
	 * Counts down by interval from effectiveBean.duration; updateCountdown ends the ad once a call
	 * sees it at or below 0.
	 */
	protected int remaining = 0; // ms

	protected long startTime = -1;

	private boolean isStarted = false;
	private boolean isEnded = false;
	private boolean visible = true;

	public PicADController(Context context) {
		super(context);
		this.context = context;
	}

	private boolean skippable = false;

	/**
	 * Builds badge text from the countdown plus, when skipTime is positive, a skip part; elapsed
	 * ms is getDuration minus remaining and skipTime is in seconds. With duration 10000 and
	 * skipTime 3, remaining 9000 gives 1000 ms elapsed and a wait of 2 seconds through the "ts"
	 * resource; at remaining 7000 the wait is over, skippable turns true and only skipText follows
	 * the separator.
	 */
	protected void updateSkipTip(String countdown) {
		SinkLog.i(logTag, "updateSkipTip " + skippable + " duration:" + getDuration() + " left:" + remaining + " skip:" + effectiveBean.skipTime);
		String skipTip = "";
		if (effectiveBean.skipTime > 0) {
			int passed = getDuration() - remaining;
			String str = effectiveBean.skipText;
			if (passed >= effectiveBean.skipTime * 1000) {
				skippable = true;

				if (!TextUtils.isEmpty(str)) {
					skipTip = " " + spaceStr + " " + str;
				}
			} else {
				if (!TextUtils.isEmpty(str)) {
					StringBuilder tsTip = new StringBuilder();
					tsTip.append(" ").append(spaceStr).append(" ");
					String currentSecond = Resource.getString("ts");
					// The wait is rounded to whole seconds but never shown below 1.
					currentSecond = currentSecond.replace("__TS__", "" + Math.max(1, Math.round((effectiveBean.skipTime * 1000 - passed) / 1000.00f)));
					tsTip.append(currentSecond);
					tsTip.append(str);
					skipTip = tsTip.toString();
				}
			}
		}

		if (countdownView != null) {
			String content = countdown + skipTip;
			// Text after the separator gets a second colour; if setting the spans throws, the
			// plain text is shown instead.
			if (content.contains(spaceStr)) {
				try {
					int index = content.indexOf(spaceStr);
					SpannableString ss = new SpannableString(content);
					ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length() - index + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ss.setSpan(new ForegroundColorSpan(Color.parseColor("#efd43c")), index + 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					countdownView.setText(ss);
				} catch (Exception e) {
					SinkLog.w(logTag, e);
					countdownView.setText(content);
				}
			} else {
				countdownView.setText(content);
			}
		}
	}

	/**
	 * Sends the end once, with the time since onShowSuccess or the last patch rounded to whole
	 * seconds, so 4500 ms gives 5; -1 is sent when the ad never started.
	 */
	private void endAD() {
		if (isEnded) {
			return;
		}

		if (listener != null) {
			SinkLog.i(logTag, "makeADEnd");
			isEnded = true;
			if (startTime > 0) {
				long duration = System.currentTimeMillis() - startTime;
				listener.onADEnd(this, (int) Math.round(duration / 1000.0));
				startTime = -1;
			} else {
				listener.onADEnd(this, -1);
			}
		}
	}

	private void notifyStart() {
		SinkLog.i(logTag, "makeStart");
		if (listener != null) {
			listener.onADStart(this);
		}
	}

	final void notifyError() {
		SinkLog.i(logTag, "makeError");
		if (listener != null) {
			listener.onADError(this, "208005");
		}
		endAD();
	}

	/**
	 * One countdown tick: ends the ad at 0, otherwise refreshes the badge, takes one interval off
	 * and posts countdownRunnable again. Calls starting from remaining 3000 show 3, 2 and 1, and
	 * the fourth call ends the ad.
	 */
	protected void updateCountdown() {
		SinkLog.i(logTag, "updateCountDown " + remaining);
		if (remaining <= 0) {
			endAD();
			return;
		}

		if (!effectiveBean.showAdLabel && countdownView != null) {
			String adStr = Resource.getString("ad");
			if (TextUtils.isEmpty(adStr)) {
				SinkLog.w(logTag, "updateCountdown get ad string failed");
				adStr = "广告";
			}

			// Rounded to whole seconds with 0 shown as 1, so a remaining 400 ms still reads 1.
			int current = (int) Math.round(remaining / 1000.0);
			current = current == 0 ? 1 : current;
			updateSkipTip(adStr + " " + current);
		}
		remaining = remaining - interval;
		handler.postDelayed(countdownRunnable, interval);
	}

	protected int getDuration() {
		SinkLog.i(logTag, "getDuration " + effectiveBean.duration);
		return effectiveBean.duration;
	}

	/**
	 * Sends the time since startTime in truncated whole seconds, then restarts startTime so the
	 * next patch or end counts from here; -1 if the ad has not started.
	 */
	protected void notifyPatch() {
		SinkLog.i(logTag, "makePatch");
		if (listener != null) {
			if (startTime > 0) {
				long duration = System.currentTimeMillis() - startTime;
				listener.onADPatch(this, (int) duration / 1000);
				startTime = System.currentTimeMillis();
			} else {
				listener.onADPatch(this, -1);
			}
		}
	}

	private Runnable countdownRunnable = new CountdownRunnable(this);

	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The countdown is posted only for the first picture and only when no plain ad label is shown;
	 * the badge layer stays hidden after setVisible(false).
	 */
	final void onShowSuccess(boolean isSecondAD) {
		SinkLog.i(logTag, "showAD onSuccess");
		if (!isSecondAD && handler != null && !effectiveBean.showAdLabel) {
			handler.post(countdownRunnable);
		}
		startTime = System.currentTimeMillis();
		notifyStart();
		if (visible) {
			adLayout.setVisibility(VISIBLE);
		}
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public int getADType() {
		return effectiveBean.adType;
	}

	@Override
	public boolean canSkip() {
		return skippable;
	}

	/**
	 * Needs initViews to have run, which show does first, since it loads into imageView; it clears
	 * isEnded so the ad can end again and passes isSecondAD on to PicLoadCallback.
	 */
	public void updateAD(boolean isSecondAD) {
		isStarted = true;
		isEnded = false;
		if (listener != null) {
			listener.onADPrepare(this);
		}

		remaining = effectiveBean.duration;

		SinkLog.i(logTag, "updateAD countdown: " + remaining);
		SinkLog.i(logTag, "updateAD mEffectiveBean.sourceUrl: " + effectiveBean.sourceUrl);
		ImageLoader.with(context).load(effectiveBean.sourceUrl).setDefaults().build().into(imageView, new PicLoadCallback(this, isSecondAD));
	}

	@Override
	public void show() {
		initViews();
		updateAD(false);
	}

	/**
	 * Ends only an ad that updateAD started and cancels pending ticks; listener is cleared last so
	 * the end event still reaches it.
	 */
	@Override
	public void release() {
		SinkLog.i(logTag, "release");
		if (isStarted) {
			endAD();
		}
		if (handler != null) {
			handler.removeCallbacks(countdownRunnable);
			handler = null;
		}
		listener = null;
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		if (imageView != null) {
			imageView.setScaleType(scaleType);
		}
	}

	private void initViews() {
		SinkLog.i(logTag, "init");
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int width = Utils.SCREEN_WIDTH;
		int height = Utils.SCREEN_HEIGHT;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

		// Type 1001 uses a third of the screen each way, placed in a 3 by 3 grid cell by position
		// counted row by row: position 5 gives top SCREEN_HEIGHT/3 and left SCREEN_WIDTH/3,
		// position 9 two thirds for both.
		if (effectiveBean.adType == 1001) { // 三分之一屏幕大小的方块广告，按位置计算边距
			width = (int)((float)Utils.SCREEN_WIDTH/3);
			height = (int)((float)Utils.SCREEN_HEIGHT/3);
			layoutParams.width = width;
			layoutParams.height = height;
			float ceilTopPos = (float) Math.ceil(effectiveBean.position / 3.0f) - 1;
			int top = (int) (ceilTopPos * Utils.SCREEN_HEIGHT / 3.0);
			int left = (int) (((effectiveBean.position - 1) % 3) * Utils.SCREEN_WIDTH / 3.0);
			SinkLog.i(logTag, "createADController top: " + top + "  left: " + left);
			layoutParams.leftMargin = left;
			layoutParams.topMargin = top;
		}
		addView(imageView, layoutParams);

		adLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(adLayout, adLayoutParams);

		// 角标的文案和样式区分
		// 展示广告文案的，角标文案为"广告"(无跳过逻辑)
		RelativeLayout.LayoutParams countdownParams = null;
		// With showAdLabel the badge is a fixed ad label at top right and no countdown is written
		// to it; type 1000 gets a rounded countdown box; any other type gets no badge, so
		// updateCountdown has nothing to update.
		if (effectiveBean.showAdLabel) {
			countdownView = createPlainTextView(context);
			countdownView.setPadding(Utils.getRelativeWidth(37), Utils.getRelativeWidth(10), Utils.getRelativeWidth(37), Utils.getRelativeWidth(10));
			String adStr = Resource.getString("ad");
			if (TextUtils.isEmpty(adStr)) {
				SinkLog.w(logTag, "updateCountdown get ad string failed");
				adStr = "广告";
			}
			countdownView.setText(adStr);
			countdownParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			countdownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else if (effectiveBean.adType == 1000) {
			countdownView = createBgTextView(context);
			countdownParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRelativeWidth(70));
			countdownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			countdownParams.topMargin = countdownParams.rightMargin = Utils.getRelativeWidth(30);
			countdownView.setPadding(Utils.getRelativeWidth(20), 0, Utils.getRelativeWidth(20), 0);
		}
		if (countdownView != null && countdownParams != null) {
			adLayout.addView(countdownView, countdownParams);
		}

		tipView = createBgTextView(context);
		RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRelativeWidth(65));
		tipParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tipView.setPadding(Utils.getRelativeWidth(37), Utils.getRelativeWidth(0), Utils.getRelativeWidth(37), Utils.getRelativeWidth(0));

		tipParams.topMargin = Utils.getRelativeWidth(35);
		tipParams.leftMargin = Utils.getRelativeWidth(35);
		adLayout.addView(tipView, tipParams);
		tipView.setVisibility(INVISIBLE);

		// The tip label is always added but only shown when tipText is set.
		if (effectiveBean != null && !TextUtils.isEmpty(effectiveBean.tipText)) {
			tipView.setVisibility(VISIBLE);
			tipView.setText(effectiveBean.tipText);
		}
		// The whole badge layer stays hidden until onShowSuccess reveals it.
		adLayout.setVisibility(GONE);
	}
}
