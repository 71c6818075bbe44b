/*
 * Lays out a button with an icon, text or both inside a focus-glow layout. The inner layout comes
 * from attributes: size 0 gives the large icon layout, otherwise type 0 gives the small icon
 * layout and any other type the small text layout. The constructor inflates that layout, looks up
 * the icon, title and content views, and fills each one found from the matching attribute. A
 * layout may lack some of these views; the setters then do nothing for it.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;

/**
 * Button with icon
 */
public class TCLCardButton extends AllCellsGlowLayout {
    public ImageView iconView;
    public TextView titleView, contentView;

    public TCLCardButton(Context context) {
        this(context, null);
    }

    public TCLCardButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLCardButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCLCardButton);

        int buttonSize = typedArray.getInt(R.styleable.TCLCardButton_ElementCardButtonSize, 1);
        int buttonType = typedArray.getInt(R.styleable.TCLCardButton_ElementCardButtonType, 0);
        String titleText = typedArray.getString(R.styleable.TCLCardButton_ElementCardButtonTitleText);
        String contentText = typedArray.getString(R.styleable.TCLCardButton_ElementCardButtonContentText);
        Drawable iconDrawable = typedArray.getDrawable(R.styleable.TCLCardButton_ElementCardButtonIcon);
        typedArray.recycle();

        int layoutId;

        if (buttonSize == 0) {
            layoutId = R.layout.element_card_button_icon_large;
        } else if (buttonType == 0) {
            layoutId = R.layout.element_card_button_icon_small;
        } else {
            layoutId = R.layout.element_card_button_text_small;
        }

        View outerView = LayoutInflater.from(context).inflate(layoutId, this, true);

        iconView = outerView.findViewById(R.id.iv_icon);
        titleView = outerView.findViewById(R.id.tv_title);
        contentView = outerView.findViewById(R.id.tv_content);
        if (null != titleView) {
            titleView.setText(titleText);
        }
        if (null != contentView) {
            contentView.setText(contentText);
        }
        if (null != iconView) {
            // The icon is set as the view's background, so it stretches to the view's bounds
            // instead of being scaled as an image.
            iconView.setBackgroundDrawable(iconDrawable);
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Title and content selected states follow focus; the icon alpha is set to 0.9 on both
        // gaining and losing focus.
        titleView.setSelected(gainFocus);
        if (null != contentView) {
            contentView.setSelected(gainFocus);
        }
        if (null != iconView) {
            iconView.setAlpha(0.9f);
        }
    }

    public void setContentText(CharSequence content) {
        if (null != contentView) {
            contentView.setText(content);
        }
    }

    public void setIcon(int resId) {
        if (null != iconView) {
            // Like the constructor, the resource is set as the background rather than the image.
            iconView.setBackgroundResource(resId);
        }
    }

    public void setIcon(Drawable drawable) {
        if (null != iconView) {
            iconView.setBackgroundDrawable(drawable);
        }
    }

    public void setTitleText(CharSequence title) {
        if (null != titleView) {
            titleView.setText(title);
        }
    }
}
