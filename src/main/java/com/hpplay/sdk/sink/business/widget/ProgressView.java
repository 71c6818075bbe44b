/*
 * Draws a horizontal progress bar in layers: a full-width track, a secondary fill, a primary fill,
 * and an optional thumb bitmap centered on the end of the primary fill. The setters turn progress
 * and max into pixel widths using the view's current width minus padding, and onDraw only draws
 * those cached widths. This means max must be set, and the view must have a width, before a
 * progress value can show; setMax alone does not recompute the widths. paddingX is fixed during
 * the first draw, so any progress set before then is measured as if the padding were 0.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hpplay.sdk.sink.util.Utils;

public class ProgressView extends View {

    private Paint paint;

    private int backgroundColor = Color.parseColor("#cc000000");
    private int secondaryColor = Color.parseColor("#9b9b9b");
    private int progressColor = Color.WHITE;
    private long max;
    private long progress;
    /**
     * This is the pixel length of the primary fill measured from paddingX, and it is only
     * recomputed in setProgress.
     */
    private int progressWidth;
    private int barHeight;
    private long secondaryProgress;
    private int secondaryWidth;
    private ProgressListener progressListener;
    private Context context;
    private int cornerRadius = 0;
    private RectF trackRect = new RectF(0, 0, 0, 0);
    private Bitmap thumb;//小圆点
    private Rect thumbSrcRect = null;
    private Rect thumbDstRect = new Rect(0, 0, 0, 0);

    /**
     * Stays 0 until the first onDraw sets it to a quarter of the height.
     */
    private int paddingX = 0;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        barHeight = Utils.getRelativeWidth(10);
    }

    public void setTrackColor(int trackColor) {
        this.backgroundColor = trackColor;
        invalidate();
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // For example, a height of 40 gives paddingX 10, on both the left and the right.
        if (paddingX <= 0) {
            paddingX = getHeight() / 4;
        }
        paint.setStrokeWidth(getHeight());
        paint.setColor(backgroundColor);
        // The track is barHeight tall and centered vertically; for example, height 40 and
        // barHeight 10 give top 15 and bottom 25.
        trackRect.set(paddingX, getHeight() / 2 - barHeight / 2, getWidth() - paddingX, getHeight() / 2 + barHeight / 2);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
        paint.setColor(secondaryColor);
        // The secondary fill is drawn before the primary fill, so the primary covers it wherever
        // they overlap.
        trackRect.set(paddingX, getHeight() / 2 - barHeight / 2, secondaryWidth + paddingX, getHeight() / 2 + barHeight / 2);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
        paint.setColor(progressColor);
        trackRect.set(paddingX, getHeight() / 2 - barHeight / 2, progressWidth + paddingX, getHeight() / 2 + barHeight / 2);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
        if (thumb != null) {
            int top;
            int bottom;
            int left;
            int right;
            // A thumb shorter than the view is drawn at its own size; otherwise it is scaled into
            // a height-by-height square. For example, height 40, a 24 by 24 thumb, paddingX 10 and
            // progressWidth 100 give left 98, right 122, top 8 and bottom 32.
            if (getHeight() > thumb.getHeight()) {
                top = getHeight() / 2 - thumb.getHeight() / 2;
                bottom = getHeight() / 2 + thumb.getHeight() / 2;
                left = paddingX + progressWidth - thumb.getWidth() / 2;
                right = left + thumb.getWidth();
            } else {
                top = 0;
                bottom = getHeight();
                left = paddingX + progressWidth - getHeight() / 2;
                right = left + getHeight();
            }
            // The source rect is built once, from the first thumb drawn.
            if (thumbSrcRect == null) {
                thumbSrcRect = new Rect(0, 0, thumb.getWidth(), thumb.getHeight());
            }

            thumbDstRect.set(left, top, right, bottom);
            canvas.drawBitmap(thumb, thumbSrcRect, thumbDstRect, paint);
        }
        canvas.restore();
    }

    public void setProgress(long progress) {
        this.progress = progress;
        int realWidth = getWidth();
        if (max > 0 && getWidth() > 0) {
            // For example, max 1000, progress 250, width 420 and paddingX 10 give 0.25 × 400 = 100
            // pixels.
            progressWidth = (int) ((double) progress / max * (realWidth - paddingX * 2));
        } else {
            progressWidth = 0;
        }
        // The listener is called on every call, even when the value has not changed.
        if (progressListener != null) {
            progressListener.onProgressChanged(this, progress);
        }
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    public long getSecondaryProgress() {
        return secondaryProgress;
    }

    /**
     * The secondary progress is set first so both fills end at the same point in the same frame.
     */
    public void setProgressNoAnimation(long progress) {
        setSecondaryProgress(progress, false);
        setProgress(progress);
    }

    /**
     * Only triggers a redraw; the cached widths keep their old max until the next progress setter
     * runs.
     */
    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public long getMax() {
        return max;
    }

    public void setSecondaryProgress(long progress, boolean isLoading) {
        this.secondaryProgress = progress;
        if (max > 0 && getWidth() > 0) {
            // Uses the same scaling as setProgress, so the fill widths of the secondary and
            // primary bars are comparable.
            secondaryWidth = (int) ((double) progress / max * (getWidth() - paddingX * 2));
        } else {
            secondaryWidth = 0;
        }
        invalidate();
    }

    public void setThumb(Bitmap bitmap) {
        thumb = bitmap;
        invalidate();
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
