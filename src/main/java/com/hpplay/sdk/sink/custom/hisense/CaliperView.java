/*
 * Draws a vertical scale: an up-arrow bitmap, sixteen white tick bars labelled 4X to 1X on every
 * fifth tick, and a down-arrow bitmap below the last tick. `setProgress` stores a step count and
 * triggers a redraw that overlays a highlight bar climbing from the last tick. Each draw reports
 * the bar's top-left corner to an optional listener. Bitmaps are recycled on detach and reloaded
 * on attach.
 */
package com.hpplay.sdk.sink.custom.hisense;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

public class CaliperView extends View {
    private final int COLOR_PROGRESS = Color.parseColor("#27E0DE");
    private Paint mPaint;
    private int mInterval;
    private int mLineHeight;
    private int mLineWidth;
    private int mTxtWidth;
    private Rect mProgressRect;
    private Rect mLineRect;
    private Rect mUpRect;
    private Rect mDownRect;
    private Bitmap mUpBitmap;
    private Bitmap mDownBitmap;
    private Rect mDownOriginRect;
    private Rect mUpOriginRect;
    private OnProgressPositionChangeListener mListener;
    /**
     * -1 means no highlight bar; any other value counts tick steps above the bottom tick.
     */
    private int mProgress = -1;


    public CaliperView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPaint = new Paint();

        mPaint.setAntiAlias(true);
        mLineWidth = Utils.getRelativeWidth(30);
        mLineHeight = Utils.getRelativeWidth(4);
        mTxtWidth = Utils.getRelativeWidth(32);
        mInterval = Utils.getRelativeWidth(25);
        mUpBitmap = Resource.getBitmapOrPlaceholder("hisense_up");
        mDownBitmap = Resource.getBitmapOrPlaceholder("hisense_down");

        int size = Utils.getRelativeWidth(38);
        // The source rects keep the bitmap sizes read here, and bitmaps reloaded on attach are
        // drawn through these same rects.
        mUpOriginRect = new Rect(0, 0, mUpBitmap.getWidth(), mUpBitmap.getHeight());
        int left = mTxtWidth + Utils.getRelativeWidth(20);
        mUpRect = new Rect(left, 0,
                left + size, size);

        mDownOriginRect = new Rect(0, 0, mDownBitmap.getWidth(), mDownBitmap.getHeight());
        // The top of 10 is temporary, because `onDraw` recomputes top and bottom from the last
        // tick on every pass.
        mDownRect = new Rect(left, 10,
                left + size, size);
        mLineRect = new Rect(0, 0, 0, 0);
        mProgressRect = new Rect();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mUpBitmap == null) {
            mUpBitmap = Resource.getBitmapOrPlaceholder("hisense_up");
        }
        if (mDownBitmap == null) {
            mDownBitmap = Resource.getBitmapOrPlaceholder("hisense_down");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mUpBitmap != null) {
            mUpBitmap.recycle();
            mUpBitmap = null;
        }
        if (mDownBitmap != null) {
            mDownBitmap.recycle();
            mDownBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(mUpBitmap, mUpOriginRect, mUpRect, mPaint);

        int interval = mTxtWidth;
        int bottom = 0;
        int number = 16;
        for (int i = 0; i < number; i++) {
            mLineRect.left = interval + Utils.getRelativeWidth(24);
            // Tick i starts i+1 gaps and i bar heights below the up arrow; for example, tick 0
            // sits one `mInterval` under it.
            mLineRect.top = mUpRect.height() + mInterval * (i + 1) + i * mLineHeight;
            mLineRect.right = mLineRect.left + mLineWidth;
            mLineRect.bottom = mLineRect.top + mLineHeight;
            bottom = mLineRect.top;
            // Color and style are reset on each pass because the progress bar drawn below leaves
            // the paint in `COLOR_PROGRESS`.
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(mLineRect, mPaint);
            if (i % 5 == 0) {
                int caliperNumberS = i / 5;
                int textSize = Utils.getRelativeWidth(30);
                mPaint.setTextSize(textSize);
                int y = mLineRect.top + textSize / 2 ;
                // i = 0, 5, 10 and 15 give labels 4X, 3X, 2X and 1X, with the baseline half a text
                // size below the tick's top.
                canvas.drawText((4 - caliperNumberS) + "X", 0, y, mPaint);
            }
        }

        mPaint.setColor(COLOR_PROGRESS);
        if (mProgress != -1) {
            // This simplifies to bottom minus progress steps of (`mInterval` + `mLineHeight`).
            // With bottom as the last tick's top, progress 0 covers only that tick and progress 2
            // reaches up to the top of tick 13.
            int top = bottom + mLineHeight - (mInterval + mLineHeight) * (mProgress) - mLineHeight;
            mProgressRect.left = mLineRect.left;
            mProgressRect.top = top;
            mProgressRect.right = mProgressRect.left + mLineWidth;
            mProgressRect.bottom = bottom + mLineHeight;
            canvas.drawRect(mProgressRect, mPaint);
        }

        if (mListener != null) {
            // Runs on every draw, even with no bar, passing whatever `mProgressRect` last held
            // (zeros before any progress is drawn).
            mListener.onPositionChanged(mProgressRect.left, mProgressRect.top);
        }

        // The down arrow takes the slot a seventeenth tick would occupy, one gap and one bar
        // height below the last tick's top.
        mDownRect.top = bottom + mInterval + mLineHeight;
        mDownRect.bottom = mDownRect.top + Utils.getRelativeWidth(38);
        canvas.drawBitmap(mDownBitmap, mDownOriginRect, mDownRect, mPaint);
    }

    public void setOnProgressPositionChangeListener(OnProgressPositionChangeListener listener) {
        this.mListener = listener;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

}
