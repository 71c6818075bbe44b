/*
 * Draws the overlay shown above a mirroring session and reacts to what that session reports. The
 * view can hold a pin-code badge, a bottom-right statistics line, an optional scale tip, a monitor
 * overlay and, for USB casting in extended mode, a trial countdown panel with a purchase button. A
 * caller hands it play info through setPlayInfo, periodic counter arrays through computeDecodeRate
 * and lag samples through the two report methods. One Handler carries the delayed messages
 * MSG_TIP_TIMEOUT, MSG_PIN_HIDE and MSG_WEAK_NETWORK, and a CountDownTimer drives the trial
 * countdown. Key presses go through handleKeyEvent, which can open the monitor, feed the scale tip
 * or request USB permission.
 */
package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.TrafficStats;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.business.BusinessController;
import com.hpplay.sdk.sink.business.BusinessEntity;
import com.hpplay.sdk.sink.business.TipActivity;
import com.hpplay.sdk.sink.business.extra.ExtraCastHandler;
import com.hpplay.sdk.sink.business.monitor.MonitorView;
import com.hpplay.sdk.sink.business.monitor.bean.LagLevel;
import com.hpplay.sdk.sink.adapter.PlayerConfig;
import com.hpplay.sdk.sink.business.widget.ToastUtil;
import com.hpplay.sdk.sink.cloud.MirrorStatistics;
import com.hpplay.sdk.sink.custom.ConferenceManager;
import com.hpplay.sdk.sink.custom.hisense.ScaleTipView;
import com.hpplay.sdk.sink.feature.ICastLagCallback;
import com.hpplay.sdk.sink.feature.PinCodeSetting;
import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.pass.bean.StaffBean;
import com.hpplay.sdk.sink.pincode.PinCodeInfo;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.store.StoreConfig;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.user.UserManager;
import com.hpplay.sdk.sink.util.ActivityUtil;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

import java.util.HashMap;

public class MirrorTipView extends RelativeLayout {
    public static final int STATE_NONE = 0;
    public static final int STATE_SHOWING = 1;
    public static final int STATE_HIDDEN = 2;
    public static final int STATE_ERROR = 3;
    private final String TAG = "MirrorTipView";
    Context context;
    private ValueAnimator sizeAnimator;
    private LinearLayout pinCodeLayout;
    private TextView pinCodeView;
    private PinCodeSetting pinCodeSetting;
    private OutParameters playInfo;

    /**
     * Previous cumulative counters from the last computeDecodeRate call: A holds data[0] and B
     * holds data[1], while C holds data[3] and D holds data[2], so each later difference pairs a
     * slot with its own earlier value.
     */
    private long lastValueA = 0;
    private long lastValueB = 0;
    private long lastValueC = 0;
    private long lastValueD = 0;
    /**
     * Makes sure MSG_WEAK_NETWORK is sent at most once for the life of this view, because nothing
     * sets it back to true.
     */
    private boolean firstWeak = true;
    /**
     * Counts consecutive weak samples and goes back to 0 on the first sample that is not weak.
     */
    private int weakCount = 0;
    private int decodeState = 0;
    /**
     * Number of consecutive weak samples needed before the warning is sent.
     */
    private final int weakThreshold = 5;
    /**
     * Minimum gap, in frames per second, between renderFps and expectFps for a sample to count as
     * weak.
     */
    private final int weakSpaceLimit = 10;
    private long lastTotalRxBytes = 0;
    /**
     * -1 means no sample has been taken yet, so the first computeDecodeRate call only records a
     * baseline.
     */
    private long lastSampleTime = -1;

    LinearLayout usbTrialLayout;
    TextView remainTimeView;
    /**
     * Trial time left in milliseconds. -1 means there is none, and both pauseTimer and
     * restartTimer refuse to act until it is positive.
     */
    long remainTime = -1;
    /**
     * Set once by showTrailDialog so the end-of-trial flow runs only one time.
     */
    private boolean trailShown = false;
    /**
     * Trial length used when ExtraCastHandler reports no positive minute count: 3 min = 180000 ms.
     */
    private final long defaultTrailMillis = 3 * 60 * 1000;
    private final int tickMillis = 1000;
    /**
     * Delay before MSG_TIP_TIMEOUT is delivered after the menu is shown.
     */
    private final long hideDelayMillis = 5000;
    /**
     * Delay before MSG_PIN_HIDE is delivered when the pin code is shown without being pinned.
     */
    private final long pinCodeHideDelay = 15 * 1000;
    private CountDownTimer countDownTimer;
    private ScaleTipView scaleTipView;

