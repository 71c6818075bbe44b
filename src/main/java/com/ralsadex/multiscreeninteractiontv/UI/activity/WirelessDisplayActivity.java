/*
 * Shows the wireless display (Miracast) screen: an on/off switch and a three-page guide carousel.
 * The carousel's image, page indicator and positioned tip text change every five seconds. onCreate
 * inflates and checks the layout, then initView binds the fields and computes the tip anchor once
 * the layout is ready. initData runs on each onStart: it registers the state receiver once, sets
 * up the switch and loads the tip strings, and onResume starts the carousel that onPause stops.
 * The switch shares the static HomeActivity.miracastAlive flag with the receiver, which writes it
 * on "open" or "close" broadcasts and is read to pick the switch's starting position.
 */
package com.ralsadex.multiscreeninteractiontv.UI.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.TextUtilsCompat;

import app.binding.SettingsBinding;
import app.tcl.ui.CustomToast2;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.frame.mvp.activity.BaseActivity;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.UI.view.weight.TCLIndicator;
import com.ralsadex.multiscreeninteractiontv.UI.view.weight.WirelessButtomTipView;
import com.ralsadex.multiscreeninteractiontv.UI.view.weight.WirelessRightTipView;
import com.ralsadex.multiscreeninteractiontv.Utils.DisPlayUtils;
import com.ralsadex.multiscreeninteractiontv.app.AppManage;
import com.ralsadex.multiscreeninteractiontv.net.NetUtils;
import com.ralsadex.uicompat.TCLListSwitch;
import com.ralsadex.uicompat.TCLTextView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WirelessDisplayActivity extends BaseActivity{
    public final String TAG = WirelessDisplayActivity.class.getSimpleName();

    public SettingsBinding binding;

    public WirelessReceiver wirelessReceiver;

    public TCLIndicator tclIndicator;
    public ImageView switcher;
    public TCLListSwitch tclListSwitch;
    public WirelessRightTipView wirelessRightTipView;
    public WirelessButtomTipView wirelessButtomTipView;
    public ConstraintLayout conWirelessParent;

    public ConstraintLayout conWirelessGuideGroup;

    /**
     * Broadcast action the receiver listens for; the intent carries a "state" string extra that
     * WirelessReceiver reads.
     */
    public final String MIRACAST_ACTION = "com.ralsadex.MultiScreenInteraction_TV.ACTION_MIRACAST_STATE";
    /**
     * Pixel reference point for tip placement, set in the runnable posted by initView.
     * setWirelessTipViewUI adds per-page dp offsets to left and top, and until that runnable runs
     * both are 0.
     */
    public int left;
    public int top;

    /**
     * Kept in 0..2 by the modulo in the handler and reset to 0 in onResume; it indexes imageId,
     * textId and the indicator alike.
     */
    public int mIndex; //第几页

    public final int MSG_IMG_CHANGE = 1001;

    /**
     * Guide images for pages 0, 1 and 2, in the same order as textId.
     */
    public int[] imageId = new int[] { R.drawable.wireless_guide01, R.drawable.wireless_guide02,
            R.drawable.wireless_guide03 };

    /**
     * Tip text per page, filled in initData; the third entry also ends with the device name.
     */
    public String[] textId = new String[3];
    /**
     * Carousel interval in milliseconds.
     */
    public final int IMG_DELAY = 5000;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_IMG_CHANGE:

                    // Returns without rescheduling when views are not bound yet or the activity is
                    // finishing, which ends the loop.
                    if (null == switcher || null == tclIndicator || WirelessDisplayActivity.this.isFinishing()) {
                        return;
                    }

                    // Pre-increment then wrap: from page 2, ++ gives 3 and 3 % 3 is 0, so pages
                    // run 0, 1, 2, 0 and so on.
                    mIndex = ++mIndex % 3;
                    tclIndicator.setSelectIndex(mIndex);
                    switcher.setImageResource(imageId[mIndex]);
                    //修改tip
                    setWirelessTipViewUI(mIndex);

                    // Without this reschedule the carousel would advance only once.
                    sendEmptyMessageDelayed(MSG_IMG_CHANGE, IMG_DELAY);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView =
                LayoutInflater.from(this).inflate(R.layout.activity_wireless_display_layout, null, false);
        String missingId;
        int id = R.id.con_parent;
        ConstraintLayout conParent = rootView.findViewById(id);

        if (conParent != null) {
            id = R.id.con_wireless_guide_group;
            ConstraintLayout conWirelessGuideGroup = rootView.findViewById(id);

            if (conWirelessGuideGroup != null) {
                id = R.id.con_wireless_guide_parent;
                ConstraintLayout conWirelessGuideParent = rootView.findViewById(id);

                if (conWirelessGuideParent != null) {
                    id = R.id.image_wireless_guide;
                    ImageView imageWirelessGuide = rootView.findViewById(id);

                    if (imageWirelessGuide != null) {
                        id = R.id.indicator;
                        TCLIndicator indicator = rootView.findViewById(id);

                        if (indicator != null) {
                            id = R.id.mirrir_switch;
                            TCLListSwitch mirrirSwitch = rootView.findViewById(id);

                            if (mirrirSwitch != null) {
                                id = R.id.tv_description;
                                TCLTextView tvDescription = rootView.findViewById(id);

                                if (tvDescription != null) {
                                    id = R.id.tv_name;
                                    TCLTextView tvName = rootView.findViewById(id);

                                    if (tvName != null) {
                                        id = R.id.tv_tip;
                                        TCLTextView tvTip = rootView.findViewById(id);

                                        if (tvTip != null) {
                                            id = R.id.wirelessbuttomtipview;
                                            WirelessButtomTipView wirelessbuttomtipview = rootView.findViewById(id);

                                            if (wirelessbuttomtipview != null) {
                                                id = R.id.wirelessrighttipview;
                                                WirelessRightTipView wirelessrighttipview = rootView.findViewById(id);

                                                if (wirelessrighttipview != null) {
                                                    // The cast requires the inflated root of this layout
                                                    // to be a ConstraintLayout.
                                                    this.binding = new SettingsBinding((ConstraintLayout)rootView,
                                                            conParent, conWirelessGuideGroup,
                                                            conWirelessGuideParent, imageWirelessGuide,
                                                            indicator, mirrirSwitch, tvDescription,
                                                            tvName, tvTip, wirelessbuttomtipview,
                                                            wirelessrighttipview);
                                                    this.setContentView(this.binding.root);

                                                    // initView reads the binding, so it must come after
                                                    // the binding is assigned.
                                                    this.initView();
                                                    return;
                                                }

                                                missingId = "wirelessrighttipview";
                                            } else {
                                                missingId = "wirelessbuttomtipview";
                                            }
                                        } else {
                                            missingId = "tvTip";
                                        }
                                    } else {
                                        missingId = "tvName";
                                    }
                                } else {
                                    missingId = "tvDescription";
                                }
                            } else {
                                missingId = "mirrirSwitch";
                            }
                        } else {
                            missingId = "indicator";
                        }
                    } else {
                        missingId = "imageWirelessGuide";
                    }
                } else {
                    missingId = "conWirelessGuideParent";
                }
            } else {
                missingId = "conWirelessGuideGroup";
            }
        } else {
            missingId = "conParent";
        }

        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because initData runs on every start and not only at creation, the switch list, its
        // listener and the tip texts are rebuilt each time the activity comes back to the
        // foreground.
        initData();
    }

    private void initData() {
        // The null check keeps the receiver registered once per instance, although onStart may run
        // several times; onDestroy unregisters it.
        if (null == wirelessReceiver) {
            wirelessReceiver = new WirelessReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(MIRACAST_ACTION);
            registerReceiver(wirelessReceiver, intentFilter);
        }

        // Position 0 means on and 1 means off; the listener and the receiver both rely on this
        // order.
        List<String> list = Arrays.asList(getString(R.string.switch_on), getString(R.string.switch_off));

        tclListSwitch.setSelectList(list);
        // Starts from the last known state. The receiver updates it when a state arrives.
        tclListSwitch.setCurrentPosition(HomeActivity.miracastAlive ? 0 : 1);
        tclListSwitch.setHighlightIndex(0);
        tclListSwitch.setLowlightIndex(1);

        tclListSwitch.setOnChangeValueListener(new TCLListSwitch.ChangeValueListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void changeValue(int position, String value) {

                // Turning on needs active Wi-Fi. Without it, the switch is put back to off, a
                // toast explains why and the Wi-Fi settings screen opens. With Wi-Fi active it
                // calls startMiracast with 1, and choosing off calls it with 0.
                if (position == 0) {
                    if (NetUtils.isWiFiActive(WirelessDisplayActivity.this)) {
                        TVUtils.startMiracast(WirelessDisplayActivity.this, 1);
                    } else {
                        tclListSwitch.setCurrentPosition(1);
                        String content = WirelessDisplayActivity.this.getString(R.string.wifi_enable_tips);
                        new CustomToast2(WirelessDisplayActivity.this, content).show();
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                } else if (position == 1) {
                    TVUtils.startMiracast(WirelessDisplayActivity.this, 0);
                }
            }
        });

        textId[0] = getResources().getString(R.string.wireless_tip_01);
        textId[1] = getResources().getString(R.string.wireless_tip_02);
        // Only the third tip includes the device name, appended after a space.
        textId[2] = getResources().getString(R.string.wireless_tip_03) + " " + TVUtils.getDeviceName(this);//添加设备名字
    }

    private void initView() {
        // Assigned here because initData, which runs from onStart after onCreate, and the receiver
        // both use tclListSwitch.
        tclListSwitch = binding.listSwitch;

        // When com.ralsadex.miracast is installed at version 200000129 or later, the switch and its
        // label are hidden and only the guide is shown.
        if (TVUtils.isAppInstalled(this, "com.ralsadex.miracast")
                && AppManage.getInstance().getAPPVersion(this, "com.ralsadex.miracast") >= 200000129) {
            tclListSwitch.setVisibility(View.GONE);
            binding.text.setVisibility(View.GONE);
        }else {
            tclListSwitch.setVisibility(View.VISIBLE);
            binding.text.setVisibility(View.VISIBLE);
        }

        tclListSwitch.getTextContent().setSelected(true);

        // Copied from the binding for use by the handler, onResume and setWirelessTipViewUI.
        conWirelessParent = binding.containerthree;
        conWirelessGuideGroup = binding.containertwo;
        switcher = binding.image;
        tclIndicator = binding.indicator;
        wirelessRightTipView = binding.rightTip;
        wirelessButtomTipView = binding.bottomTip;

        // Deferred with post so it runs later on the main thread, after the hierarchy is attached,
        // when getLeft and getTop of the container reflect layout.
        conWirelessGuideGroup.post(new Runnable() {
            @Override
            public void run() {
                //RTL修改View
                if ( TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topToTop = R.id.con_wireless_guide_parent;
                    lp.startToStart = R.id.con_wireless_guide_parent;
                    lp.width = DisPlayUtils.dip2px(WirelessDisplayActivity.this, 314F);
                    lp.height = DisPlayUtils.dip2px(WirelessDisplayActivity.this, 664F);
                    lp.setMarginStart(DisPlayUtils.dip2px(WirelessDisplayActivity.this, 35F));
                    lp.topMargin = DisPlayUtils.dip2px(WirelessDisplayActivity.this, 35F);
                    conWirelessGuideGroup.setLayoutParams(lp);
                    left = DisPlayUtils.dip2px(WirelessDisplayActivity.this, 232F);
                } else {
                    left = conWirelessParent.getLeft();
                }

                // top comes from the container in both directions; setWirelessTipViewUI(0) then
                // places the first tip once left and top are known.
                top = conWirelessParent.getTop();
                setWirelessTipViewUI(0);
            }
        });
    }

    private void resetTip() {
        wirelessRightTipView.setText(textId[0]);

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(DisPlayUtils.dip2px(this, 320f), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        int marginStart = left + DisPlayUtils.dip2px(this, 214f);
        int topMargin = top + DisPlayUtils.dip2px(this, 437f);

        lp.topToTop = R.id.con_parent;
        lp.topMargin = topMargin;

        //RTL修改View
        if ( TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            lp.endToEnd = R.id.con_parent;
            lp.setMarginEnd(marginStart);
        } else {
            lp.startToStart = R.id.con_parent;
            lp.setMarginStart(marginStart);
        }

        wirelessRightTipView.setLayoutParams(lp);
    }

    /**
     * Pages 0 and 1 use the right tip view, 320 dp wide; page 2 uses the bottom tip view, 560 dp
     * wide. Offsets are added to left and top: for example, page 1 gets a start margin of left +
     * 284 dp and a top margin of top + 281 dp from the top of con_parent. Any other index leaves
     * lp null and changes nothing.
     */
    private void setWirelessTipViewUI(int index) {
        ConstraintLayout.LayoutParams lp = null;
        int marginStart = 0;
        int topMargin = 0;

        switch (index) {
            case 0:
                lp = new ConstraintLayout.LayoutParams(DisPlayUtils.dip2px(this, 320f), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                marginStart = left + DisPlayUtils.dip2px(this, 214f);
                topMargin = top + DisPlayUtils.dip2px(this, 437f);
                lp.topToTop = R.id.con_parent;
                lp.topMargin = topMargin;
                break;
            case 1:
                lp = new ConstraintLayout.LayoutParams(DisPlayUtils.dip2px(this, 320f), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                marginStart = left + DisPlayUtils.dip2px(this, 284f);
                topMargin = top + DisPlayUtils.dip2px(this, 281f);
                lp.topToTop = R.id.con_parent;
                lp.topMargin = topMargin;
                break;
            case 2:
                lp = new ConstraintLayout.LayoutParams(DisPlayUtils.dip2px(this, 560f), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                marginStart = left - DisPlayUtils.dip2px(this, 68f);
                topMargin = top + DisPlayUtils.dip2px(this, 275f);
                lp.topToTop = R.id.con_parent;
                lp.topMargin = topMargin;
                break;
            default:
        }

        if (null == lp) {
            return;
        }

        //RTL修改View
        if ( TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            lp.endToEnd = R.id.con_parent;
            lp.setMarginEnd(marginStart);
        } else {
            lp.startToStart = R.id.con_parent;
            lp.setMarginStart(marginStart);
        }

        // The bottom tip's text and position are set only when it switches to visible, so repeated
        // calls for page 2 while it is shown change nothing. The right tip is updated on every
        // call for pages 0 and 1. The hidden tip is made INVISIBLE, so it keeps its space.
        if (index == 2) {
            if (wirelessButtomTipView.getVisibility() != View.VISIBLE) {
                wirelessButtomTipView.setVisibility(View.VISIBLE);
                wirelessRightTipView.setVisibility(View.INVISIBLE);
                wirelessButtomTipView.setText(textId[index]);
                wirelessButtomTipView.setLayoutParams(lp);
            }
        } else {
            if (wirelessRightTipView.getVisibility() != View.VISIBLE) {
                wirelessRightTipView.setVisibility(View.VISIBLE);
                wirelessButtomTipView.setVisibility(View.INVISIBLE);
            }

            wirelessRightTipView.setText(textId[index]);
            wirelessRightTipView.setLayoutParams(lp);
        }
    }

    /**
     * Keeps the switch and the shared HomeActivity.miracastAlive flag in step with broadcast
     * state. "open" in any letter case sets the flag true and the switch to position 0, and
     * "close" sets it false and position 1. A missing extra or any other value is ignored.
     */
    public class WirelessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (intent.hasExtra("state")) {
                String value = intent.getStringExtra("state");
                if ("open".equalsIgnoreCase(value)) {
                    HomeActivity.miracastAlive = true;
                    tclListSwitch.setCurrentPosition(0);
                } else if ("close".equalsIgnoreCase(value)) {
                    HomeActivity.miracastAlive = false;
                    tclListSwitch.setCurrentPosition(1);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume restarts the guide at page 0, updating the indicator, image and tip
        // together.
        mIndex = 0;
        tclIndicator.setSelectIndex(mIndex);
        switcher.setImageResource(imageId[mIndex]);
        //修改tip
        setWirelessTipViewUI(mIndex);

        // The check stops a second message from being queued, which would start a second chain and
        // advance pages twice as often.
        if (!handler.hasMessages(MSG_IMG_CHANGE)) {
            handler.sendEmptyMessageDelayed(MSG_IMG_CHANGE, IMG_DELAY);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing the pending message stops the carousel while paused; onResume restarts it.
        handler.removeMessages(MSG_IMG_CHANGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is non-null only if initData registered it, so it is unregistered only in
        // that case.
        if (null != wirelessReceiver) {
            unregisterReceiver(wirelessReceiver);
        }
        // Clears any queued page change so none is handled after destruction.
        handler.removeMessages(MSG_IMG_CHANGE);
    }

}
