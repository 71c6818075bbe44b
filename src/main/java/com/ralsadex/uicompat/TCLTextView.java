/*
 * A TextView that pads lines out to a target line height and can switch to a bold font family on
 * focus or selection through a TypefaceSwitcher. It can also fade overflowing text at its right
 * edge with a gradient shader. The constructor reads attributes, sets the typeface, captures the
 * paint's shader and then applies the line height. In gradient mode, onDraw chooses on every frame
 * between the cached gradient and the original shader with a marquee. Focus, selection and text
 * changes feed back into that choice through redraws and gravity checks.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import app.util.AppUtils;

import app.tcl.ui.TypefaceSwitcher;

/***
 * 具备设置行间距
 */
public class TCLTextView extends TextView {

    public static final String TAG = TCLTextView.class.getSimpleName();

    public static final String FONT_STYLE_SANS_SERIF = "sans-serif";
    public static final String FONT_STYLE_LIGHT = "NotoSansCJKsc-Light";
    public static final String FONT_STYLE_THIN = "NotoSansCJKsc-Thin";
    public static final String FONT_STYLE_THIN_BOLD = "NotoSansCJKsc-Thin-Bold";
    public static final String FONT_STYLE_MEDIUM = "NotoSansCJKsc-Medium";
    public static final String FONT_STYLE_MEDIUM_BOLD = "NotoSansCJKsc-Medium-Bold";
    public static final String FONT_STYLE_NOTOSANSCJKSC_REGULAR = "NotoSansCJKsc-Regular";
    public static final String FONT_STYLE_BOLD = "NotoSansCJKsc-Light-Bold";
    public static final String FONT_STYLE_DEMILIGHT = "NotoSansCJKsc-DemiLight";
    public static final String FONT_STYLE_ROBOTO_LIGHT = "Roboto-Light";
    public static final String FONT_STYLE_ROBOTO_MEDIUM = "Roboto-Medium";
    public static final String FONT_STYLE_ROBOTO_BOLD = "Roboto-Bold";
    public static final String FONT_STYLE_ROBOTO_REGULAR = "Roboto-Regular";
    public static final String FONT_STYLE_NOT0SANSHANS_BLACK = "NotoSansHans-Black";
    public static final String FONT_STYLE_NOT0SANSHANS_LIGHT = "NotoSansHans-Light";
    public static final String FONT_STYLE_SOURCE_HAN_SERIF_CN_HEAVY = "SourceHanSerifCN-Heavy";

    //渐变Shader
    public LinearGradient gradientShader;
    /**
     * The paint's shader before any gradient is applied; onDraw restores it whenever the gradient
     * is not drawn.
     */
    public Shader originalShader;
    public TextPaint paint;
    //是否需要文字渐变效果
    public boolean isTextGradient = false;
    //上次生成渐变时的文字颜色
    public int lastTextColor;
    /**
     * Together with lastTextColor, this is the key the current gradientShader was built for; a
     * change in either one rebuilds it.
     */
    public int lastWidth;
    /**
     * The gravity callers asked for, restored once the text fits after being forced to LEFT.
     */
    public int mGravity;
    public TypefaceSwitcher textState = new TypefaceSwitcher(this);

    public TCLTextView(Context context) {
        this(context, null);
    }

    public TCLTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //修改原 TextView 属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TCLTextView);
        boolean needUnderline = ta.getBoolean(R.styleable.TCLTextView_ElementUnderline, false);
        boolean needLineHeight = ta.getBoolean(R.styleable.TCLTextView_ElementNeedLineHeight, true);
        int lineHeight = ta.getDimensionPixelSize(R.styleable.TCLTextView_ElementLineHeight, -1);
        isTextGradient = ta.getBoolean(R.styleable.TCLTextView_ElementNeedTextGradient, false);//关闭渐变功能默认
        TypefaceSwitcher textState = this.textState;
        textState.active = AppUtils.getThemeBoolean(textState.textView.getContext(),
                R.attr.element_tcl_text_bold_on_focus, false);
        textState.enabled = ta.getBoolean(R.styleable.TCLTextView_ElementTextBoldOnFocus, false);
        // The typeface attribute is mapped to a family name and kept as defaultFamily. Its
        // normal-style typeface is stored as the one to return to.
        Typeface typeface = textState.originalTypeface = Typeface.create(textState.defaultFamily =
                AppUtils.getFontFamily(ta.getInt(R.styleable.TCLTextView_ElementTypeface, 9)), Typeface.NORMAL);
        textState.textView.setTypeface(typeface);
        // The bold family is chosen only when both the theme flag and this view's attribute are
        // on.
        if (textState.enabled && textState.active) {
            textState.currentFamily = AppUtils.getBoldFontFamily(textState.defaultFamily);
        }
        ta.recycle();
        if (needUnderline) {
            this.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        this.setIncludeFontPadding(false);
        // Runs after the typeface and paint flags are set, so originalShader records the paint's
        // shader as configured.
        initTextGradient();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.setFallbackLineSpacing(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElegantTextHeight(true);
        }
        // lineHeight defaults to -1, which setTCLLineHeight turns into 1.5 times the text size.
        if (needLineHeight) {
            setTCLLineHeight(lineHeight);
        }
    }

    private void initTextGradient() {
        if (isTextGradient) {
            // With no ellipsis, overflowing text is drawn in full and faded by the gradient
            // instead of being cut.
            this.setEllipsize(null);
            this.mGravity = this.getGravity();
        }
        this.originalShader = this.getPaint().getShader();
    }

    @Deprecated
    public static void setTextViewTypeface(TextView textView, String fontFamily) {
        AppUtils.applyTypeface(textView, fontFamily);
    }

