/*
 * Abstract base for ad views, itself a RelativeLayout, holding the ad config (effectiveBean), the
 * event listener and the reported ADItem that subclasses share while they build views and fire
 * listener events. Subclasses must supply canSkip and getADType and usually override show and
 * release, whose base versions only log or do nothing; two helpers build the white-text badges
 * that subclasses reuse.
 */
package com.hpplay.sdk.sink.business.ads.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.ads.AdEventListener;
import com.hpplay.sdk.sink.business.ads.model.ADItem;
import com.hpplay.sdk.sink.business.ads.model.AdConfig;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Utils;

public abstract class BaseADController extends RelativeLayout {
	private final String logTag = "AD_BaseADController";
	/**
	 * Separator placed between countdown text and skip text; PicADController looks for it to
	 * colour the two parts differently.
	 */
	protected final String spaceStr = "|";
	protected AdEventListener listener;
	public AdConfig effectiveBean;
	private ADItem adItem;

	public BaseADController(Context context) {
		super(context);
	}

	abstract public boolean canSkip();

	public void setEffectiveBean(AdConfig bean) {
		effectiveBean = bean;
	}

	protected TextView createPlainTextView(Context context) {
		TextView countdownView = new TextView(context);
		countdownView.setGravity(Gravity.CENTER);
		countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(30));
		countdownView.setTextColor(Color.WHITE);
		countdownView.setBackgroundColor(Color.parseColor("#66000000"));
		return countdownView;
	}

	public void release() {
		SinkLog.i(logTag, "release");
	}

	public void show() {

	}

	/** The ad shown, as the reports describe it. */
	public ADItem getADItem() {
		// Returns the stored item, or a new empty ADItem when none was set, and stamps
		// positionType from the config onto it; the stored item itself is changed, so it keeps the
		// position of the config in effect at the last call.
		ADItem item = adItem != null ? adItem : new ADItem();
		if (effectiveBean != null) {
			item.positionType = effectiveBean.position;
		}
		return item;
	}

	public void setADItem(ADItem item) {
		adItem = item;
	}

	public AdConfig getEffectiveBean() {
		return effectiveBean;
	}

	public void setListener(AdEventListener listener) {
		this.listener = listener;
	}

	abstract public int getADType();

	protected TextView createBgTextView(Context context) {
		TextView countdownView = new TextView(context);
		countdownView.setGravity(Gravity.CENTER);
		countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(30));
		countdownView.setTextColor(Color.WHITE);
		Drawable countdownDrawable = DrawableUtils.createRoundRectDrawable(Utils.getRelativeWidth(8), Color.parseColor("#66000000"));
		Utils.setBackgroundDrawable(countdownView, countdownDrawable);
		return countdownView;
	}
}
