/*
 * Builds a focusable, clickable glow-layout button from an inflated row holding a prefix icon, a
 * text and a corner icon, each optional. The constructors funnel into initView, which reads the
 * XML attributes into fields and then applies each through the same public setters used at
 * runtime, so XML and code follow one set of rules. setSelected is the single hub for selection:
 * it drives the scale animation, the listener and the selected state of the text and prefix image.
 * With linkFocusAndSelect on, gaining or losing focus calls setSelected.
 */
package com.ralsadex.allcast.presentation.view.multisink;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;
import com.ralsadex.ff.component.animer.glow.view.utils.EaseCubicInterpolator;

public class MenuButton extends AllCellsGlowLayout {

    /**
     * Set from the contentText attribute or setContentText; null or empty hides the text view.
     */
    private CharSequence contentText;

    /**
     * Holds a color resource id, not a resolved color; 0 means none was given, and the layout's
     * own text color is then left alone.
     */
    private int contentTextColor;

    /**
     * Drawable resource ids for the two icons; 0 means no icon.
     */
    private int cornerIconRes;

    private int prefixIconRes;

    private TextView textView;

    private ImageView prefixImage;

    private ImageView cornerImage;

    private int textColorStateList;

    /**
     * Read from XML only, default true; when false, selection changes skip the scale animation but
     * still reach the listener.
     */
    private boolean showFocusAnim;

    private boolean linkFocusAndSelect;

    private OnSelectChangeListener selectChangeListener;

    public MenuButton(Context context) {
        this(context, null);
    }

