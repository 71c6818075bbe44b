/*
 * A focusable tag that inflates a layout holding one TCLTextView into this glow layout and
 * configures both from XML attributes. Every constructor calls applyAttributes after the parent is
 * built, so textView is set before any other method here uses it. It passes the focus scale and
 * breathing-light flag to the parent, and onFocusChanged mirrors focus onto the text view's
 * selected state.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;

import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;

public class TCLTag extends AllCellsGlowLayout {

    public TCLTextView textView;
    public boolean breathingLight = false;
    public float focusScale = 1.08f;

    public TCLTag(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public TCLTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public TCLTag(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.element_tcl_layout_tag, this, true);
        textView = findViewById(R.id.tv_element_tag_text);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TCLTag);
        String tipText = ta.getString(R.styleable.TCLTag_ElementTextContent);
        if (!TextUtils.isEmpty(tipText)) {
            textView.setText(tipText);
        }
        breathingLight = ta.getBoolean(R.styleable.TCLTag_ElementTCLBreathingLight, false);
        focusScale = ta.getFloat(R.styleable.TCLTag_ElementFocusBiggerFloat,1.08f);
        // Defaults to 32 px. The value is applied in pixel units below, so it is not scaled again.
        int textSize = ta.getDimensionPixelOffset(R.styleable.TCLTag_ElementTagTextSize, 32);
        ta.recycle();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A non-positive value makes TCLTextView use 1.5 times the text size, so this call must
        // come after setTextSize.
        textView.setTCLLineHeight(-1);
        super.setScaleValue(focusScale);
        super.setNeedGlowAnim(breathingLight);
    }

    public TCLTextView getTextView() {
        return textView;
    }

    public void setTextContent(CharSequence content) {
        if (textView != null) {
            textView.setText(content);
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Selecting the text view makes it switch its font through textState. For overflowing
        // gradient text, selection also makes it scroll as a marquee.
        textView.setSelected(gainFocus);
    }
}
