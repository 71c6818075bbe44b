/*
 * Shows a mute badge: a 300 by 300 pixel frame with a mask background and a 48 by 48 mute icon in
 * its bottom-left corner, whose inset setIconMargin switches between two sizes.
 */
package com.ralsadex.allcast.presentation.view.multisink;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsadex.MultiScreenInteraction_TV.R;

public class MuteView extends FrameLayout {

    private ImageView iconView;

    public MuteView(Context context) {
        super(context);
        init();
    }

    public MuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MuteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // These params are only the default; a parent that adds this view with its own params
        // replaces them.
        setLayoutParams(new ViewGroup.LayoutParams(300, 300));
        setBackgroundResource(R.drawable.ic_mute_mask_large);
        iconView = new ImageView(getContext());
        LayoutParams iconParams = new FrameLayout.LayoutParams(48, 48);
        // The margins count from the left and bottom edges because of this gravity.
        iconParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        iconParams.leftMargin = 48;
        iconParams.bottomMargin = 48;
        iconView.setLayoutParams(iconParams);
        iconView.setImageResource(R.drawable.ic_mute);
        addView(iconView);
    }

    /**
     * Full screen keeps the 48-pixel inset used at construction and any other mode halves it to
     * 24; setting the params again requests a new layout so the change shows.
     */
    public void setIconMargin(boolean fullScreen) {
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams)iconView.getLayoutParams();
        if (fullScreen) {
            iconParams.leftMargin = 48;
            iconParams.bottomMargin = 48;
        } else {
            iconParams.leftMargin = 24;
            iconParams.bottomMargin = 24;
        }
        iconView.setLayoutParams(iconParams);
    }

}
