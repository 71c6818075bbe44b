/*
 * Shows an ad label: a content text with an optional leading icon and an optional trailing button,
 * set up from XML attributes when it is built. The constructor reads the attributes, inflates the
 * base layout into this LinearLayout, finds the content view, and then applies colour, text,
 * button and icon in that order. The button is inflated only the first time a non-empty button
 * text arrives, and after that it is only hidden or shown. Pixel sizes are read from dimension
 * resources on first use and kept in fields, where 0 means not read yet.
 */
package com.ralsadex.uicompat.commercialization;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ralsadex.uicompat.TCLTextView;

/**
 * 广告标签控件,自适应包裹的文本内容控件的尺寸
 * @Meta <h2>组件的ID</h2>
 *  text_id  : tv_content
 *  button_id: btn_action
 */

public class TCLAdLabel extends LinearLayout{

    /**
     * A value of 0 means the attribute was absent, and the content view then keeps the colour from
     * its layout.
     */
    private int contentTextColor;
    private TCLTextView contentTextView;
    private TCLTextView button;
    private int highlightTextColor;
    /**
     * This and the next two fields are 0 until their getter first loads them, so a dimension that
     * resolves to 0 is read again on every call.
     */
    private int highlightHorizontalMargin;
    private int iconSize;
    private int paddingEndWithButton;


    public TCLAdLabel(Context context) {
        this(context,null);
    }

    public TCLAdLabel(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TCLAdLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.TCLAdLabel);
        CharSequence contentText = typedArray.getString(R.styleable.TCLAdLabel_ElementAdLabelContentText);
        CharSequence buttonText =  typedArray.getString(R.styleable.TCLAdLabel_ElementAdLabelButtonText);
        Drawable buttonIcon =  typedArray.getDrawable(R.styleable.TCLAdLabel_ElementAdLabelIcon);
        contentTextColor = typedArray.getColor(R.styleable.TCLAdLabel_ElementAdLabelContentTextColor, 0);
        highlightTextColor = typedArray.getColor(R.styleable.TCLAdLabel_ElementAdLabelHighlightTextColor, 0);
        // The array is recycled only after every attribute has been read, because it must not be
        // used after recycle.
        typedArray.recycle();
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Attaching to this layout adds the label's children directly to it, and preInitView
        // depends on that because findViewById can only find views already inflated.
        mInflater.inflate(R.layout.element_ad_label,this,true);
        preInitView();

        postInitView(contentText, buttonText, buttonIcon);

    }

    private int getHighlightElementHorizontalMargin(){
        if(highlightHorizontalMargin == 0){
            highlightHorizontalMargin = getResources().getDimensionPixelOffset(R.dimen.element_tcl_ad_label_highlight_horizontal_margin);
        }
        return highlightHorizontalMargin;
    }

    /**
     * must be inflate
     */
    private void preInitView(){
        contentTextView = (TCLTextView) findViewById(R.id.tv_content);
    }

    private void postInitView(CharSequence contentText,CharSequence buttonText,Drawable buttonIcon){
        //
        // init style for contentView
        //
        if( contentTextColor != 0 )
            contentTextView.setTextColor(contentTextColor);
        //
        // set data
        //
        setContentText(contentText);
        setButtonText(buttonText);
        setIcon(buttonIcon);

    }

    private int getIconSize(){
        if( iconSize == 0 ){
            iconSize = getResources().getDimensionPixelOffset(R.dimen.element_tcl_ad_label_icon_size);
        }
        return iconSize;
    }

    private int getPaddingEndWithButton(){
        if( paddingEndWithButton == 0 ){
            paddingEndWithButton = getResources().getDimensionPixelOffset(R.dimen.element_tcl_ad_label_padding_end_with_button);
        }
        return paddingEndWithButton;
    }

    public TCLTextView getContentTextView(){
        return  contentTextView;
    }


    /**
     * Null or empty text hides the button and narrows the end padding; if no button exists yet,
     * nothing changes.
     */
    public void setButtonText(CharSequence buttonText) {
        if( TextUtils.isEmpty(buttonText)) {
            if (button != null) {
                button.setVisibility(GONE);
                // The right padding is set to the left padding, which removes the extra end space
                // that was added for the button.
                setPadding(getPaddingLeft(),getPaddingTop(),getPaddingLeft(),getPaddingBottom());
            }
            return;
        }
        if( button == null ){
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating with attachToRoot returns this label, so the lookup searches the whole
            // label for the newly added button.
            button = (TCLTextView) inflater.inflate(R.layout.element_ad_label_button,this,true).findViewById(R.id.btn_action);
        } else
        {
            button.setVisibility(VISIBLE);
        }
        // The end padding is widened to the button size each time the button is shown, and the
        // left, top and bottom padding are kept.
        setPadding(getPaddingLeft(),getPaddingTop(),getPaddingEndWithButton(),getPaddingBottom());
        button.setText(buttonText);
    }

    public void setContentText(CharSequence contentText) {
        contentTextView.setText(contentText);
    }

    public void setIcon(int iconResId){
        // The resource is resolved with the current theme, so themed attributes inside the
        // drawable are applied.
        this.setIcon( ResourcesCompat.getDrawable(getResources(),iconResId,getContext().getTheme()));
    }

    public void setIcon(Drawable icon){
        if( icon != null ){
            // setCompoundDrawables draws only inside the bounds it is given, so the icon is made a
            // square of the cached icon size; a null icon removes any existing one.
            icon.setBounds(0,0,getIconSize(),getIconSize());

        }
        contentTextView.setCompoundDrawables(icon,null,null,null);
    }
}
