/*
 * Draws a filled, rounded speech balloon with a triangular pointer on one side, behind a text
 * label that is inflated as its child. XML attributes set the pointer size, corner radius, fill
 * color, maximum width and initial text. updatePath rebuilds the outline when onSizeChanged
 * reports a new size or when setPosition moves the pointer to another side. onDraw then fills that
 * outline with the shared paint, so it expects a size change to have built the path first.
 */
package com.ralsadex.uicompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Balloon widget
 */
public class TCLBalloon extends FrameLayout {

    /**
     * Side that carries the pointer, as the switch in updatePath places the tip: 0 right edge, 1
     * bottom centre, 2 left edge, 3 top centre; any other value leaves the path empty.
     */
    public int position = 0;

    /**
     * Base width of the pointer in pixels (default 24); half of it lies on each side of the tip's
     * centre line.
     */
    public int indicatorWidth;

    /**
     * Depth of the pointer in pixels (default 16); the rounded body is inset by this much on the
     * pointer's side.
     */
    public int indicatorHeight;

    /**
     * Corner radius in pixels (default 4); each corner arc is drawn in a square box twice this
     * size.
     */
    public int cornerRadius;

    public int color;

    /**
     * Outline rebuilt by updatePath; it stays null until the first rebuild.
     */
    public Path path;

    /**
     * Anti-aliased fill paint set to the color attribute in the constructor.
     */
    public Paint paint;

    /**
     * Label found as tv_text in the inflated balloon layout; setText writes to it.
     */
    public TCLTextView textView;

    public TCLBalloon(@NonNull Context context) {
        this(context, null);
    }