    public MenuButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The order matters: fields are read first, child views are looked up next, and only then are
     * the fields pushed through the setters, since each setter writes to a child view and would
     * throw NullPointerException on a null one.
     */
    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.layout_multisink_menu_button, this);
        readAttributes(context, attrs);
        setClickable(true);
        setFocusable(true);
        textView = findViewById(R.id.tv_content);
        cornerImage = findViewById(R.id.iv_corner);
        prefixImage = findViewById(R.id.iv_prefix);

        setLinkFocusAndSelect(linkFocusAndSelect);
        setContentText(contentText);
        setTextColor(contentTextColor);
        setCornerIcon(cornerIconRes);
        // Unset, the layout's own prefix icon stays (the menu toggles it through its enabled state).
        if (prefixIconRes != 0) {
            setPrefixIcon(prefixIconRes);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Missing attributes fall back to null text, resource id 0 for the color and both icons,
        // animation on and focus linking off; the array is recycled at the end and must not be
        // read after that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Multisink_MenuButton);

        contentText = typedArray.getText(R.styleable.Multisink_MenuButton_multi_sink_contentText);
        contentTextColor = typedArray.getResourceId(R.styleable.Multisink_MenuButton_multi_sink_contentTextColor, 0);

        cornerIconRes = typedArray.getResourceId(R.styleable.Multisink_MenuButton_multi_sink_cornerIcon, 0);
        prefixIconRes = typedArray.getResourceId(R.styleable.Multisink_MenuButton_multi_sink_prefixIcon, 0);

        showFocusAnim = typedArray.getBoolean(R.styleable.Multisink_MenuButton_multi_sink_showFocusAnim, true);
        linkFocusAndSelect = typedArray.getBoolean(R.styleable.Multisink_MenuButton_multi_sink_linkFocusAndSelect, false);

        typedArray.recycle();
    }

    /**
     * Only called from setSelected after the super call, so isSelected() already holds the new
     * state.
     */
    private void notifySelectChanged() {
        if (showFocusAnim) {
            animateScale();
        }
        if (selectChangeListener != null) {
            selectChangeListener.onSelectChanged(isSelected());
        }
    }

    /**
     * Both directions use the same 233 ms curve, growing to 1.08 when selected and returning to 1
     * otherwise; animate() hands back the view's single property animator, so a new call retargets
     * a scale still in flight.
     */
    private void animateScale() {
        if (isSelected()) {
            animate().scaleX(1.08F).scaleY(1.08F)
                    .setInterpolator(new EaseCubicInterpolator(0.05F, 0.21F, 0.32F, 1.35F)).setDuration(233L);
        } else {
            animate().scaleX(1F).scaleY(1F)
                    .setInterpolator(new EaseCubicInterpolator(0.05F, 0.21F, 0.32F, 1.35F)).setDuration(233L);
        }
    }

    /**
     * A focus listener is installed only when none is set, so an existing one is kept and focus
     * then does not drive selection; turning linking off removes whatever focus listener is set,
     * including one installed elsewhere.
     */
    public void setLinkFocusAndSelect(boolean linkFocusAndSelect) {
        this.linkFocusAndSelect = linkFocusAndSelect;
        if (linkFocusAndSelect && getOnFocusChangeListener() == null) {
            setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Log.i("MenuButton", "RedMenuButton onFocusChange = " + hasFocus());
                    setSelected(hasFocus);
                }
            });
        } else if (!linkFocusAndSelect && getOnFocusChangeListener() != null) {
            setOnFocusChangeListener(null);
        }
    }

    public CharSequence getContentText() {
        return contentText;
    }

    public int getCornerIcon() {
        return cornerIconRes;
    }

    public ImageView getCornerImage() {
        return cornerImage;
    }

    public int getPrefixIcon() {
        return prefixIconRes;
    }

    public ImageView getPrefixImage() {
        return prefixImage;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setContentText(CharSequence contentText) {
        this.contentText = contentText;
        // The prefix image's right margin spaces it from the text, so with no text it drops to 0
        // and no gap trails the icon; the cast requires the prefix image to sit in a LinearLayout.
        if (TextUtils.isEmpty(contentText)) {
            textView.setVisibility(GONE);
            ((LinearLayout.LayoutParams)prefixImage.getLayoutParams()).rightMargin = 0;
        } else {
            ((LinearLayout.LayoutParams)prefixImage.getLayoutParams()).rightMargin = (int)getResources().getDimension(R.dimen.allcast_common_padding_small_width);
            textView.setVisibility(VISIBLE);
            textView.setText(contentText);
        }
    }

    public void setCornerIcon(int cornerIconRes) {
        this.cornerIconRes = cornerIconRes;
        // A cleared corner icon leaves its view visible but empty, unlike setPrefixIcon, which
        // also hides its view.
        if (cornerIconRes == 0) {
            cornerImage.setImageDrawable(null);
        } else {
            cornerImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), this.cornerIconRes));
        }
    }

    public void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    public void setPrefixIcon(int prefixIconRes) {
        this.prefixIconRes = prefixIconRes;
        if (prefixIconRes == 0) {
            prefixImage.setImageDrawable(null);
            prefixImage.setVisibility(GONE);
        } else {
            prefixImage.setVisibility(VISIBLE);
            prefixImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), this.prefixIconRes));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        notifySelectChanged();
        textView.setSelected(selected);
        prefixImage.setSelected(selected);
        selected(selected);
    }

    public void setTextColor(int color) {
        // Takes a color resource id and resolves it; 0 is ignored and keeps the current color.
        // Whichever of this and setTextColorStateList runs last decides the text color.
        if (color != 0) {
            this.contentTextColor = color;
            textView.setTextColor(getResources().getColor(this.contentTextColor));
        }
    }

    public void setTextColorStateList(int textColorStateList) {
        // 0 is ignored; colors from the list switch with the text view's selected state, which
        // setSelected keeps in step with the button.
        if (textColorStateList != 0) {
            this.textColorStateList = textColorStateList;
            textView.setTextColor(androidx.appcompat.content.res.AppCompatResources.getColorStateList(getContext(), textColorStateList));
        }
    }


    public interface OnSelectChangeListener {
        void onSelectChanged(boolean selected);
    }

}
