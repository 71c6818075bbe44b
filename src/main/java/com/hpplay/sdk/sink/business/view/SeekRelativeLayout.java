/*
 * Turns remote keys and horizontal touch swipes into play/pause and seek callbacks on a
 * SeekListener. Key and touch handling share mTouchSeek, which makes onSeekStart fire once per
 * seek session, before any step or gesture callback, and is cleared when the session ends with
 * onSeekEnd. A swipe becomes a seek only after it moves more than FACTOR raw pixels from the
 * touch-down point; a tap that never crosses it goes to double-tap detection instead. seekEnabled
 * gates both paths.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

public class SeekRelativeLayout extends RelativeLayout {
    private final String TAG = "SeekRelativeLayout";

    protected static final int DIRECTION_LEFT = -1;
    protected static final int DIRECTION_RIGHT = 1;

    /**
     * Swipe threshold in raw pixels, set from the view width in onSizeChanged. It is static, so
     * all instances share the last value any of them set, and widths above 1920 leave it
     * unchanged: 100 unless a narrower layout already lowered it.
     */
    private static volatile int FACTOR = 100;
    private boolean mTouchSeek = false;
    private SeekListener seekListener;
    /**
     * 屏幕上手指按下时的X的位置
     */
    private float downX;

    /**
     * When false, handleKeyEvent returns false for every key and onTouchEvent falls through to
     * RelativeLayout's default handling.
     */
    protected boolean seekEnabled = true;
    private boolean active = true;
    private long lastClickTime = 0;

    public SeekRelativeLayout(Context context) {
        super(context);
    }

    public SeekRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSeekListener(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    /**
     * Two taps less than 500 ms apart fire onTogglePlay. lastClickTime is updated on every tap,
     * so taps at 0, 300 and 700 ms count as two doubles.
     */
    private boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        boolean isDouble = time - lastClickTime < 500 ? true : false;
        if (isDouble) {
            SinkLog.i(TAG, "onTouchEvent isHandleDoubleClick");
            if (seekListener != null) {
                seekListener.onTogglePlay();
            }
        }
        lastClickTime = time;
        return isDouble;
    }

    public void enableSeek() {
        seekEnabled = true;
    }

    public void disableSeek() {
        seekEnabled = false;
    }

    public boolean isSeekEnabled() {
        return seekEnabled;
    }

    /**
     * Returns true when the key was consumed: centre and play/pause-type keys toggle playback,
     * left and right arrows drive step seeking, and any other key returns false for the caller to
     * handle.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (!seekEnabled) {
            return false;
        }

        int key = event.getKeyCode();
        SinkLog.i(TAG, "handleKeyEvent: " + key);

        if (Utils.isCenterKey(event)
                || (KeyEvent.KEYCODE_MEDIA_PAUSE == key)
                || (KeyEvent.KEYCODE_HEADSETHOOK == key)
                || (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == key)
                || (KeyEvent.KEYCODE_SPACE == key)) {
            // Only key up fires onTogglePlay, so one press toggles once. Key down is also
            // consumed and reaches no other handler.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (seekListener != null) {
                    seekListener.onTogglePlay();
                }
            }
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

            // Each ACTION_DOWN, including repeats while the key is held, reports one step, so
            // holding the key keeps seeking; only the first down of a session also fires
            // onSeekStart.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    preSeek(DIRECTION_LEFT);
                } else {
                    preSeek(DIRECTION_RIGHT);
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // Key up fires onSeekEnd even if no down was seen, and clearing mTouchSeek makes
                // the next press open a new session.
                if (seekListener != null) {
                    seekListener.onSeekEnd();
                }
                mTouchSeek = false;
            }
            return true;
        } else {
            return false;
        }
    }

    private void preSeek(int direction) {
        SinkLog.i(TAG, "preSeek direction: " + direction);
        if (!mTouchSeek) {
            mTouchSeek = true;
            if (seekListener != null) {
                seekListener.onSeekStart();
            }
        }
        if (seekListener != null) {
            seekListener.onStepSeek(direction);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // narrower screens use a smaller swipe threshold
        if (width > 0 && width <= 1280){
            // Example: width 1280 gives 10 and width 1920 gives 50, while width 0 leaves the value
            // unchanged.
            FACTOR = 10;
        }else if (width > 0 && width <= 1920){
            FACTOR = 50;
        }
        SinkLog.i(TAG, "onSizeChanged w/h: " + width + "/" + height + ", FACTOR:" + FACTOR);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!seekEnabled) {
            return super.onTouchEvent(event);
        }

        SinkLog.i(TAG, "onTouchEvent: " + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                SinkLog.i("SeekRelativeLayoutinfo", "ACTION_DOWN =" + event.getX());
                downX = event.getRawX();
                mTouchSeek = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float newX = event.getRawX();
                float deltaX = newX - downX;
                // Example with FACTOR 50: a move to +30 does nothing, while a move to +60 starts
                // the session and reports onGestureSeek(60, 1).
                if (!mTouchSeek && Math.abs(deltaX) > FACTOR) {
                    mTouchSeek = true;
                    if (seekListener != null) {
                        seekListener.onSeekStart();
                    }
                }
                // deltaX is always measured from the original down point, so a swipe that comes
                // back inside the threshold band reports nothing until it leaves the band again.
                if (mTouchSeek) {
                    if (deltaX > FACTOR) {
                        if (seekListener != null) {
                            seekListener.onGestureSeek(deltaX, 1);
                        }
                    } else if (deltaX < -FACTOR) {
                        if (seekListener != null) {
                            seekListener.onGestureSeek(deltaX, -1);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                SinkLog.i(TAG, "ACTION_UP  mTouchSeek = " + mTouchSeek);
                // A tap with no seek returns isDoubleClick's result, so the first tap of a pair is
                // reported as not consumed.
                if (!mTouchSeek) {
                    mTouchSeek = false;
                    return isDoubleClick();
                } else {
                    if (seekListener != null) {
                        seekListener.onSeekEnd();
                    }

                    mTouchSeek = false;
                }
                break;
            default:
                break;
        }
        return true;
    }


}
