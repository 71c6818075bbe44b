/*
 * Draws a cross of two bars in the divider color, one horizontal and one vertical, each centered
 * in the view and as thick as the internal padding resource, so the area splits into four cells.
 * The measured size is read again on every draw, so the bars follow any resize.
 */
package com.ralsadex.allcast.presentation.view.multisink;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralsadex.MultiScreenInteraction_TV.R;

public class EqualDividerView extends View {
    /**
     * Half the bar thickness. With a 20px padding this is 10, so in a 1920x1080 view the
     * horizontal bar spans y 530 to 550 and the vertical bar spans x 950 to 970.
     */
    private final int halfPadding = getContext().getResources().getDimensionPixelSize(R.dimen.allcast_multi_sink_internal_padding) / 2;
    private Paint paint;
    private int viewWidth, viewHeight;

    public EqualDividerView(Context context) {
        super(context);
        initPaint();
    }

    public EqualDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public EqualDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_divider));
        // With SRC_IN the source color shows only where the destination already has alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Horizontal and vertical bars splitting the view into four equal cells
        canvas.drawRect(0, (viewHeight >> 1) - halfPadding, viewWidth, (viewHeight >> 1) + halfPadding, paint);
        canvas.drawRect((viewWidth >> 1) - halfPadding, 0, (viewWidth >> 1) + halfPadding, viewHeight, paint);

        canvas.save();
    }
}
