/*
 * A linear layout that inflates an edit text together with a tips text, choosing one of four
 * layouts by the ElementEditTipsPosition attribute. The constructor binds the fields to views
 * found by id in the inflated layout. setError then shows or hides the error area and may play a
 * sound, as controlled by needErrorSound. The tips text comes from ElementEditTipsText and can be
 * replaced through setTipsText.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.uicompat.util.ShadowContainer;

import app.tcl.ui.SoundPlayer;

/**
 * 此类是带有错误提示的输入框Layout
 *
 * 此类比较简单，只是当在edittext旁边有提示文本的需求时方便使用
 */
public class TCLEditTextWithErrTips extends LinearLayout {

    public EditText editText;
    public LinearLayout errorLayout;
    public TextView tipsText;

    /**
     * setError reads this on every call, so changing it affects the next error shown.
     */
    public boolean needErrorSound = true;

    public ShadowContainer shadowContainer;

    public TCLEditTextWithErrTips(Context context) {
        this(context, null);
    }

    public TCLEditTextWithErrTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLEditTextWithErrTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets child views draw outside their own bounds instead of being clipped.
        setClipChildren(false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCLEditTextWithErrTips);
        // This local shadows the editText field, which is why the field is assigned through this
        // below.
        String editText = typedArray.getString(R.styleable.TCLEditTextWithErrTips_ElementEditTipsText);
        int position = typedArray.getInt(R.styleable.TCLEditTextWithErrTips_ElementEditTipsPosition, 0);
        typedArray.recycle();

        View layout = null;
        // 0 is top, 1 end, 2 bottom and 3 start; any other value falls back to the top layout.
        if (position == 0) {
            layout = LayoutInflater.from(context).inflate(R.layout.element_layout_edit_text_with_top_err_tips, this, true);
        } else if (position == 1) {
            layout = LayoutInflater.from(context).inflate(R.layout.element_layout_edit_text_with_end_err_tips, this, true);
        } else if (position == 2) {
            layout = LayoutInflater.from(context).inflate(R.layout.element_layout_edit_text_with_bottom_err_tips, this, true);
        } else if (position == 3) {
            layout = LayoutInflater.from(context).inflate(R.layout.element_layout_edit_text_with_start_err_tips, this, true);
        } else {
            layout = LayoutInflater.from(context).inflate(R.layout.element_layout_edit_text_with_top_err_tips, this, true);
        }
        // Inflating with attachToRoot true returns this layout itself, so these lookups search the
        // newly added children.
        tipsText = (TextView) layout.findViewById(R.id.tv_element_tips_red);
        this.editText = (EditText) layout.findViewById(R.id.et_element_tips_red);
        shadowContainer = (ShadowContainer)layout.findViewById(R.id.shadow_container_id);
        errorLayout = (LinearLayout)layout.findViewById(R.id.element_layout_id_tips_red);
        setTipsText(editText);
    }


    /**
     * 输入框是否出现错误提示效果
     * @param error
     */
    public void setError(boolean error){
        // Does nothing unless both views were found in the inflated layout. The error area becomes
        // INVISIBLE rather than GONE, so its space is kept and the edit text does not shift.
        if(shadowContainer != null && errorLayout != null){
            if(error){
                errorLayout.setVisibility(View.VISIBLE);
                if(needErrorSound) {
                    // Plays on every call with true, including repeated calls while the error is
                    // already visible.
                    SoundPlayer.playSound(getContext(), 10);
                }
            }else{
                errorLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 指定当调用{@link #setError(boolean)}时否需要播放错误提示音，默认true
     * @param need
     */
    public void setNeedErrorSound(boolean need){
        needErrorSound = need;
    }

    /**
     * 为输入框设置文本提示
     * @param text
     */
    public void setTipsText(String text){
        // Null or empty text is ignored, leaving the current tips text in place.
        if(!TextUtils.isEmpty(text) && tipsText != null){
            tipsText.setText(text);
        }
    }

    /**
     * @return 返回文本提示文案
     */
    public String getTipsText(){

        if(tipsText != null) {
            return tipsText.getText().toString();
        }

        return "";
    }

    /**
     * 返回EditText对象
     * @return
     */
    public EditText getEditText(){
        if(editText != null){
            return editText;
        }

        return null;
    }


}
