/*
 * Shows a per-second ad countdown and, once the remaining seconds fall to the skip threshold,
 * switches the tip into its back state with the right-hand text and image visible. startTimer
 * posts the first message to the handler. The handler's callback updates the number, toggles the
 * back state through showBack, and reposts itself with one second less until it reaches zero and
 * notifies the listener. mShowTime counts the ticks handled since the last start and is what
 * stopTimer and pauseTimer return.
 */
package com.ralsadex.adsdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.adsdk.ui.R;

public class AdTipsTimeView extends LinearLayout {

    /**
     * Used only as the message what code that marks countdown ticks in the handler.
     */
    private static final int SHOW_TIME = 20000;
    /**
     * Ticks handled since startTimer; startTimer(5, 2) handles 5, 4, 3, 2, 1 (incrementing on
     * each) and then 0, ending at 5.
     */
    private int mShowTime;
    private int mSkipTime;
    private TextView mViewLeftPre;
    private TextView mViewLeftTime;
    private TextView mViewLeftEnd;
    private TextView mViewRight;
    private ImageView mViewImg;
    private Context mContext;
    private AdTimeListener mTimeListener;
    /**
     * Whether the back state is applied; showBack compares against it so views only change on a
     * transition.
     */
    private boolean mIsShowBack;
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SHOW_TIME) {
                // obj carries the remaining seconds as a boxed Integer from startTimer or the
                // previous tick.
                int showLeftTime = (int) msg.obj;
                if (null != mViewLeftTime) {
                    mViewLeftTime.setText(String.valueOf(showLeftTime));
                }

                // A skip time of zero or less never shows the back state; with skipTime 3 it
                // appears when the display reaches 3 and stays for 2, 1 and 0.
                if (showLeftTime <= mSkipTime && mSkipTime>0){
                    showBack(true);
                }else {
                    showBack(false);
                }
                // Each tick schedules the next one a second later; zero ends the chain, so the
                // listener fires once per completed run.
                if (showLeftTime > 0) {
                    mShowTime++;
                    Message timerMsg = Message.obtain();
                    timerMsg.what = SHOW_TIME;
                    timerMsg.obj = showLeftTime - 1;
                    mHandler.sendMessageDelayed(timerMsg, 1000);
                } else {
                    if (null != mTimeListener) {
                        mTimeListener.onTimeEnd();
                    }
                }

            }
            return false;
        }
    });

    public AdTipsTimeView(Context context) {
        this(context, null);
    }

    public AdTipsTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attributeSet) {
        mContext = context;
        View root = LayoutInflater.from(context).inflate(R.layout.adsdk_ui_tip_time, this, true);
        mViewLeftPre = (TextView) root.findViewById(R.id.adsdk_ui_tv_viewtip_left_pre);
        mViewLeftTime = (TextView) root.findViewById(R.id.adsdk_ui_tv_viewtip_left_time);
        mViewLeftEnd = (TextView) root.findViewById(R.id.adsdk_ui_tv_viewtip_left_end);
        mViewRight = (TextView) root.findViewById(R.id.adsdk_ui_tv_viewtip_right);
        mViewImg = (ImageView) root.findViewById(R.id.adsdk_ui_iv_viewtip_img);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AdTipsTimeView);
        if (null != typedArray) {
            int imgResId = typedArray.getResourceId(R.styleable.AdTipsTimeView_tip_time_img, -1);
            if (imgResId != -1) {
                mViewImg.setImageResource(imgResId);
            }
            String preStr = typedArray.getString(R.styleable.AdTipsTimeView_tip_time_left_pre);
            if (!TextUtils.isEmpty(preStr)) {
                mViewLeftPre.setText(preStr);
            }
            String timeStr = typedArray.getString(R.styleable.AdTipsTimeView_tip_time_left_time);
            if (!TextUtils.isEmpty(timeStr)) {
                mViewLeftTime.setText(timeStr);
            }
            preStr = typedArray.getString(R.styleable.AdTipsTimeView_tip_time_left_end);
            if (!TextUtils.isEmpty(preStr)) {
                mViewLeftEnd.setText(preStr);
            }
            preStr = typedArray.getString(R.styleable.AdTipsTimeView_tip_time_right);
            if (!TextUtils.isEmpty(preStr)) {
                mViewRight.setText(preStr);
            }
            typedArray.recycle();
        }
        // Set to true first so the following showBack(false) sees a transition and really hides
        // the right text and image and sets the default end text.
        mIsShowBack = true;
        showBack(false);

    }

    public void setmTimeListener(AdTimeListener mTimeListener) {
        this.mTimeListener = mTimeListener;
    }
    public void startTimer(int showTime,int skipTime) {
        mShowTime = 0;
        mSkipTime = skipTime;
        // Drops any tick still queued so a restart never runs two countdowns at once.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.obtainMessage(SHOW_TIME, showTime).sendToTarget();
    }

    public int stopTimer() {
        showBack(false);
        mHandler.removeCallbacksAndMessages(null);
        return mShowTime;
    }

    /**
     * Cancels pending ticks without touching the back state; the remaining seconds are not kept
     * here.
     */
    public int pauseTimer() {
        mHandler.removeCallbacksAndMessages(null);
        return mShowTime;
    }

    public boolean ismIsShowBack() {
        return mIsShowBack;
    }

    private void showBack(boolean isShow) {
        mViewLeftPre.setVisibility(View.VISIBLE);
        mViewLeftTime.setVisibility(View.VISIBLE);
        if (isShow && !mIsShowBack) {
            mIsShowBack = true;
            mViewRight.setVisibility(View.VISIBLE);
            mViewImg.setVisibility(View.VISIBLE);
            mViewLeftEnd.setText(R.string.adsdk_ui_tip1_back_left_end);
        } else {
            if (!isShow && mIsShowBack) {
                mIsShowBack = false;
                mViewRight.setVisibility(View.GONE);
                mViewImg.setVisibility(View.GONE);
                mViewLeftEnd.setText(R.string.adsdk_ui_tip1_left_end);
            }
        }
    }

    /**
     * Hides the number and its prefix and shows only the back text and image; a later tick or
     * showBack call makes the prefix and number visible again.
     */
    public void showOnlyBack(){
        mViewLeftPre.setVisibility(View.GONE);
        mViewLeftTime.setVisibility(View.GONE);
        mViewLeftEnd.setVisibility(View.VISIBLE);
        mViewRight.setVisibility(View.VISIBLE);
        mViewImg.setVisibility(View.VISIBLE);
        mViewLeftEnd.setText(R.string.adsdk_ui_tip1_back_end_default);
    }

    public interface AdTimeListener {
        void onTimeEnd();
    }
}
