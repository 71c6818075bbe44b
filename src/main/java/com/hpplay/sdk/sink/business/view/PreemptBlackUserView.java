/*
 * Builds a hidden notice button, shown at the bottom centre, that names a previously connected
 * device and gives the user a hint. bindDevice picks a display name for a given PreemptBean. show
 * rebuilds the button, gives it focus and a click listener, and sets its text from
 * PreemptManager's last device name. The name goes into a spannable sentence made from four
 * resource strings, with two parts highlighted. onKeyEvent consumes a back key only to collapse an
 * expanded device manager.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.preempt.PreemptManager;
import com.hpplay.sdk.sink.preempt.PreemptSaver;
import com.hpplay.sdk.sink.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.preempt.bean.PreemptDeviceInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

public class PreemptBlackUserView extends RelativeLayout {
    private final String TAG = "PT_BlackUserLayout";
    Button mButton;
    Context mContext;
    PreemptDeviceManagerView mDeviceManagerView;
    PreemptBean mDevice;

    public PreemptBlackUserView(Context context) {
        this(context, null);

    }

    public PreemptBlackUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreemptBlackUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The button is configured here but added only in show, and the whole view starts GONE until
     * show runs.
     */
    private void initViews() {
        mContext = getContext();

        mButton = new Button(mContext);
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(30));
        mButton.setTextColor(Color.WHITE);
        mButton.setPadding(Utils.getRelativeWidth(41), Utils.getRelativeWidth(28), Utils.getRelativeWidth(41), Utils.getRelativeWidth(30));
        mButton.setBackgroundColor(Color.TRANSPARENT);
        mButton.setTextColor(Color.WHITE);
        mButton.setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Prefers the saved record for this device over the bean itself. The name falls back from
     * alias to deviceName to userName to deviceId, taking the first one that is not empty.
     */
    public void bindDevice(PreemptBean deviceInfo) {
        mDevice = deviceInfo;
        PreemptDeviceInfo info = PreemptSaver.getInstance(mContext).getSavedDevice(deviceInfo);
        if (info == null) {
            info = deviceInfo;
        }

        if (info != null) {
            String name = info.alias;
            if (TextUtils.isEmpty(name)) {
                name = info.deviceName;
            }
            if (TextUtils.isEmpty(name)) {
                name = info.userName;
            }
            if (TextUtils.isEmpty(name)) {
                name = info.deviceId;
            }
            setHintText(name);
        }
    }

    /**
     * An empty name leaves the button text unchanged. The name is wrapped in parentheses unless it
     * already starts with "(".
     */
    private void setHintText(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (!name.startsWith("(")) {
                name = "(" + name + ")";
            }
            if (mButton != null) {
                String lastDevice = Resource.getString("has_device");
                String tryConnected = Resource.getString("black_try_connect");
                String enterMeeting = Resource.getString("black_enter");
                String checkBlackDetail = Resource.getString("checkdetail");
                SpannableString spannableString = new SpannableString(lastDevice + name + tryConnected + enterMeeting + checkBlackDetail);
                // Span offsets follow the order the strings are joined. If lastDevice has 5
                // characters and the name is "(TV)", the name span covers 5 to 9. The second
                // colour span covers enterMeeting, which starts right after tryConnected.
                spannableString.setSpan(new CustomVerticalCenterSpan(Utils.getRelativeWidth(20), Color.parseColor("#f6a623")), lastDevice.length(), lastDevice.length() + name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f6a623")), lastDevice.length() + name.length() + tryConnected.length(), lastDevice.length() + name.length() + tryConnected.length() + enterMeeting.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mButton.setText(spannableString);
            }
        }

    }

    /**
     * @return true 表示被消费
     */
    public boolean onKeyEvent(KeyEvent event) {
        // Consumes only an ACTION_UP back key while the manager is visible and expanded. Every
        // other event returns false, so the caller handles it.
        if (mDeviceManagerView != null && mDeviceManagerView.getVisibility() == VISIBLE) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (mDeviceManagerView.getMode() == PreemptDeviceManagerView.MODE_EXPANDED) {
                    mDeviceManagerView.toggleMode();
                    return true;
                }
            }
        }
        return false;
    }

    public void show() {
        SinkLog.i(TAG, "show");
        // Clearing first keeps repeated show calls from adding the button twice. A new click
        // listener replaces the old one each time.
        removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = Utils.getRelativeWidth(61);
        addView(mButton, params);
        Utils.setBackgroundDrawable(mButton, Resource.getDrawable("black_user_bg"));
        mButton.requestFocus();
        mButton.setOnClickListener(new BlackUserClickListener(this));
        // This text replaces any name set by bindDevice, since show always takes the last device
        // name from PreemptManager.
        String name = PreemptManager.getInstance(mContext).getLastDeviceName();
        setHintText(name);
        setVisibility(VISIBLE);
    }
}
