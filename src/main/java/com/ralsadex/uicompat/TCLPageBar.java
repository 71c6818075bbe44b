/*
 * Builds a row of numbered page items once, in the constructor, from XML attributes: pageCount
 * square text views labelled 1 to pageCount, each with the same text color and pixel text size and
 * its own copy of the item background, with the item at startPosition marked selected.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class TCLPageBar extends LinearLayout {

    public TCLPageBar(Context context) {
        this(context, null);
    }

    public TCLPageBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int pageCount;
    public int startPosition;
    public ColorStateList textColor;
    public int textSize;
    public Drawable itemBackground;
    public int itemSize;
    public int itemSpacing;

    public TCLPageBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCLPageBar);
        pageCount = typedArray.getInt(R.styleable.TCLPageBar_PageBarPageCount, 0);
        startPosition = typedArray.getInt(R.styleable.TCLPageBar_PageBarStartPosition, 0);
        textColor = typedArray.getColorStateList(R.styleable.TCLPageBar_PageBarTextColor);
        // The defaults 32, 48 and 16 are raw pixels, since getDimensionPixelSize returns its
        // default unchanged.
        textSize = typedArray.getDimensionPixelSize(R.styleable.TCLPageBar_PageBarTextSize, 32);
        itemBackground = typedArray.getDrawable(R.styleable.TCLPageBar_PageBarItemBackground);
        itemSize = typedArray.getDimensionPixelSize(R.styleable.TCLPageBar_PageBarItemSize, 48);
        itemSpacing = typedArray.getDimensionPixelSize(R.styleable.TCLPageBar_PageBarSpace, 16);
        removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            TCLTextView tv = (TCLTextView) LayoutInflater.from(getContext()).inflate(R.layout.element_layout_page_bar_item, this, false);
            tv.setTextColor(textColor);
            tv.setText(String.valueOf(i + 1));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // newDrawable gives each item its own Drawable instance, so the selected state of one
            // item does not change the others' backgrounds.
            tv.setBackgroundDrawable(itemBackground.getConstantState().newDrawable());
            LinearLayout.LayoutParams lp = new LayoutParams(itemSize, itemSize);
            // Spacing only goes between items: 3 items of 48 px with 16 px spacing make 3*48 +
            // 2*16 = 176 px.
            if (i < pageCount - 1) {
                lp.rightMargin = itemSpacing;
            }
            addView(tv, lp);
        }
        // getChildAt returns null when startPosition is out of range or pageCount is 0, and then
        // nothing is selected.
        View startView = getChildAt(startPosition);
        if (startView != null) {
            startView.setSelected(true);
        }
    }
}
