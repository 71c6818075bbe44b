/*
 * Draws divider bars of thickness padding in the color_divider color: one vertical bar about two
 * thirds across, and two horizontal bars in the strip to its right that split it into three equal
 * rows. The sizes are read again from the measured size on every draw, so they follow any resize.
 */
package com.ralsadex.allcast.presentation.view.multisink;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.ralsadex.MultiScreenInteraction_TV.R;

public class ScaledDividerView extends View {
    private int viewHeight;
    private int viewWidth;

    private Paint paint;
    /**
     * Field initializers run after the super constructor returns, so getContext() is already set
     * when this is read.
     */
    private final int padding = getContext().getResources().getDimensionPixelSize(R.dimen.allcast_multi_sink_internal_padding);

    public ScaledDividerView(Context context) {
        super(context);
        init();
    }

    public ScaledDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaledDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_divider));
        // SRC_IN is set on the paint, so how the bars show depends on what is already drawn below
        // them.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint.setXfermode(xfermode);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // 横线
        canvas.drawRect((viewWidth - padding) * 2 / 3 + padding, (viewHeight - padding * 2) / 3, viewWidth, (viewHeight - padding * 2) / 3 + padding, paint);
        // Integer division truncates. With a 330 by 330 view and padding 30, the bars cover y 90
        // to 120 and 210 to 240, leaving three 90-pixel rows on the right.
        canvas.drawRect((viewWidth - padding) * 2 / 3 + padding, (viewHeight - padding * 2) * 2 / 3 + padding, viewWidth, (viewHeight - padding * 2) * 2 / 3 + padding * 2, paint);

        // 竖线
        canvas.drawRect((viewWidth - padding) * 2 / 3, 0, (viewWidth - padding) * 2 / 3 + padding, viewHeight, paint);
        canvas.save();
    }

}
