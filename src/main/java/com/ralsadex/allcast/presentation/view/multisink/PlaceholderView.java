/*
 * Fills its parent with a flat placeholder color and centers a 96 by 96 pixel placeholder icon in
 * it, all built in code without inflating a layout.
 */
package com.ralsadex.allcast.presentation.view.multisink;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsadex.MultiScreenInteraction_TV.R;

public class PlaceholderView extends FrameLayout {

    public PlaceholderView(Context context) {
        super(context);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Asks to match the parent in both directions, but a parent that adds this view with its
        // own params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_mirror_placeholder_bg));
        ImageView placeholderView = new ImageView(getContext());
        // FrameLayout params, so the centre gravity set next is honoured.
        LayoutParams placeholderParams = new LayoutParams(96, 96);
        placeholderParams.gravity = Gravity.CENTER;
        placeholderView.setLayoutParams(placeholderParams);
        placeholderView.setImageResource(R.drawable.ic_mirror_placeholder);
        addView(placeholderView);
    }

}