    /*文字宽度大于控件宽度时使用Gravity.LEFT，否则恢复为mGravity
     */
    public void checkGradientGravity() {
        Paint paint = this.getPaint();
        int width = this.getWidth();
        // Returns early when gradient mode is off, or before layout while the width is still 0.
        if (!isTextGradient || paint == null || width == 0) {
            return;
        }
        if (paint.measureText(this.getText().toString()) > width) {
            // Uses super so mGravity keeps the caller's gravity for later restoring. Left
            // alignment keeps the start of overflowing text visible while the right side fades.
            super.setGravity(Gravity.LEFT);
        } else if (this.getGravity() != mGravity) {
            super.setGravity(mGravity);
        }
    }

    public LinearGradient getGradient() {
        return this.gradientShader;
    }

    public Shader getShader() {
        return originalShader;
    }

    /**
     * 获取是否需要文字渐变
     */
    public boolean isTextGradient() {
        return this.isTextGradient;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The whole text is measured on one line against the measured width; only overflowing text
        // in gradient mode gets special handling.
        if (isTextGradient && this.getPaint().measureText(this.getText().toString()) > this.getMeasuredWidth()) {
            if (!this.hasFocus() && !this.isSelected()) {
                // When unfocused and unselected, the tail fades through the gradient with no
                // ellipsis. When focused or selected, the text scrolls as a marquee with the
                // original shader so it can be read in full.
                refreshTextGradient();

                this.setEllipsize(null);
                if (this.gradientShader != null) {
                    this.getPaint().setShader(this.gradientShader);
                }
            } else {
                this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                this.getPaint().setShader(this.originalShader);
            }
        } else {
            this.getPaint().setShader(this.originalShader);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (isTextGradient) {
            // Redraws so onDraw picks the gradient or the marquee for the new focus state.
            postInvalidate();
        }
        textState.applyFont(focused);
    }

    /**
     * 在文本颜色的RGB颜色通道做以下改变：
     * 1、将alpha通道设为100%不透明；2、将渐变最后一个色环设为透明
     * <p>
     * 渐变从控件宽度的2/3处开始，到控件右边缘结束
     */
    public void refreshTextGradient() {
        int textColor = this.getCurrentTextColor();
        int thisWidth = getWidth();
        // Rebuilds only when the text color or the width has changed. A width of 0 builds nothing
        // and leaves the cache as it is, so the next draw tries again. Example: width 300 gives a
        // gradient from x=200 to 300 that is fully opaque text color at 200 and the actual text
        // color near 267. It is fully transparent at 300, and CLAMP keeps everything left of 200
        // opaque.
        if (textColor != lastTextColor || thisWidth != lastWidth) {
            if (thisWidth > 0) {
                this.gradientShader = new LinearGradient(2.0f / 3 * thisWidth, 0, thisWidth, 0,
                        new int[]{Color.argb(255, Color.red(textColor), Color.green(textColor), Color.blue(textColor)), textColor, 0x00000000}, new float[]{0.0f, 2.0f / 3, 1.0f}, Shader.TileMode.CLAMP);
                lastTextColor = textColor;
                lastWidth = thisWidth;
                // A new width can change whether the text overflows, so gravity is checked again.
                checkGradientGravity();
            }
        }
    }

    /**
     * 单独设置渐变Shader
     */
    public void setGradient(LinearGradient gradientShader) {
        this.gradientShader = gradientShader;
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        this.mGravity = gravity;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        textState.applyFont(selected);
    }

    public void setShader(Shader shader) {
        this.originalShader = shader;
    }

    /**
     * 针对指定的 TextSize 和 LineSize 进行重设
     */
    public void setTCLLineHeight(int lineHeight) {
        // Each edge is rounded to the nearest pixel; ascent is negative, so it has 0.5 subtracted
        // before truncation. Example: ascent -29.7 and descent 8.4 give 8 - (-30) = 38 px.
        int textHeight = (int) (this.getPaint().getFontMetrics().descent + 0.5f) -
                (int) (this.getPaint().getFontMetrics().ascent - 0.5f);
        if (lineHeight <= 0) {
            lineHeight = (int) (this.getTextSize() * 1.5);
        }
        // Example: a 32 px text size gives a default line height of 48, so textDiff is 10. On API
        // 21 and later the top padding then grows by (10+1)/2 = 5, the bottom by 10/2 = 5, and
        // line spacing by 10. An odd difference puts the extra pixel on top.
        int textDiff = lineHeight - textHeight;
        if (textDiff > 0) {
            float oldSpacingExtra = this.getLineSpacingExtra();
            if (Build.VERSION.SDK_INT >= 21) {
                this.setPadding(this.getPaddingLeft(), this.getPaddingTop() + (textDiff + 1) / 2
                        , this.getPaddingRight(), this.getPaddingBottom() + textDiff / 2);
                this.setLineSpacing(oldSpacingExtra + textDiff, 1.0f);
            } else {
                this.setPadding(this.getPaddingLeft(), this.getPaddingTop() + (textDiff + 1) / 2
                        , this.getPaddingRight(), this.getPaddingBottom() - (textDiff + 1) / 2);
                this.setLineSpacing(oldSpacingExtra + textDiff, 1.0f);
            }
        } else {
            // When the target is not taller than the text, padding and spacing stay unchanged.
            Log.e(TAG, "initLineHeight: different is smaller than zero");
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // New text can change whether it overflows, so gravity is checked again; before layout the
        // width is 0 and the check does nothing.
        checkGradientGravity();
    }

    public void setTextBoldOnFocus(boolean boldOnFocus) {
        this.textState.enabled = boldOnFocus;
    }

    public void setTextGradient(boolean needFontGrident) {
        if (needFontGrident != this.isTextGradient) {
            // Redraws only when the mode actually changes.
            this.isTextGradient = needFontGrident;
            postInvalidate();
        }
    }
}
