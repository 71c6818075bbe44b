/*
 * Shows a QR-code ad as a small overlay anchored at one of nine positions on this layout. show
 * clears the ended flag, reports prepare and calls buildLayout, which picks one of three layouts
 * from the config's style and sourceUrl, starts an image load for the two image-backed ones, and
 * then runs BuildLayoutTask on AsyncManager with AddLayoutCallback holding the finished layout and
 * its params. notifyStart records startTime, which endAD turns into played seconds, and endAD
 * reports at most once per show. release ends a showing ad, recycles qrBitmap and cancels any
 * pending timeoutRunnable.
 */
package com.hpplay.sdk.sink.business.ads.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;

public class QRADController extends BaseADController {
	private final String logTag = "AD_QRADController";
	private Context context;
	Bitmap qrBitmap;
	ImageView qrView;
	TextView titleView;
	/**
	 * -1 until notifyStart runs; endAD reports -1 instead of a duration while this is not
	 * positive, and resets it after reporting.
	 */
	private long startTime = -1;

	private boolean isShowing = false;
	private boolean isEnded = false;
	/**
	 * Edge margins for the anchored layout; style 1 replaces all four through setMargins before
	 * buildLayout copies them.
	 */
	private int leftMargin = Utils.getRelativeWidth(66);
	private int rightMargin = Utils.getRelativeWidth(66);
	private int topMargin = Utils.getRelativeWidth(66);
	private int bottomMargin = Utils.getRelativeWidth(146);

	public QRADController(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Reports the end once: with a listener it sets isEnded and sends the played time rounded to
	 * whole seconds, so 2600 ms since notifyStart gives 3; without a listener nothing is sent and
	 * isEnded stays false.
	 */
	final void endAD() {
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

	Runnable timeoutRunnable = new EndADRunnable(this);

	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Style 1 card: a 585 by 226 box with the config image as background, an optional title at
	 * bottom left and a QR view centred vertically at left, both added invisible.
	 */
	private void createTitleQRView(LinearLayout layout) {
		SinkLog.i(logTag, "createBgTitleQRView");
		RelativeLayout bgLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(Utils.getRelativeWidth(585), Utils.getRelativeWidth(226));
		layout.addView(bgLayout, bgLayoutParams);

		ImageView bgImageView = new ImageView(context);
		bgImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		bgLayout.addView(bgImageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		if (effectiveBean != null && !TextUtils.isEmpty(effectiveBean.title)) {
			String title = effectiveBean.title;
			// Titles are cut to their first 13 characters, so a 20-character title keeps
			// characters 0 to 12.
			if (title.length() > 13) {
				title = title.substring(0, 13);
			}

			titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextColor(Color.WHITE);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(26));
			titleView.setIncludeFontPadding(false);

			RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT); // 设置水平居左
			adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); // 设置垂直居下
			adLayoutParams.bottomMargin = Utils.getRelativeWidth(19); // 底部边距
			adLayoutParams.leftMargin = Utils.getRelativeWidth(226); // 左边边距

			bgLayout.addView(titleView, adLayoutParams);
			titleView.setVisibility(INVISIBLE);
		}

		qrView = new ImageView(context);

		RelativeLayout.LayoutParams qrLayoutParams = new RelativeLayout.LayoutParams(Utils.getRelativeWidth(188), Utils.getRelativeWidth(188));
		qrLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL); // 设置垂直居中
		qrLayoutParams.leftMargin = Utils.getRelativeWidth(20); // 左边边距

		bgLayout.addView(qrView, qrLayoutParams);
		qrView.setVisibility(INVISIBLE);

		String imageUrl = effectiveBean.sourceUrl;

