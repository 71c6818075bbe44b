/*
 * Draws an endlessly spinning ring-style loading indicator: a full faint circle as the track, with
 * a colored arc of at most 120 degrees moving around it. Geometry is worked out once, on the first
 * draw that has a nonzero size, and reused afterwards. The animation is driven only by elapsed
 * wall-clock time: onDraw measures time since startTime, turns it into a start angle, and calls
 * invalidate so it is redrawn on the next frame. Each 1200 ms cycle resets startTime to 0, and so
 * does attaching to a window, so the spin restarts from angle 0.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 环状进度条
 */
public class CircleProgress extends View {

    private final String TAG = "CircleProgress";

    private int diameter;

    private int strokeWidth;
    /**
     * -1 is 0xFFFFFFFF, which is opaque white, so the arc is white until setColor is called.
     */
    private int color = -1;

    private final int trackColor = Color.parseColor("#4affffff");
    private final long duration = 1200;

    private Paint paint;
    private RectF arcRect;
    private Context context;

    private int viewHeight;
    private int viewWidth;
    private int offsetX;
    private int offsetY;
    private int sweepAngle = 360;
    private final int maxSweep = 120;
    private int screenWidth = 0;

    private long startTime = 0;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        initPaint();
    }

    private void initPaint() {
        context = getContext();
        screenWidth = getScreenWidth(context);
        // The stroke width is scaled to the screen once, at construction; for example, 8 on a
        // 1280-pixel-wide screen becomes 5.
        strokeWidth = scaleToScreen(8);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * With an exponent of 1 this reduces to 1 - (1 - percent), so it returns percent unchanged and
     * the spin speed is constant; for example, 0.25 gives 0.25.
     */
    public double easiProgress(double percent) {
        return 1 - Math.pow((1 - percent), 1);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
    }

    public int getColor() {
        return color;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SinkLog.i(TAG, "onAttachedToWindow");
        // Clearing startTime makes the next onDraw take the current time as the start, so each
        // attach begins a fresh cycle.
        startTime = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SinkLog.i(TAG, "onDetachedFromWindow");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // arcRect doubles as the "geometry computed" flag; while the view is still 0 by 0, nothing
        // is drawn and no redraw is scheduled.
        if (arcRect == null) {
            if (getWidth() > 0 && getHeight() > 0) {
                viewWidth = getWidth();
                viewHeight = getHeight();
                // Subtracting the stroke width plus a small margin keeps the stroked ring inside
                // the view. For example, a 100 by 80 view with stroke 8 gives diameter 68, offsetX
                // 17 and offsetY 7.
                diameter = Math.min(viewWidth, viewHeight) - strokeWidth - 4;
                offsetX = 1 + (viewWidth - diameter) / 2;
                offsetY = 1 + (viewHeight - diameter) / 2;
                arcRect = new RectF(offsetX, offsetY, offsetX + diameter, offsetY + diameter);
            } else {
                return;
            }
        }
        paint.setColor(trackColor);
        canvas.drawCircle(offsetX + diameter / 2, offsetY + diameter / 2, diameter / 2, paint);
        paint.setColor(color);
        // A startTime of 0 means no cycle is running, so this frame starts one.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        long curruntTime = System.currentTimeMillis();
        // Despite its name, sweepAngle is used as the arc's start angle. For example, 600 ms into
        // a cycle gives 0.5 × 360 = 180, and the arc then spans min(180, 120) = 120 degrees.
        sweepAngle = (int) (easiProgress((curruntTime - startTime) / (double) this.duration) * 360);
        // The arc grows from 0 to 120 degrees, stays at 120, then shrinks to 0 as the start nears
        // 360. A start of 60 and a start of 300 both give 60. Each draw schedules the next
        // frame, so the arc keeps moving while the view is shown.
        canvas.drawArc(arcRect, sweepAngle, 360 - sweepAngle < maxSweep ? 360 - sweepAngle : Math.min(sweepAngle, maxSweep), false, paint);
        // Once a full 1200 ms cycle has passed, the next frame starts again from angle 0.
        if (System.currentTimeMillis() - startTime > duration) {
            startTime = 0;
        }
        invalidate();
    }

    /**
     * 按屏幕宽度缩放（以1920为基准）
     */
    public int scaleToScreen(int value) {
        // If the screen width could not be read as a positive value, the value is returned
        // unscaled.
        if (screenWidth <= 0) {
            return value;
        }
        double screenScaledWidth = 1920f;
        // The value is scaled against a 1920-pixel reference width and truncated; for example, 8
        // at 1280 pixels gives 5.33, which becomes 5.
        return (int) (value * screenWidth / screenScaledWidth);
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // The context must provide a WindowManager; the width read here is the default display's
        // width in pixels.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
