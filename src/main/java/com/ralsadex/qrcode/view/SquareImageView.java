/*
 * Draws its image clipped to a rounded rectangle and keeps the view square. onSizeChanged rebuilds
 * the clip path from the current size and cornerSize, and onDraw applies that path before the
 * normal image drawing.
 */
package com.ralsadex.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralsadex.qrcode.R;

import app.util.AppUtils;

public class SquareImageView extends AppCompatImageView {

    public int cornerSize = 8;
    public float width;
    public float height;
    public Path path;

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // cornerSize is read through AppUtils from the element_tcl_corners_size attribute, with 8
        // passed as the last argument.
        cornerSize = AppUtils.resolveDimensionAttr(context, R.attr.element_tcl_corners_size, 8);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions get the width spec, so the measured height follows the width and the
        // view comes out square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        // Each corner is a quadratic curve whose control point is the true corner, inset by
        // cornerSize along both edges; in a 100 by 100 view with cornerSize 8 the top edge runs
        // from (8,0) to (92,0), then bends through (100,0) to (100,8).
        path = new Path();
        path.moveTo(cornerSize, 0);
        path.lineTo(width-cornerSize, 0);
        path.quadTo(width, 0, width, cornerSize);
        path.lineTo(width, height - cornerSize);
        path.quadTo(width, height, width - cornerSize, height);
        path.lineTo(cornerSize, height);
        path.quadTo(0, height, 0, height - cornerSize);
        path.lineTo(0, cornerSize);
        path.quadTo(0, 0, cornerSize, 0);
    }

}