    private final int MSG_TIP_TIMEOUT = 1;
    private final int MSG_PIN_HIDE = 2;
    private final int MSG_WEAK_NETWORK = 3;
    /**
     * Every delayed message from this view goes through this handler to a MessageCallback built
     * with this view. release sets it to null.
     */
    private Handler messageHandler = new Handler(new MessageCallback(this));

    private boolean fpsVisible=false;
    private TextView fpsView;
    private MonitorView monitorView;
    private String sourceIp;
    /**
     * Set from isDecodeDelayPassSupported each time setPlayInfo runs. It decides whether lag
     * samples are also reported to PassManager.
     */
    private boolean monitorReportEnabled = false;

    public MirrorTipView(Context context) {
        this(context, null);
    }

    public MirrorTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The FPS setting is read once here. computeDecodeRate writes text into fpsView only when
        // this flag is true, whatever showFps or hideFps do to visibility.
        fpsVisible= StoreConfig.isShowFps();
        init(context);
    }

    public void setPlayInfo(OutParameters playInfo) {
        this.playInfo = playInfo;
        // Computed here because the check needs playInfo's channel and uid. If play info changes,
        // setPlayInfo must be called again.
        monitorReportEnabled = isDecodeDelayPassSupported();
    }

    private void init(Context context) {
        SinkLog.i("MirrorTipView", "init");
        this.context = context;

        // The pin badge is considered only in conference type 1 or when running under one specific
        // package name.
        if (1 == Feature.getConferenceType() || "com.hpplay.happyplay.ent".equals(context.getPackageName())) {
            pinCodeSetting = getPinCodeSettingOrDefault();
            // The show type is resolved in order: the setting's own showType, then StoreConfig,
            // then isShow (true gives 2, false gives 0). For example, -1, then -1, with isShow
            // true, gives 2.
            int showType = pinCodeSetting.showType;
            if (showType == -1) {
                showType = StoreConfig.getPinCodeShowType();
            }
            if (showType == -1) {
                if (pinCodeSetting.isShow) {
                    showType = 2;
                } else {
                    showType = 0;
                }
            }
            switch (showType) {
                case 1:
                    buildPinCodeView();
                    // Type 1 shows the badge and schedules MSG_PIN_HIDE after 15 s. Type 2 shows
                    // it with no timer.
                    messageHandler.sendEmptyMessageDelayed(MSG_PIN_HIDE, pinCodeHideDelay);
                    break;

                case 2:
                    buildPinCodeView();
                    break;

                default:
                    SinkLog.i("MirrorTipView", "don't show pincode");
                    break;
            }
        }

        LinearLayout menuLayout = new LinearLayout(this.context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setGravity(Gravity.RIGHT);
        // The grey rounded background behind the statistics text is used only in conference type 1
        // with FPS display turned on.
        if (1 == Feature.getConferenceType() && StoreConfig.isShowFps()) {
            Utils.setBackgroundDrawable(menuLayout, createBackground(Color.parseColor("#696969")));
        }
        LayoutParams menuLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        menuLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        menuLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        menuLayoutParams.rightMargin = Utils.getRelativeWidth(20);
        menuLayoutParams.bottomMargin = Utils.getRelativeWidth(20);
        addView(menuLayout, menuLayoutParams);

        fpsView = new TextView(this.context);
        fpsView.setTextColor(Color.WHITE);
        try {
            // The shadow colour is built from two string parts. parseColor and the size call sit
            // in a try block so a failure only logs and leaves the text unstyled.
            fpsView.setShadowLayer(3, 2, 2, Color.parseColor("#" + "cc" + "000000"));
            fpsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(24));
        } catch (Exception e) {
            SinkLog.w("MirrorTipView", "init mFpsTxt " + e);
        }
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        menuLayout.addView(fpsView, tipParams);

        int rotatePlan = Preference.getInstance().getRotatePlan();
        // The scale tip is created only for player type 5 with rotate plan 2 or 3 and the tip
        // enabled. It starts GONE and is revealed by setDisplay or onConfigChanged.
        if (PlayerConfig.playerType == 5 && (rotatePlan == 3 || rotatePlan == 2) && StoreConfig.isScaleTipEnabled()) {
            scaleTipView = new ScaleTipView(MirrorTipView.this.context);
            scaleTipView.setVisibility(View.GONE);
            addView(scaleTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void updatePinCode(String password) {
        SinkLog.i("MirrorTipView", "updatePinCode:" + password);
        // Does nothing when no badge was built.
        if (pinCodeView != null) {
            pinCodeView.setText(password);
        }
    }

    /**
     * Keeps sourceIp for later lag callbacks even when no badge is attached.
     */
    public void setPinCodeBackground(String sourceIp) {
        this.sourceIp = sourceIp;
        if (pinCodeView != null && pinCodeView.getParent() != null) {
            SinkLog.i("MirrorTipView", "setPinCodeBackgroundBySourceIp:" + sourceIp);
            StaffBean staffBean = PassManager.getInstance().getStaffBean(sourceIp);
            int bgColor;
            // The colour comes from the session setting if one exists. Otherwise it is a
            // translucent dark colour when PassManager has staff info for this IP, and grey when
            // it does not.
            PinCodeSetting pinCodeSetting = Session.getInstance().getPinCodeSetting();
            if (pinCodeSetting == null) {
                if (staffBean != null) {
                    bgColor = Color.parseColor("#66000000");
                } else {
                    bgColor = Color.parseColor("#696969");
                }
            } else {
                bgColor = pinCodeSetting.bgColor;
            }
            // The colour is applied to the badge's parent layout, not the text, so the title and
            // the code share one rounded background.
            Utils.setBackgroundDrawable((View) (pinCodeView.getParent()), createBackground(bgColor));
        }
    }

    /**
     * Returns text only for cloud-mirror play info, in the form "/cpu/usage%/plugin". For example,
     * CPU 5.9, usage 42.6 and plugin 3 give "/05/43%/2". All other protocols give "".
     */
    private String buildStatusText(OutParameters playInfo) {
        if (playInfo != null && playInfo.protocol == Bridge.PROTOCOL_CLOUD_MIRROR) {
            String displayContent;
            int cpu = (int) MirrorStatistics.getInstance().getCpuUsage();
            displayContent = "/" + padNumber(cpu, 2);
            // Adding 0.5 before the int cast rounds to nearest, so 42.6 becomes 43.
            displayContent += "/" + padNumber((int) (MirrorStatistics.getInstance().getUsagePercent() + 0.5), 2) + "%";
            // The plugin is read from the field, not the parameter. Codes 1, 3 and 4 map to 1, 2
            // and 3, and any other code maps to 0.
            int plugin = this.playInfo.plugin;
            switch (plugin) {
                case 1:
                    plugin = 1;
                    break;
                case 3:
                    plugin = 2;
                    break;
                case 4:
                    plugin = 3;
                    break;
                default:
                    plugin = 0;
                    break;
            }
            displayContent += "/" + plugin;
            return displayContent;
        }
        return "";
    }

    private GradientDrawable createBackground(int color) {
        // The corner radius scales with the screen width through getRelativeWidth.
        int roundSize = Utils.getRelativeWidth(15);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(roundSize);
        return gradientDrawable;
    }

    /**
     * Relies on pinCodeSetting having already been filled by getPinCodeSettingOrDefault. It places
     * the badge at the setting's point, given as a left and top margin.
     */
    private void buildPinCodeView() {
        pinCodeLayout = new LinearLayout(context);
        Utils.setBackgroundDrawable(pinCodeLayout, createBackground(pinCodeSetting.bgColor));
        int padding = Utils.getRelativeWidth(18);
        pinCodeLayout.setPadding(padding, 0, padding, 0);
        pinCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams pinCodeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pinCodeLayoutParams.addRule(ALIGN_PARENT_LEFT);
        pinCodeLayoutParams.leftMargin = pinCodeSetting.point[0];
        pinCodeLayoutParams.topMargin = pinCodeSetting.point[1];
        addView(pinCodeLayout, pinCodeLayoutParams);

        // The title label is added only when titleTextSize is positive. When there is no title,
        // the code text has no left margin.
        if (pinCodeSetting.titleTextSize > 0) {
            TextView pinCodeTitle = new TextView(context);
            pinCodeTitle.setText(Resource.getString("pin_code"));
            pinCodeTitle.setTextColor(pinCodeSetting.titleTextColor);
            pinCodeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pinCodeSetting.titleTextSize);
            pinCodeLayout.addView(pinCodeTitle);
        }

        pinCodeView = new TextView(context);
        pinCodeView.setTextColor(pinCodeSetting.contentTextColor);
        pinCodeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pinCodeSetting.contentTextSize);
        LinearLayout.LayoutParams pinCodeTxtParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (pinCodeSetting.titleTextSize > 0) {
            pinCodeTxtParams.leftMargin = Utils.getRelativeWidth(20);
        }
        pinCodeLayout.addView(pinCodeView, pinCodeTxtParams);

        // The first code comes from ConferenceManager in conference type 1, otherwise from
        // PinCodeInfo when running under the specific package. updatePinCode later replaces it.
        if (1 == Feature.getConferenceType()) {
            updatePinCode(ConferenceManager.getInstance().getPinCode());
        } else if ("com.hpplay.happyplay.ent".equals(context.getPackageName())) {
            PinCodeInfo pinCodeUtils = PinCodeInfo.getInstance();
            if (pinCodeUtils != null) {
                updatePinCode(pinCodeUtils.getPinCode());
            }
        }
    }

    /**
     * Returns the session setting, or a new one with a 36-unit title when the session has none. It
     * then fills every zero or invalid field of the returned object with defaults, so
     * buildPinCodeView never sees a missing point, colour or content size.
     */
    private PinCodeSetting getPinCodeSettingOrDefault() {
        PinCodeSetting pinCodeSetting = Session.getInstance().getPinCodeSetting();
        if (pinCodeSetting == null) {
            pinCodeSetting = new PinCodeSetting();
            pinCodeSetting.titleTextSize = Utils.getRelativeWidth(36);
        }
        // point must hold exactly two values, used as left and top margins. Any other length is
        // replaced by (20, 30) relative units.
        if (pinCodeSetting.point == null || pinCodeSetting.point.length != 2) {
            pinCodeSetting.point = new int[]{Utils.getRelativeWidth(20), Utils.getRelativeWidth(30)};
        }
        if (pinCodeSetting.titleTextColor == 0) {
            pinCodeSetting.titleTextColor = Color.parseColor("#b3ffffff");
        }
        if (pinCodeSetting.contentTextSize <= 0) {
            pinCodeSetting.contentTextSize = Utils.getRelativeWidth(48);
        }
        if (pinCodeSetting.contentTextColor == 0) {
            pinCodeSetting.contentTextColor = Color.WHITE;
        }
        if (pinCodeSetting.bgColor == 0) {
            pinCodeSetting.bgColor = Color.parseColor("#696969");
        }
        return pinCodeSetting;
    }

    /**
     * TrafficStats returns received bytes for the whole device since boot, not just this stream.
     */
    private long getTotalRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    /**
     * Left-pads with zeros up to places digits and never truncates: padNumber(7, 2) gives "07" and
     * padNumber(123, 2) gives "123".
     */
    private String padNumber(int value, int places) {
        String text = "" + value;
        while (text.length() < places) {
            text = "0" + text;
        }
        return text;
    }

    /**
     * Builds a bottom-centred panel with a gradient from transparent to black, holding a label,
     * the minute countdown text and a purchase button. It also starts the countdown.
     */
    private void showUsbTrialView() {
        SinkLog.i(TAG, "showUsbTrialView");
        usbTrialLayout = new LinearLayout(context);
        int[] colors = {Color.parseColor("#00000000"), Color.parseColor("#FF000000")};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        usbTrialLayout.setOrientation(LinearLayout.VERTICAL);
        Utils.setBackgroundDrawable(usbTrialLayout, drawable);
        LayoutParams usbTrialLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        usbTrialLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        usbTrialLayoutParams.addRule(CENTER_HORIZONTAL);
        addView(usbTrialLayout, usbTrialLayoutParams);

        LinearLayout trialBottom = new LinearLayout(context);
        trialBottom.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams trialBottomParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        trialBottomParams.bottomMargin = Utils.getRelativeWidth(60);
        usbTrialLayout.addView(trialBottom, trialBottomParams);

        TextView tv_remain_time = new TextView(context);
        tv_remain_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(40));
        tv_remain_time.setTextColor(Color.WHITE);
        tv_remain_time.setText(Resource.getString("remain_ex_time"));
        LinearLayout.LayoutParams remainParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        trialBottom.addView(tv_remain_time, remainParams);

        remainTimeView = new TextView(context);
        remainTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(40));
        remainTimeView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams remainTimeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        remainTimeParams.leftMargin = Utils.getRelativeWidth(3);
        remainTimeParams.bottomMargin = Utils.getRelativeWidth(20);
        trialBottom.addView(remainTimeView, remainTimeParams);

        // This local variable shadows the remainTime field, so the field is left unchanged here.
        long remainTime;
        long toltalTime = ExtraCastHandler.getInstance().getTrialMinutes();
        // For example, 5 trial minutes give 5 × 60 × 1000 = 300000 ms and the text "5:00". Zero or
        // a negative count falls back to the 3-minute default.
        if (toltalTime > 0) {
            remainTime = 1000 * 60 * toltalTime;
            remainTimeView.setText((long) toltalTime + ":00");
        } else {
            remainTime = defaultTrailMillis;
            remainTimeView.setText(3 + ":00");
        }
        startTimer(remainTime, 1000);

        Button buyVipByOk = new Button(context);
        buyVipByOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(30));
        buyVipByOk.setTextColor(Color.WHITE);
        buyVipByOk.setText(Resource.getString("buy_vip_by_ok"));
        int width = Utils.getRelativeWidth(1);
        int radius = Utils.getRelativeWidth(30);
        int borderColor = Color.parseColor("#2C83FE");
        int backgroundColor = Color.parseColor("#2C83FE");
        GradientDrawable vipButtonBg = new GradientDrawable();
        vipButtonBg.setColor(backgroundColor);
        vipButtonBg.setCornerRadius(radius);
        vipButtonBg.setStroke(width, borderColor);
        buyVipByOk.setBackgroundDrawable(vipButtonBg);
        LinearLayout.LayoutParams buyVipByParams = new LinearLayout.LayoutParams(Utils.getRelativeWidth(360), Utils.getRelativeWidth(70));
        buyVipByParams.leftMargin = Utils.getRelativeWidth(10);
        trialBottom.addView(buyVipByOk, buyVipByParams);
    }

    /**
     * Runs at most once, and only while a countdown exists. It cancels the timer and sets
     * remainTime to -1 before any other check, so pause and restart are refused afterwards even
     * when a later guard returns early.
     */
    final void showTrailDialog() {
        if (countDownTimer == null) {
            return;
        }
        if (trailShown) {
            return;
        }
        trailShown = true;
        countDownTimer.cancel();
        countDownTimer = null;
        remainTime = -1;
        BusinessEntity businessEntity = BusinessController.getInstance().getCurrentEntity();
        if (businessEntity == null) {
            SinkLog.i(TAG, "showTrailDialog ignore 1");
            return;
        }
        // Goes on only when the current entity's last play info is this view's own USB session
        // with the same key. A trial for an older or different session must not stop the current
        // play.
        OutParameters lastPlayInfo = businessEntity.getLastPlayInfo();
        if (lastPlayInfo == null) {
            SinkLog.i(TAG, "showTrailDialog ignore 2");
            return;
        }
        if (playInfo == null) {
            SinkLog.i(TAG, "showTrailDialog ignore 3");
            return;
        }
        if (playInfo.protocol != Bridge.PROTOCOL_USB) {
            SinkLog.i(TAG, "showTrailDialog ignore 4");
            return;
        }
        if (!TextUtils.equals(playInfo.getKey(), lastPlayInfo.getKey())) {
            SinkLog.i(TAG, "showTrailDialog ignore 5");
            return;
        }

        SinkLog.i(TAG, "showTrailDialog");
        BusinessController.getInstance().stopCurrentPlay();

        Intent intent = new Intent(context, TipActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("isLogin", UserManager.getInstance().isLogin());
        // NEW_TASK is needed because context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtil.startActivity(context, intent);
    }

    /**
     * 镜像处于扩展投屏模式时显示USB试用视图
     */
    public void showUsbTrialIfNeeded() {
        // Shows the trial panel only for USB play info that ExtraCastHandler reports as cast mode
        // 2. Each call builds a new panel and a new timer.
        if (playInfo == null) {
            return;
        }
        if (playInfo.protocol != Bridge.PROTOCOL_USB) {
            return;
        }
        boolean isExtraMode = ExtraCastHandler.getInstance().getCastMode(playInfo) == 2;
        if (isExtraMode) {
            showUsbTrialView();
        }
    }

    public void showFps(){
        if (fpsView != null) {
            fpsView.setVisibility(VISIBLE);
        }
    }

    public void hideFps(){
        if (fpsView != null) {
            fpsView.setVisibility(GONE);
        }
    }

    public void showMonitorView() {
        // Creates the monitor once and only when the feature flag allows it. It is made
        // non-focusable and non-clickable so the overlay does not take key or touch input.
        if (monitorView == null) {
            if (Feature.isMirrorMonitorViewEnable()) {
                monitorView = new MonitorView(context);
                monitorView.setFocusable(false);
                monitorView.setFocusableInTouchMode(false);
                monitorView.setClickable(false);
                monitorView.setBackgroundColor(Color.TRANSPARENT);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(monitorView, params);
                monitorView.scheduleRefresh();
            }
        }
    }

    /**
     * Returns true only when a monitor was present. removeView is wrapped in a try block so
     * release and clearing the field still happen if removal throws.
     */
    public boolean removeMonitorView(){
        if (monitorView != null) {
            try {
                removeView(monitorView);
            } catch (Exception e) {
                SinkLog.w("MirrorTipView", e);
            }
            monitorView.release();
            monitorView = null;
            return true;
        }
        return false;
    }

    /**
     * Replaces the countDownTimer field with a new timer. Any earlier timer is not cancelled here.
     */
    public void startTimer(long countdownTime, long tickInterval) {
        countDownTimer = new RemainTimer(this, countdownTime, tickInterval);
        countDownTimer.start();
    }

    /**
     * Pausing cancels the timer and sets the field to null. That null field is the signal
     * restartTimer needs, so a pause must come before any restart.
     */
    public void pauseTimer() {
        if (countDownTimer == null) {
            SinkLog.I(TAG, "pause timer error,count down timer is null");
            return;
        }
        if (remainTime <= 0) {
            SinkLog.I(TAG, "pause timer error, mRemainTime can not be zero");
            return;
        }
        countDownTimer.cancel();
        countDownTimer = null;
    }

    /**
     * Restarts from the stored remainTime with a 1000 ms tick. It refuses if a timer is still
     * running or no positive time is stored.
     */
    public void restartTimer() {
        if (countDownTimer != null) {
            SinkLog.I(TAG, "reStart timer error,count down timer is not null");
            return;
        }
        if (remainTime <= 0) {
            SinkLog.I(TAG, "reStart timer error, mRemainTime can not be zero");
            return;
        }
        startTimer(remainTime, tickMillis);
    }

    /**
     * The width and height are not used. The call only reveals the scale tip, if one was created.
     */
    public void setDisplay(int width, int height) {
        SinkLog.i("MirrorTipView", "setDisplay");
        if (scaleTipView != null) {
            scaleTipView.setVisibility(VISIBLE);
            scaleTipView.showTip();
        }
    }

    public void onConfigChanged() {
        SinkLog.i("MirrorTipView", "onConfigurationChanged");
        if (scaleTipView != null) {
            scaleTipView.setVisibility(VISIBLE);
            scaleTipView.showTip();
        }
    }

    /**
     * Each call cancels any running animation and starts again from the menu's current height, so
     * quick repeats do not fight each other. It also pushes the auto-hide timeout back to 5 s from
     * now.
     */
    public void showMenuView() {
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
            sizeAnimator = null;
        }
        View menuView = BusinessController.getInstance().getMenuView();
        if (menuView == null) {
            return;
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(MSG_TIP_TIMEOUT);
            messageHandler.sendEmptyMessageDelayed(
                MSG_TIP_TIMEOUT, hideDelayMillis);
        }
        // Animates the height from its current value to 82 relative units over 300 ms, linearly.
        // ShowMenuAnimListener receives each value.
        sizeAnimator = ValueAnimator.ofInt(menuView.getHeight(), Utils.getRelativeWidth(82));
        sizeAnimator.setDuration(300);
        sizeAnimator.setInterpolator(new LinearInterpolator());
        sizeAnimator.addUpdateListener(new ShowMenuAnimListener(this, menuView));
        sizeAnimator.start();
    }

    public void hideMenuView() {
        // In menu icon mode 1 the menu stays up, so the hide request is ignored.
        if (StoreConfig.getMenuIconMode() == 1) {
            SinkLog.i("MirrorTipView", "hideSetView,always show mirror menu icon");
            return;
        }
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
            sizeAnimator = null;
        }

        View menuView = BusinessController.getInstance().getMenuView();
        if (menuView == null) {
            return;
        }
        // Shrinks the height to 0 over 300 ms. Unlike showMenuView, it schedules no timeout
        // message.
        sizeAnimator = ValueAnimator.ofInt(menuView.getHeight(), 0);
        sizeAnimator.setDuration(300);
        sizeAnimator.setInterpolator(new LinearInterpolator());
        sizeAnimator.addUpdateListener(new HideMenuAnimListener(this, menuView));
        sizeAnimator.start();
    }

    public void hidePinCode() {
        pinCodeLayout.setVisibility(GONE);
    }

    /**
     * Any pending auto-hide is cancelled first. A pinned badge (isPin true) then stays visible,
     * while an unpinned one is hidden again by MSG_PIN_HIDE after 15 s.
     */
    public void showPinCode(boolean isPin) {
        messageHandler.removeMessages(MSG_PIN_HIDE);
        if (pinCodeLayout == null) {
            buildPinCodeView();
        }
        pinCodeLayout.setVisibility(VISIBLE);
        if (!isPin) {
            messageHandler.sendEmptyMessageDelayed(MSG_PIN_HIDE, pinCodeHideDelay);
        }
    }

    /**
     * Drops the pending menu-timeout message and the handler reference, releases the monitor
     * overlay and cancels the trial countdown.
     */
    public void release() {
        SinkLog.i(TAG, "release");
        if (messageHandler != null) {
            messageHandler.removeMessages(MSG_TIP_TIMEOUT);
            messageHandler = null;
        }
        if (monitorView != null) {
            monitorView.release();
            monitorView = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public boolean handleKeyEvent(KeyEvent event) {
        // Holding the centre key until its 8th auto-repeat opens the monitor overlay. Later
        // repeats do not match because the check is for exactly 8.
        if(Utils.isCenterKey(event)&&event.getAction() == KeyEvent.ACTION_DOWN){
            if(event.getRepeatCount()==8){
                showMonitorView();
            }
        }
        // The scale tip sees every key first. If it consumes the key, nothing below runs.
        if(scaleTipView!=null){
            boolean dealWith = scaleTipView.handleKeyEvent(event);
            if(dealWith){
                return true;
            }
        }
        // Past this point only USB play info in extended cast mode 2 is handled. Everything else
        // returns false so other handlers can act.
        if (playInfo == null) {
            return false;
        }
        if (playInfo.protocol != Bridge.PROTOCOL_USB) {
            return false;
        }
        boolean isExtraMode = ExtraCastHandler.getInstance().getCastMode(playInfo) == 2;
        if (!isExtraMode) {
            return false;
        }
        Session.getInstance();
        boolean hasPermission = ExtraCastHandler.getInstance().hasPermission();
        // Only key-up events are acted on. With permission granted, Back is passed to
        // ExtraCastHandler and consumed, and other keys are left alone.
        if(event.getAction() == KeyEvent.ACTION_UP){
            if (hasPermission) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    ExtraCastHandler.getInstance().handleKeyEvent(event);
                    return true;
                } else {
                    return false;
                }
            } else {
                // Without permission, only the centre key asks for permission. A request that
                // starts pauses the trial countdown, and a failed one shows a toast. Both cases
                // consume the key.
                if (!Utils.isCenterKey(event)) {
                    return false;
                }
                UsbMirrorCallback callback = new UsbMirrorCallback(this);
                boolean success = ExtraCastHandler.getInstance().requestPermission(context, this, 1, callback);
                if (success) {
                    pauseTimer();
                } else {
                    ToastUtil.showToast(context, Resource.getString("usb_mirror_request_error"), Toast.LENGTH_SHORT);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when sourceChannel equals the literal channel string, ignoring case, and
     * the device for a non-empty sourceUid reports support for feature 45. An empty channel
     * returns false at once.
     */
    private boolean isDecodeDelayPassSupported() {
        if(playInfo!=null && !TextUtils.isEmpty(playInfo.sourceChannel)){
            if(!"19388".equalsIgnoreCase(playInfo.sourceChannel)){
                SinkLog.i(TAG, "isSupportMirrorDecodeDelayPass,false 2");
                return false;
            }

            if (!TextUtils.isEmpty(playInfo.sourceUid) &&
                PassManager.getInstance().getDeviceInfo(playInfo.sourceUid).isSupport(45)) {
                SinkLog.i(TAG, "isSupportMirrorDecodeDelayPass,true");
                return true;
            }
        }else{
            SinkLog.i(TAG, "isSupportMirrorDecodeDelayPass,false 1");
            return false;
        }
        return false;
    }

    /**
     * A remote lag sample updates the monitor, goes to PassManager as type 1 when reporting is
     * enabled, and reaches the lag callback with the level from getRemoteLevel.
     */
    public void reportRemoteLag(int rmtTime) {
        if (monitorView != null) {
            monitorView.onSmooth(rmtTime);
        }
        if (monitorReportEnabled) {
            PassManager.getInstance().reportLag(playInfo, 1, LagLevel.getLevel(rmtTime));
        }
        if (Session.getInstance().mCastLagCallback == null) {
            return;
        }
        int level = LagLevel.getRemoteLevel(rmtTime);
        dispatchLagCallback(1, level, rmtTime, sourceIp);
    }

    /**
     * A local lag sample follows the same path as a remote one but uses type 0 and getLevel for
     * both PassManager and the callback.
     */
    public void reportLocalLag(int locTime) {
        if (monitorView != null) {
            monitorView.onStutter(locTime);
        }
        if (monitorReportEnabled) {
            PassManager.getInstance().reportLag(playInfo, 0, LagLevel.getLevel(locTime));
        }
        if (Session.getInstance().mCastLagCallback == null) {
            return;
        }
        int level = LagLevel.getLevel(locTime);
        dispatchLagCallback(0, level, locTime, sourceIp);
    }

    /**
     * Callbacks are delivered only when the conference type is 0. Each one carries a new CastLag
     * holding the type, level, delay and the IP stored by setPinCodeBackground.
     */
    private void dispatchLagCallback(int type, int level, int delay, String sourceIp) {
        if (Feature.getConferenceType() != 0) {
            return;
        }
        SinkLog.i(TAG, "setCallback type:" + type +
            " level:" + level +
            " delay:" + delay +
            " sourceIp:" + sourceIp);
        ICastLagCallback callback = Session.getInstance().mCastLagCallback;
        if (callback != null) {
            ICastLagCallback.CastLag castLag = new ICastLagCallback.CastLag();
            castLag.type = type;
            castLag.level = level;
            castLag.delay = delay;
            castLag.sourceIp = sourceIp;
            callback.onLag(castLag);
        }
    }

    /**
     * 根据累计计数计算每秒速率，差值连续过大时发送弱解码消息
     */
    public int computeDecodeRate(long[] data, HashMap<Integer, Integer> result) {
        int decodeFps = 0;
        // Needs at least four counters. A null or shorter array returns 0 and changes no saved
        // state.
        if (data == null || data.length <= 3) {
            return 0;
        }
        long valueA = data[0];
        long valueB = data[1];
        long valueC = data[2];
        long valueD = data[3];
        long rxB = getTotalRxBytes();
        // Each rate is the counter difference divided by the seconds since the last sample. For
        // example, with 2.0 s elapsed and data[0] going from 100 to 160, decodeFps is 30. Byte
        // counters are also divided by 1024 to give KB/s.
        if (lastSampleTime > 0) {
            double deltaSec = (System.currentTimeMillis() - lastSampleTime) / 1000.0;
            lastSampleTime = System.currentTimeMillis();
            decodeFps = (int) ((valueA - lastValueA) / deltaSec);
            int renderFps = (int) ((valueB - lastValueB) / deltaSec);
            // expectFps compares data[2] with the saved lastValueD, and encodeRate compares
            // data[3] with lastValueC. This matches how the values are saved at the end of the
            // method.
            int expectFps = (int) ((valueC - lastValueD) / deltaSec);
            int encodeRate = (int) ((valueD - lastValueC) / deltaSec / 1024.0);
            int receiveRate = (int) ((rxB - lastTotalRxBytes) / deltaSec / 1024.0);
            int diff = renderFps - expectFps;
            // A sample is weak when expectFps is positive and renderFps exceeds it by at least 10.
            // For example, render 40 and expect 28 gives a gap of 12, which counts, and 5 weak
            // samples in a row send the warning once.
            if (expectFps > 0 && renderFps > expectFps && diff >= weakSpaceLimit) {
                weakCount++;
                logStatus(" decode weak, space:" + diff + " count:" + weakCount + " first:" + firstWeak);
                if (weakCount >= weakThreshold && firstWeak) {
                    firstWeak = false;
                    messageHandler.sendEmptyMessage(MSG_WEAK_NETWORK);
                }
            } else {
                logStatus(" decode strong " + (renderFps - expectFps));
                weakCount = 0;
            }
            MirrorStatistics.getInstance().setDecodeFps(decodeFps);
            MirrorStatistics.getInstance().setRenderFps(renderFps);
            MirrorStatistics.getInstance().setEncodeRate(encodeRate);
            // The status suffix is empty except for cloud-mirror play info.
            String status = buildStatusText(playInfo);
            if (fpsVisible) {
                String displayContent = decodeFps + "/" + renderFps + "/" + encodeRate + "K/" + receiveRate + "K " + status;
                fpsView.setText(displayContent);
            }
            // Result keys: 0 is render, 1 is decode, 2 is encode KB/s and 3 is receive KB/s.
            if (result != null) {
                result.put(1, decodeFps);
                result.put(0, renderFps);
                result.put(2, encodeRate);
                result.put(3, receiveRate);
            }
        } else {
            // The first call only stores the time as a baseline and returns 0.
            lastSampleTime = System.currentTimeMillis();
        }
        // The counters are saved on every call, including the baseline one, so the next call
        // measures from here.
        lastValueA = valueA;
        lastValueB = valueB;
        lastValueC = valueD;
        lastTotalRxBytes = rxB;
        lastValueD = valueC;
        return decodeFps;
    }

    private void logStatus(String s) {
    }
}
