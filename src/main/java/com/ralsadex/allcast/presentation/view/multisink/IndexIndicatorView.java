/*
 * A square, bold text badge with a drawable background that displays a number. Every constructor
 * applies the same fixed styling, so instances built from XML and from code look alike.
 */
package com.ralsadex.allcast.presentation.view.multisink;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ralsadex.MultiScreenInteraction_TV.R;

public class IndexIndicatorView extends AppCompatTextView {
    public IndexIndicatorView(Context context) {
        super(context);
        styleView();
    }

    public IndexIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        styleView();
    }

    public IndexIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        styleView();
    }

    /**
     * Sizes are raw pixels: a 104 by 104 layout and 64px text, centered both ways, in a color
     * taken from resources.
     */
    private void styleView(){
        setLayoutParams(new ViewGroup.LayoutParams(104, 104));
        setTypeface(getTypeface(), Typeface.BOLD);
        setTextColor(ContextCompat.getColor(getContext(), R.color.white_60p));
        setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 64);
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_multi_sink_index_indicator));
    }

    /**
     * Shows the number as decimal text, so 3 becomes "3"; the value is not range-checked.
     */
    public void setIndex(int index) {
        this.setText(String.valueOf(index));
    }
}
