/*
 * Draws a ring-shaped spinner: a full 360-degree arc stroked with a sweep gradient that fades from
 * startColor to endColor and turns a little further on every draw. The arc rectangle and the
 * gradient are built in onDraw once the view has a nonzero size, and are kept from then on.
 * setColors and setStrokeWidth only change the gradient and paint that later draws use.
 */
package com.hpplay.sdk.sink.custom.mi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

public class MiCircleProgress extends View {

    private final String tag = "MI_CircleProgress";

    /**
     * Rotation in degrees, used both as the arc's start angle and as the gradient's rotation;
     * onDraw advances it after each draw.
     */
    private int angle = 0;

    private Context context;

    private int viewWidth;

    private int viewHeight;

    private final int sweepAngle = 360;

    private int arcSize;

    private int arcLeft;

    private int arcTop;

    private int screenWidth = 0;

    private int strokeWidth = 0;

    /**
     * Fully transparent start colour, so the tail of the ring fades out to nothing.
     */
    private final int transparentColor = Color.parseColor("#00ffffff");

    private final int defaultColor = Color.WHITE;

    private int startColor = transparentColor;

    private int endColor = defaultColor;

    private SweepGradient gradient;

    private Matrix matrix = new Matrix();

    private RectF arcRect = null;

    private Paint paint = new Paint();

    public MiCircleProgress(Context context) {
        this(context, null, 0);
    }

    public MiCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int reserved = 0;

    public MiCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        context = getContext();
        screenWidth = Utils.SCREEN_WIDTH;
        strokeWidth = scaleToScreen(8);
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Scales a size given for a 1920-pixel-wide screen to the current screen width, and returns it
     * unchanged while the width is unknown (zero or less); for example, 8 on a 1280-wide screen
     * gives 8 * 1280 / 1920 = 5.33, truncated to 5.
     */
    public int scaleToScreen(int default_size) {
        if (screenWidth <= 0) return default_size;
        return (int) (default_size * screenWidth / 1920d);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SinkLog.i(tag, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SinkLog.i(tag, "onDetachedFromWindow");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null arcRect marks that the geometry has not been built yet, so it is computed once,
        // on the first draw with a nonzero size; later size or stroke changes do not move the arc.
        if (arcRect == null) {
            if (getWidth() <= 0 || getHeight() <= 0) return;
            viewWidth = getWidth();
            viewHeight = getHeight();
            // Leaves room for the stroke plus a small margin so it is not clipped; a 100x80 view
            // with stroke 8 gives 80 - 8 - 4 = 68, left (100 - 68) / 2 + 1 = 17 and top (80 - 68)
            // / 2 + 1 = 7.
            arcSize = Math.min(viewWidth, viewHeight) - strokeWidth - 4;
            arcLeft = (viewWidth - arcSize) / 2 + 1;
            arcTop = (viewHeight - arcSize) / 2 + 1;
            arcRect = new RectF(arcLeft, arcTop, arcLeft + arcSize, arcTop + arcSize);

            int color[] = {startColor, endColor};
            // With stops 0.3 and 0.9, the first colour holds for 30% of the turn, blends into the
            // second by 90%, and the second fills the rest.
            gradient = new SweepGradient(viewWidth / 2, viewHeight / 2, color, new float[]{0.3f, 0.9f});
        }
        canvas.save();
        // The arc covers the whole circle, so only rotating the gradient about the centre makes
        // the fade appear to spin.
        matrix.setRotate(angle, viewWidth / 2, viewHeight / 2);
        gradient.setLocalMatrix(matrix);

        paint.setShader(gradient);

        paint.setShader(gradient);

        canvas.drawArc(arcRect, angle, sweepAngle, false, paint);
        canvas.restore();
        // Each draw steps 6 degrees; on reaching 360 the angle wraps to 1 rather than 0, so after
        // 354 comes 1, 7, 13 and so on.
        angle += 6;
        if (angle >= 360) {
            angle = 1;
        }

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * The new gradient is centred on the cached view size, which is zero before the first sized
     * draw; in that case onDraw rebuilds the gradient from these stored colours anyway.
     */
    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        int color[] = {startColor, endColor};
        gradient = new SweepGradient(viewWidth / 2, viewHeight / 2, color, new float[]{0.3f, 0.9f});
    }

    /**
     * Only the paint changes; the arc rectangle, once built, keeps the stroke allowance it was
     * first computed with.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
    }
}
