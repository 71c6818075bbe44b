/*
 * Draws one line of text that scrolls from the right edge to the left, moving a fixed step on each
 * drawn frame. setupScroll must run once the text and size are set: it takes the paint, text and
 * widths and works out the start, offset and wrap positions. onDraw then moves the offset and asks
 * for the next frame for as long as scrolling is true. startScroll and stopScroll switch that loop
 * on and off, and saveScrollState and restoreScrollState keep the offset and the flag across a
 * state save.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class AutoScrollTextView extends TextView {
    private float textLength = 0f;// 文本长度
    private float viewWidth = 0f;
    private float scrollX = 0f;// 滚动偏移量
    private float baseline = 0f;// 文本基线
    private float startX = 0f;// 开始位置
    private float wrapX = 0f;// 换行位置
    public boolean scrolling = false;// 是否需要自动滚动
    private Paint paint = null; // 文本Paint
    private String text = ""; //显示的字符串
    /**
     * Pixels added to the offset on each drawn frame, so larger values move the text faster; a
     * change applies from the next frame.
     */
    private float scrollSpeed = 2; // 滚动速度  步长
    private int textColor = Color.WHITE;

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public void setScrollSpeed(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    /**
     * The colour is only copied to the paint inside setupScroll, so set it before that call.
     */
    public void setScrollTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void startScroll() {
        scrolling = true;
        invalidate();
    }

    public void stopScroll() {
        scrolling = false;
        invalidate();
    }


    /**
     * Does not call super, so only this text is drawn, at x = startX - scrollX; while scrolling it
     * moves the offset and invalidates to schedule the next frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawText(text, startX - scrollX, baseline, paint);
        if (!scrolling) {
            return;
        }
        scrollX += scrollSpeed;
        // 当文字已经全部移出控件最左边，将开始位置重置为从头开始
        if (scrollX > wrapX) {
            // Example: width 1000 and text length 200 give startX 1200 and wrapX 1400; at offset
            // 1400 the text spans -200 to 0, and a reset to 200 puts it back at x 1000, the right
            // edge.
            scrollX = textLength;
        }
        invalidate();
    }

    /**
     * @param wm 控件宽度为0时用于获取屏幕宽度，可为null
     */
    public void setupScroll(WindowManager wm) {
        paint = this.getPaint();
        text = getText().toString();// 获得文字
        textLength = paint.measureText(text);// 获得文字显示长度
        paint.setColor(textColor);
        viewWidth = getWidth();// 获得控件宽度
        SinkLog.i("TAG", "===============  viewWidth" + viewWidth);
        // If the view has not been laid out yet, the screen width is used instead; with a null wm
        // the width stays 0.
        if (viewWidth == 0) {
            if (wm != null) {
                viewWidth = wm.getDefaultDisplay().getWidth();
            }
        }
        SinkLog.i("TAG", "===============  textLength:" + textLength);
        SinkLog.i("TAG", "===============  viewWidth:" + viewWidth);
        // An offset equal to the text length makes the first draw start at x = viewWidth, at the
        // right edge.
        scrollX = textLength;
        startX = viewWidth + textLength;
        wrapX = viewWidth + textLength * 2.0f;
        // The baseline is only estimated as one text size below the top padding.
        baseline = getTextSize() + getPaddingTop();
        scrolling = true;
        invalidate();
    }

    public  Parcelable saveScrollState() {
        Parcelable superState = super.onSaveInstanceState();
        ScrollState scrollState = new ScrollState(superState);
        scrollState.scrollX = scrollX;
        scrollState.scrolling = scrolling;
        return scrollState;
    }

    /**
     * Any state that is not a ScrollState goes straight to TextView; a restored offset and flag
     * are used on the next draw.
     */
    public  void restoreScrollState(Parcelable state) {
        if (!(state instanceof ScrollState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        ScrollState scrollState = (ScrollState) state;
        super.onRestoreInstanceState(scrollState.getSuperState());
        scrollX = scrollState.scrollX;
        scrolling = scrollState.scrolling;
    }

}
