/*
 * Builds and controls an on-screen pin code label inside a full-size RelativeLayout placed over a
 * caller's container. Settings come from saved JSON when present, or otherwise from the session
 * setting with fixed defaults, and are cached in mSetting. The show type in that setting picks the
 * mode: 0 hides the label, 2 keeps it visible, and 1 shows it and queues message 2 on a
 * main-looper handler after pinCodeShowTime. attach must run before setPosition, because only
 * createPinCodeView sets mRootLayout and mPinCodeText. Show, hide and the text setter do nothing
 * until then.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.feature.PinCodeSetting;
import com.hpplay.sdk.sink.pincode.PinCodeInfo;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.util.Utils;

public class PinCodeManager {

    private static final String TAG = "PinCodeManage";
    /**
     * The "what" code of the message show queues in mode 1. PinCodeHandlerCallback receives it on
     * the main looper.
     */
    private final int mShowMessage = 2;
    private Context mContext;
    private RelativeLayout mRootLayout;
    private TextView mPinCodeText;
    private Handler mHandler;
    private PinCodeSetting mSetting;
    private ViewGroup mContainer;

    public PinCodeManager(Context mContext) {
        this.mHandler = new Handler(Looper.getMainLooper(), new PinCodeHandlerCallback(this));
        this.mContext = mContext;
    }

    private GradientDrawable createBackground(final int color) {
        int corner = Utils.getRelativeWidth(15);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(corner);
        return gradientDrawable;
    }


    /**
     * Saved JSON takes priority over the session setting and is cached straight into mSetting.
     * Without it, the session setting, or a new one, gets its point and text size filled only when
     * they are missing or invalid. Colour, show type 0, position 3 and a 15000 ms show time are
     * always overwritten.
     */
    private PinCodeSetting loadSetting() {
        PinCodeSetting setting = Session.getInstance().getPinCodeSetting();
        if(setting==null){
            setting = new PinCodeSetting();
        }
        String saved = DeviceStore.getPinCodeSettingJson();
        if (!TextUtils.isEmpty(saved)) {
            setting = PinCodeSetting.formJson(saved);
            mSetting = setting;
        } else {
            // defaults used when no setting has been saved
            if (setting.point == null || setting.point.length != 2) {
                // A point counts as valid only with exactly two entries, read as two
                // relative-width values (20 and 30 units here).
                setting.point = new int[]{Utils.getRelativeWidth(20), Utils.getRelativeWidth(30)};
            }
            if (setting.contentTextSize <= 0) {
                setting.contentTextSize = Utils.getRelativeWidth(24);
            }
            setting.contentTextColor = Color.WHITE;
            setting.bgColor = Color.parseColor("#1a999999");
            setting.showType = 0;
            setting.pinCodePosition = 3;
            setting.pinCodeShowTime = 15000;
        }
        return setting;
    }

    /**
     * Loads the setting once, then adds a new pin code layout that fills the container. Each call
     * builds a fresh layout and replaces the mRootLayout and mPinCodeText references.
     */
    public void attach(ViewGroup container) {
        this.mContainer = container;
        if (mSetting == null) {
            mSetting = loadSetting();
        }
        RelativeLayout.LayoutParams allMatchLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContainer.addView(createPinCodeView(mSetting.contentTextColor, mSetting.bgColor, mSetting.contentTextSize), allMatchLayout);
    }

    public void hide() {
        if (mPinCodeText != null){
            mPinCodeText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lazily loads the setting like attach does, so callers can read it before the view exists.
     */
    public PinCodeSetting getSetting() {
        if (mSetting == null) {
            mSetting = loadSetting();
        }
        return mSetting;
    }

    /**
     * setShowType(1) passes the stored show time, so the message is queued after that delay.
     */
    public void setShowType(final int showType) {
        applyShowType(showType, getSetting().pinCodeShowTime);
    }

    public void show() {
        if (mPinCodeText != null) {
            mPinCodeText.setVisibility(View.VISIBLE);
            // show type 1: hide again after pinCodeShowTime
            if (mSetting.showType == 1) {
                mHandler.sendEmptyMessageDelayed(mShowMessage, mSetting.pinCodeShowTime);
            }
        }
    }

    /**
     * Non-zero arguments overwrite the cached setting before use. Zero means keep the stored
     * value. attach passes mSetting's own fields, so the values there stay the same.
     */
    private RelativeLayout createPinCodeView(int textColor, final int bgColor, int textSize) {
        if (textSize != 0) {
            mSetting.contentTextSize = textSize;
        }
        if (textColor != 0) {
            mSetting.contentTextColor = textColor;
        }
        if (bgColor != 0) {
            mSetting.bgColor = bgColor;
        }
        mRootLayout = new RelativeLayout(mContext);
        mPinCodeText = new TextView(mContext);
        // pinCode
        mPinCodeText.setId(Utils.generateViewId());
        // The label keeps its default empty text when no PinCodeInfo instance is available.
        PinCodeInfo info = PinCodeInfo.getInstance();
        if (info != null) {
            mPinCodeText.setText("投屏码 " + info.getPinCode());
        }
        mPinCodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSetting.contentTextSize);
        mPinCodeText.setTextColor(mSetting.contentTextColor);
        RelativeLayout.LayoutParams pinCodeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Positions 1 to 6 run clockwise from top-left: 1 top-left, 2 top-centre, 3 top-right, 4
        // bottom-right, 5 bottom-centre, 6 bottom-left. Any other value falls back to top-right,
        // the same as the default position 3.
        switch (mSetting.pinCodePosition) {
            case 1:
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 2:
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                pinCodeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case 3:
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 4:
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 5:
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                pinCodeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case 6:
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            default:
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
        }
        mPinCodeText.setPadding(20, 20, 20, 20);
        Utils.setBackgroundDrawable(mPinCodeText, createBackground(mSetting.bgColor));
        mPinCodeText.setMinWidth(Utils.getRelativeWidth(130));
        mRootLayout.addView(mPinCodeText, pinCodeParams);
        // Runs only after mPinCodeText exists, so the stored show type sets the label's first
        // visibility before the layout is added to the container.
        applyShowType(mSetting.showType, mSetting.pinCodeShowTime);
        return mRootLayout;
    }


    /**
     * Needs attach first, because mRootLayout is dereferenced here. Positions 1 to 6 match
     * createPinCodeView. Any other value leaves the label where it is, and the new position is not
     * written back to mSetting.
     */
    public void setPosition(int location) {
        RelativeLayout.LayoutParams pinCodeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (location) {
            case 1:
                mRootLayout.removeView(mPinCodeText);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mRootLayout.addView(mPinCodeText, pinCodeParams);
                break;
            case 2:
                mRootLayout.removeView(mPinCodeText);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                pinCodeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mRootLayout.addView(mPinCodeText, pinCodeParams);
                break;
            case 3:
                mRootLayout.removeView(mPinCodeText);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mRootLayout.addView(mPinCodeText, pinCodeParams);
                break;
            case 4:
                mRootLayout.removeView(mPinCodeText);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mRootLayout.addView(mPinCodeText, pinCodeParams);
                break;
            case 5:
                mRootLayout.removeView(mPinCodeText);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                pinCodeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mRootLayout.addView(mPinCodeText, pinCodeParams);
                break;
            case 6:
                mRootLayout.removeView(mPinCodeText);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                pinCodeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mRootLayout.addView(mPinCodeText, pinCodeParams);
                break;
        }
    }

    /**
     * Safe to call before attach: it returns early, and the text is then not kept for later.
     */
    public void setPinCodeText(final String pinCode) {
        if (mPinCodeText == null) {
            return;
        }
        mPinCodeText.setText("投屏码  " + pinCode);
    }

    public View getView() {
        return mRootLayout;
    }

    /**
     * Show type 1 goes through showForDuration, which stores the given time as the new
     * pinCodeShowTime. Any value other than 0, 1 or 2 changes nothing.
     */
    private void applyShowType(final int showType, final long pinCodeShowTime) {
        switch (showType) {
            case 0:
                mSetting.showType = 0;
                hide();
                break;
            case 2:
                mSetting.showType = 2;
                show();
                break;
            case 1:
                showForDuration(pinCodeShowTime);
                break;
        }
    }

    /**
     * Switches between always-visible mode 2 and hidden mode 0. A delayed message already queued
     * by mode 1 is not removed here.
     */
    public void setVisibleFlag(final boolean visibleFlag) {
        if (visibleFlag) {
            mSetting.showType = 2;
            show();
        } else {
            mSetting.showType = 0;
            hide();
        }
    }

    private void showForDuration(final long pinCodeShowTime) {
        mSetting.showType = 1;
        mSetting.pinCodeShowTime = pinCodeShowTime;
        show();
    }
}