    public TCLBalloon(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLBalloon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCLBalloon);
        String text = typedArray.getString(R.styleable.TCLBalloon_BalloonText);
        position = typedArray.getInt(R.styleable.TCLBalloon_BalloonPosition, 0);
        indicatorWidth = typedArray.getDimensionPixelOffset(R.styleable.TCLBalloon_BalloonIndicatorWidth, 24);
        indicatorHeight = typedArray.getDimensionPixelOffset(R.styleable.TCLBalloon_BalloonIndicatorHeight, 16);
        cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.TCLBalloon_BalloonRoundedCornerSize, 4);
        color = typedArray.getColor(R.styleable.TCLBalloon_BalloonColor, Color.BLACK);
        // The maximum width applies to the whole balloon; the label gets it minus horizontal
        // padding (556 with 20 px padding on each side leaves 516).
        int maxWidth = typedArray.getDimensionPixelOffset(R.styleable.TCLBalloon_BalloonMaxWidth, 556);
        // Recycled only after every attribute has been read, because the array cannot be used
        // afterwards.
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        // Inflating with attachToRoot true adds the layout as children of this view, so the lookup
        // finds the label inside it.
        textView = LayoutInflater.from(getContext()).inflate(R.layout.element_layout_balloon, this, true)
                .findViewById(R.id.tv_text);
        textView.setMaxWidth(maxWidth - getPaddingLeft() - getPaddingRight());
        setText(text);

        // A ViewGroup skips onDraw by default; clearing the flag lets the balloon fill be drawn
        // under the children.
        setWillNotDraw(false);
    }

    @SuppressLint("DrawAllocation")
    public final void updatePath(int width, int height) {
        // Skips the rebuild only when both sizes are zero or less, and leaves any earlier path in
        // place.
        if (width <= 0 && height <= 0) return;
        path = new Path();
        // The halves use integer division before widening to float, so a width of 101 gives
        // centerX 50.0 and an indicatorWidth of 25 gives 12.0.
        float centerX = width / 2;
        float centerY = height / 2;
        float indicatorPaddingHalf = indicatorWidth / 2;
        float spaceSize = cornerRadius * 2f;
        switch (position) {
            // Pointer on the right: with width 200, height 60, indicatorHeight 16 and
            // indicatorWidth 24, the tip is at (200,30) and its base runs from (184,42) to
            // (184,18); the body spans x 0 to 184.
            case 0:
                path.moveTo(width, centerY);
                path.lineTo(width - indicatorHeight, centerY + indicatorPaddingHalf);
                path.lineTo(width - indicatorHeight, height - cornerRadius);
                path.arcTo(new RectF(width - indicatorHeight - spaceSize, height - cornerRadius * 2f, width - indicatorHeight, height), 0f, 90f);
                path.lineTo(cornerRadius, height);
                path.arcTo(new RectF(0, height - spaceSize, spaceSize, height), 90f, 90f);
                path.lineTo(0, cornerRadius);
                path.arcTo(new RectF(0, 0, spaceSize, spaceSize), 180f, 90f);
                path.lineTo(width - indicatorHeight - cornerRadius, 0);
                path.arcTo(new RectF(width - indicatorHeight - spaceSize, 0, width - indicatorHeight, spaceSize), 270f, 90f);
                path.lineTo(width - indicatorHeight, centerY - indicatorPaddingHalf);
                path.close();
                break;
            // Pointer at the bottom centre; the body spans y 0 to height minus indicatorHeight,
            // and the tip touches the bottom edge.
            case 1:
                path.moveTo(centerX, height);
                path.lineTo(centerX - indicatorPaddingHalf, height - indicatorHeight);
                path.lineTo(cornerRadius, height - indicatorHeight);
                path.arcTo(new RectF(0, height - indicatorHeight - spaceSize, spaceSize, height - indicatorHeight), 90f, 90f);
                path.lineTo(0, cornerRadius);
                path.arcTo(new RectF(0, 0, spaceSize, spaceSize), 180f, 90f);
                path.lineTo(width - cornerRadius, 0);
                path.arcTo(new RectF(width - spaceSize, 0, width, spaceSize), 270f, 90f);
                path.lineTo(width, height - indicatorHeight - cornerRadius);
                path.arcTo(new RectF(width - spaceSize, height - indicatorHeight - spaceSize, width, height - indicatorHeight), 0, 90f);
                path.lineTo(centerX + indicatorPaddingHalf, height - indicatorHeight);
                path.close();
                break;
            // Pointer on the left; the body starts at x equal to indicatorHeight, and the tip is
            // at (0, centerY).
            case 2:
                path.moveTo(0, centerY);
                path.lineTo(indicatorHeight, centerY - indicatorPaddingHalf);
                path.lineTo(indicatorHeight, cornerRadius);
                path.arcTo(new RectF(indicatorHeight, 0, indicatorHeight + spaceSize, spaceSize), 180f, 90f);
                path.lineTo(width - cornerRadius, 0);
                path.arcTo(new RectF(width - spaceSize, 0, width, spaceSize), 270f, 90f);
                path.lineTo(width, height - cornerRadius);
                path.arcTo(new RectF(width - spaceSize, height - spaceSize, width, height), 0f, 90f);
                path.lineTo(indicatorHeight + cornerRadius, height);
                path.arcTo(new RectF(indicatorHeight, height - spaceSize, indicatorHeight + spaceSize, height), 90f, 90f);
                path.lineTo(indicatorHeight, centerY + indicatorPaddingHalf);
                path.close();
                break;
            // Pointer at the top centre; the body starts at y equal to indicatorHeight, and the
            // tip is at (centerX, 0).
            case 3:
                path.moveTo(centerX, 0);
                path.lineTo(centerX + indicatorPaddingHalf, indicatorHeight);
                path.lineTo(width - cornerRadius, indicatorHeight);
                path.arcTo(new RectF(width - spaceSize, indicatorHeight, width, indicatorHeight + spaceSize), 270f, 90f);
                path.lineTo(width, height - cornerRadius);
                path.arcTo(new RectF(width - spaceSize, height - spaceSize, width, height), 0f, 90f);
                path.lineTo(-cornerRadius, height);
                path.arcTo(new RectF(0, height - spaceSize, spaceSize, height), 90f, 90f);
                path.lineTo(0, indicatorHeight + cornerRadius);
                path.arcTo(new RectF(0, indicatorHeight, spaceSize, indicatorHeight + spaceSize), 180f, 90f);
                path.lineTo(centerX - indicatorPaddingHalf, indicatorHeight);
                path.close();
                break;
            // Any other position leaves the fresh Path empty, so onDraw fills nothing.
            default:
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A ViewGroup calls onDraw before it draws its children, so the label appears on top of
        // the fill.
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds on every size change so the pointer stays centred on the new bounds.
        updatePath(w, h);
    }

    public void setPosition(int position) {
        this.position = position;
        // Before layout the width and height are 0, so updatePath skips the rebuild and the next
        // onSizeChanged builds the path.
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