		ImageLoader.with(context).load(imageUrl).setDefaults().build().into(bgImageView, new TitleLoadCallback(this));
	}


	/**
	 * Does nothing when no config is set, so show then only reports prepare.
	 */
	private void buildLayout() {
		if (effectiveBean != null) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Style 1 must shrink the margins before the switch below copies them into
			// layoutParams; moved after it, the defaults would apply.
			if (effectiveBean.style == 1) {
				setMargins(Utils.getRelativeWidth(40), Utils.getRelativeWidth(30), Utils.getRelativeWidth(40), Utils.getRelativeWidth(30));
			}
			// Positions form a 3 by 3 grid read row by row: 2 is top centre, 6 middle right, 9
			// bottom right; only margins on edges the layout touches are set, and 5 uses none.
			switch (effectiveBean.position) {
				case 2: // 上中
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					layoutParams.topMargin = topMargin;
					break;
				case 3: // 上右
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					layoutParams.rightMargin = rightMargin;
					layoutParams.topMargin = topMargin;
					break;
				case 4: // 中左
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					layoutParams.leftMargin = leftMargin;
					break;
				case 5: // 中中
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					break;
				case 6: // 中右
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					layoutParams.rightMargin = rightMargin;
					break;
				case 7: // 下左
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutParams.leftMargin = leftMargin;
					layoutParams.bottomMargin = bottomMargin;
					break;
				case 8: // 下中
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutParams.bottomMargin = bottomMargin;
					break;
				case 9: // 下右
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutParams.rightMargin = rightMargin;
					layoutParams.bottomMargin = bottomMargin;
					break;
				// Position 1 and any value outside 2 to 9, including 0 or negatives, fall back to
				// top left.
				case 1: // 左上
				default:
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					layoutParams.leftMargin = leftMargin;
					layoutParams.topMargin = topMargin;
					break;
			}

			// Style 1 gets the title card; otherwise an empty sourceUrl gives the padded text
			// layout with no background image, and a set sourceUrl gives the image-backed QR card.
			if (effectiveBean.style == 1) {
				createTitleQRView(layout);
			} else {
				if (TextUtils.isEmpty(effectiveBean.sourceUrl)) {
					createTextQRView(layout);
				} else {
					createQRView(layout);
				}
			}

			// The built layout is not added here; it and its params go to AddLayoutCallback, which
			// receives the result of BuildLayoutTask run through AsyncManager.
			BuildLayoutTask layoutTask = new BuildLayoutTask(this);
			AsyncManager.getInstance().exeCallable(layoutTask, new AddLayoutCallback(this, layout, layoutParams));
		}
	}

	/**
	 * Sets startTime before telling the listener, so the duration endAD reports counts from this
	 * call.
	 */
	final void notifyStart() {
		SinkLog.i(logTag, "makeStart");
		startTime = System.currentTimeMillis();
		if (listener != null) {
			listener.onADStart(this);
		}
	}

	/**
	 * An error is always followed by endAD, so a listener sees onADError and then onADEnd, the
	 * latter with -1 when notifyStart never ran.
	 */
	final void notifyError() {
		SinkLog.i(logTag, "makeError");
		if (listener != null) {
			listener.onADError(this, "208011");
		}
		endAD();
	}

	/**
	 * Clearing isEnded lets an ended controller be shown and ended again; isShowing is what
	 * release checks before ending.
	 */
	@Override
	public void show() {
		super.show();
		SinkLog.i(logTag, "showAD ");
		isShowing = true;
		isEnded = false;
		if (listener != null) {
			listener.onADPrepare(this);
		}
		buildLayout();
	}

	@Override
	public int getADType() {
		return effectiveBean.adType;
	}

	/**
	 * Only a controller that was shown gets an end event here; the handler is dropped after its
	 * callbacks are removed, while listener is kept.
	 */
	@Override
	public void release() {
		SinkLog.i(logTag, "release");
		if (isShowing) {
			endAD();
		}
		if (qrBitmap != null) {
			qrBitmap.recycle();
			qrBitmap = null;
		}
		if (handler != null) {
			handler.removeCallbacks(timeoutRunnable);
			handler = null;
		}
	}


	@Override
	public boolean canSkip() {
		return false;
	}

	public void setMargins(int left, int top, int right, int bottom) {
		leftMargin = left;
		topMargin = top;
		rightMargin = right;
		bottomMargin = bottom;
	}

	/**
	 * Layout used when there is no background image: the container gets padding 22 and a rounded
	 * background, and a 190 square QR view is stacked with the title.
	 */
	private void createTextQRView(LinearLayout layout) {
		int padding = Utils.getRelativeWidth(22);
		layout.setPadding(padding, padding, padding, padding);
		Drawable bgDrawable = DrawableUtils.createRoundRectDrawable(Utils.getRelativeWidth(10), Color.parseColor("#80464646"));
		Utils.setBackgroundDrawable(layout, bgDrawable);
		// A title is built only when text is set and titlePosition is 2 or 8; any other position
		// shows the QR view alone.
		if (!TextUtils.isEmpty(effectiveBean.title) && (effectiveBean.titlePosition == 2 || effectiveBean.titlePosition == 8)) {
			titleView = new TextView(context);
			titleView.setText(effectiveBean.title);
			titleView.setTextColor(Color.parseColor("#ffffff"));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(20));
			titleView.setIncludeFontPadding(false);
		}
		qrView = new ImageView(context);
		qrView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.getRelativeWidth(190), Utils.getRelativeWidth(190));
		if (titleView != null) {
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// 2 puts the title above the QR view and 8 below it, with a gap of 7 above whichever
			// is lower.
			if (effectiveBean.titlePosition == 2) { //title在上
				layout.addView(titleView, titleParams);
				layoutParams.topMargin = Utils.getRelativeWidth(7);
				layout.addView(qrView, layoutParams);
			} else if (effectiveBean.titlePosition == 8) { //title在下
				layout.addView(qrView, layoutParams);
				titleParams.topMargin = Utils.getRelativeWidth(7);
				layout.addView(titleView, titleParams);
			}
		} else {
			layout.addView(qrView, layoutParams);
		}
	}

	/**
	 * Default image layout: a 244 by 330 box with the config image as background and a 156 square
	 * QR view centred along its bottom edge, 17 above it; the QR view starts invisible and the
	 * load result goes to QRLoadCallback.
	 */
	private void createQRView(LinearLayout layout) {
		SinkLog.i(logTag, "createBgQRView");
		RelativeLayout bgLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(Utils.getRelativeWidth(244), Utils.getRelativeWidth(330));
		layout.addView(bgLayout, bgLayoutParams);

		ImageView bgImageView = new ImageView(context);
		bgImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		bgLayout.addView(bgImageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		qrView = new ImageView(context);

		RelativeLayout.LayoutParams qrLayoutParams = new RelativeLayout.LayoutParams(Utils.getRelativeWidth(156), Utils.getRelativeWidth(156));
		qrLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); // 底部对齐
		qrLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); // 水平居中
		qrLayoutParams.bottomMargin = Utils.getRelativeWidth(17); // 底部边距

		bgLayout.addView(qrView, qrLayoutParams);

		qrView.setVisibility(INVISIBLE);
		ImageLoader.with(context).load(effectiveBean.sourceUrl).setDefaults().build().into(bgImageView, new QRLoadCallback(this));
	}
}
