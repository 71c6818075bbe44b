/*
 * Small floating panel with a single white text line showing input, encode and network frame
 * counts. It builds its own child text view in code, and updateStats rewrites the whole line on
 * every call.
 */
package com.ralsadex.tcast.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralsadex.MultiScreenInteraction_TV.R;

import java.util.Locale;

/**
 * Shows the input/encode/network frame rates.
 */
public class FrameIndicatorView extends FrameLayout {
    private AppCompatTextView fpsText;
    public FrameIndicatorView(Context context) {
        super(context);
        initView(context);
    }

    public FrameIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FrameIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundResource(R.drawable.bg_float_window);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // The padding is in raw pixels, not dp, so its visual size changes with screen density.
        setPadding(24, 24, 24, 24);

        // The same layout params object is given to both this view and the text, each sized to
        // wrap its content.
        fpsText = new AppCompatTextView(context);
        fpsText.setLayoutParams(layoutParams);
        fpsText.setTextColor(Color.WHITE);
        this.addView(fpsText);
    }

    public void updateStats(int inputFrames, int encodeFrames, int networkFrames) {
        // The text view is created in every constructor, so this check holds once construction is
        // done.
        if (fpsText != null) {
            // The default locale decides how the digits are written; the three counts are printed
            // in argument order.
            fpsText.setText(String.format(Locale.getDefault(),
            "帧率：INPUT: %d ENCODE: %d NETWORK: %d", inputFrames, encodeFrames, networkFrames));
        }
    }
}
