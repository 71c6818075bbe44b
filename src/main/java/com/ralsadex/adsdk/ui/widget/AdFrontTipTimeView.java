/*
 * Countdown tip bar. startTimer makes the Handler post itself one message per second, each
 * carrying the remaining seconds. Each tick updates the time text while the display limit allows,
 * and VodTimeListener.onTimeEnd is called when the count reaches zero. stopTimer drops pending
 * messages and returns how many seconds have been counted. reLayout applies the base class's
 * sizes, padding and margin to the three text parts and to this view.
 */
package com.ralsadex.adsdk.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.adsdk.ui.R;

public class AdFrontTipTimeView extends AdFrontTipBaseView {
    /**
     * Used only as the message code, not as a duration.
     */
    private final static int SHOW_TIME = 10000;

    private View mViewChild;
    private TextView mViewPre;
    private TextView mViewTime;
    private TextView mViewEnd;

    private VodTimeListener mTimeListener;

    //用于统计的，时间一到就注销掉
    private int mShowTime;
    private int mCurTime;

    public AdFrontTipTimeView(Context context) {
        super(context);
    }

    public AdFrontTipTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        mViewChild = LayoutInflater.from(mContext).inflate(R.layout.adsdk_ui_vod_time, this, true);
        mViewPre = mViewChild.findViewById(R.id.adsdk_ui_tv_vodtime_pre);
        mViewTime = mViewChild.findViewById(R.id.adsdk_ui_tv_vodtime_time);
        mViewEnd = mViewChild.findViewById(R.id.adsdk_ui_tv_vodtime_end);
    }

    @Override
    protected void reLayout() {
        mViewPre.setText(mTimePre);
        mViewPre.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        mViewTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        mViewEnd.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);

        MarginLayoutParams p_parent = (MarginLayoutParams) mViewChild.getLayoutParams();
        p_parent.height = mViewHeight;
        mViewChild.setLayoutParams(p_parent);

        MarginLayoutParams p1 = (MarginLayoutParams) mViewPre.getLayoutParams();
        p1.leftMargin = mViewPadding;
        mViewPre.setLayoutParams(p1);

        MarginLayoutParams p3 = (MarginLayoutParams) mViewEnd.getLayoutParams();
        p3.rightMargin = mViewPadding;
        mViewEnd.setLayoutParams(p3);

        // This view's own layout params are read as margin params, so it must already sit in a
        // parent whose params support margins.
        MarginLayoutParams p = (MarginLayoutParams) getLayoutParams();
        p.leftMargin = mMarginInterval;
        setLayoutParams(p);
    }

    public void setmTimeListener(VodTimeListener mTimeListener) {
        this.mTimeListener = mTimeListener;
    }

    public void startTimer(int time, int showTime) {
        mShowTime = 0;
        mCurTime = time;
        // Pending ticks from an earlier run are removed so that the earlier countdown stops; the
        // first tick is then sent with no delay.
        mHandler.removeCallbacksAndMessages(null);
        Message msg = mHandler.obtainMessage(SHOW_TIME, showTime);
        msg.sendToTarget();
    }

    public int stopTimer() {
        mHandler.removeCallbacksAndMessages(null);
        return mShowTime;
    }

    /**
     * The Handler is bound to the looper of the thread that creates the view, so ticks and
     * onTimeEnd run on that thread.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == SHOW_TIME) {
                // Example: startTimer(2, 5) shows 5, 4 and 3 at one-second steps. After that
                // mShowTime exceeds 2, so the text stays at 3 while the count goes on down to 0.
                // onTimeEnd then fires after five seconds, with mShowTime at 5.
                int tmp = (int) message.obj;
                if (mViewTime != null&&mShowTime<=mCurTime) {
                    mViewTime.setText(String.valueOf(tmp));
                }

                if (tmp > 0) {
                    mShowTime++;
                    Message msg = Message.obtain();
                    msg.what = SHOW_TIME;
                    msg.obj = --tmp;
                    mHandler.sendMessageDelayed(msg,1000);
                } else {
                    if (mTimeListener != null) {
                        mTimeListener.onTimeEnd();
                    }
                }
            }
            return false;
        }
    });

    public interface VodTimeListener {
        void onTimeEnd();
    }
}
