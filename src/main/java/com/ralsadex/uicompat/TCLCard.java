/*
 * Builds a focus-glow card whose layout and behaviour are picked once in the constructor: CardSize
 * 0 gives LargeCard, otherwise CardOrientation 1 gives VerticalSmallCard and any other value
 * HorizontalSmallCard. The chosen delegate inflates its layout into the card, finds the icon and
 * title views, and applies the icon and title attributes. The card then forwards focus, selection,
 * icon and description calls to the delegate. CardBase holds the shared inflation and icon
 * handling, with empty focus, selection and description hooks that subclasses override.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;

import app.util.AppUtils;

/**
 * Card with title and icon
 */
public class TCLCard extends AllCellsGlowLayout {

    /**
     * Set once in the constructor to one of the three card kinds.
     */
    public CardDelegate delegate;

    public TCLCard(Context context) {
        this(context, null);
    }

    public TCLCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TCLCard);
        // With no attributes, both defaults are 1, which gives a VerticalSmallCard.
        int size = array.getInt(R.styleable.TCLCard_CardSize, 1);
        int orientation = array.getInt(R.styleable.TCLCard_CardOrientation, 1);

        if (size == 0) {
            delegate = new LargeCard(this);
        } else if (orientation == 1) {
            delegate = new VerticalSmallCard(this);
        } else {
            delegate = new HorizontalSmallCard(this);
        }
        // Must run before recycle because the delegate reads the icon, title and description from
        // the array.
        delegate.bindAttributes(array);

        array.recycle();

        Context resizeContext = getContext();
        // The glow border radius is 1.5 times the theme corner size: the default 4 gives 4/2+4 =
        // 6, and 5 gives 2+5 = 7 by integer division.
        int glowRadius = AppUtils.resolveDimensionAttr(resizeContext, R.attr.element_tcl_corners_size, 4);
        setBorderCircleRadius(glowRadius / 2 + glowRadius);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Runs after super so the glow layout handles focus before the delegate restyles its
        // views.
        delegate.setFocusedState(gainFocus);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        delegate.setSelectedState(selected);
    }

    public void setDescText(CharSequence descriptionText) {
        delegate.setDescription(descriptionText);
    }

    public void setIcon(int resId) {
        delegate.setIcon(resId);
    }

    public void setIcon(Drawable drawable) {
        delegate.setIcon(drawable);
    }

    /**
     * All three delegates extend CardBase, so the cast reaches the title view that bindAttributes
     * stored.
     */
    public void setTitleText(CharSequence titleText) {
        ((CardBase) delegate).titleView.setText(titleText);
    }

    /**
     * Shared delegate base: bindAttributes inflates getLayoutRes into the owner before the view
     * getters run, so subclasses' getIconView and getTitleView can find their children.
     */
    public abstract class CardBase implements CardDelegate {

        public TCLCard owner;
        public ImageView iconView;
        public TCLTextView titleView;

        public CardBase(TCLCard owner) {
            this.owner = owner;
        }

        public abstract ImageView getIconView();

        public abstract TCLTextView getTitleView();

        @LayoutRes
        public abstract int getLayoutRes();

        @Override
        public void bindAttributes(TypedArray array) {
            // The layout is attached to the owner, so the later findViewById calls search the new
            // children.
            LayoutInflater.from(owner.getContext()).inflate(getLayoutRes(), owner, true);

            iconView = getIconView();
            titleView = getTitleView();

            Drawable drawable = array.getDrawable(R.styleable.TCLCard_CardIcon);
            String titleText = array.getString(R.styleable.TCLCard_CardTitle);

            setIcon(drawable);
            titleView.setText(titleText);
        }

        @Override
        public void setIcon(int resId) {
            iconView.setImageResource(resId);
        }

        @Override
        public void setIcon(Drawable drawable) {
            iconView.setImageDrawable(drawable);
        }

        @Override
        public void setDescription(CharSequence text) {

        }

        @Override
        public void setFocusedState(boolean focused) {

        }

        @Override
        public void setSelectedState(boolean selected) {

        }
    }

    public interface CardDelegate {
        void bindAttributes(TypedArray array);

        void setIcon(int resId);

        void setIcon(Drawable drawable);

        void setSelectedState(boolean selected);

        void setFocusedState(boolean focused);

        void setDescription(CharSequence text);
    }

    /**
     * Small horizontal card whose layout already contains a description view; description text is
     * written straight to it.
     */
    public class HorizontalSmallCard extends CardBase {
        public TCLTextView descView;

        public HorizontalSmallCard(TCLCard owner) {
            super(owner);
        }

        @Override
        public ImageView getIconView() {
            return owner.findViewById(R.id.iv_icon_small_horizontal);
        }

        @Override
        public TCLTextView getTitleView() {
            return owner.findViewById(R.id.tv_title_small_horizontal);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.element_layout_card_small_horizontal;
        }

        @Override
        public void bindAttributes(TypedArray array) {
            super.bindAttributes(array);

            String descriptionText = array.getString(R.styleable.TCLCard_CardDesc);
            // Inside this inner class, findViewById resolves to the enclosing card's method, so it
            // searches the inflated card layout.
            descView = findViewById(R.id.tv_desc_small_horizontal);
            descView.setText(descriptionText);
        }

        @Override
        public void setFocusedState(boolean focused) {
            // Copies focus into the title's selected state so its selected-state styling follows
            // focus.
            titleView.setSelected(focused);
        }

        @Override
        public void setDescription(CharSequence text) {
            descView.setText(text);
        }
    }

    /**
     * Large card whose description view is created only when non-empty text first arrives; the
     * icon's top margin switches with the description's presence.
     */
    public class LargeCard extends CardBase {
        /**
         * Cached pixel sizes; 0 means not yet loaded from resources.
         */
        public int iconMarginTop;
        public int iconMarginTopNoDesc;
        public TCLTextView descView;

        public LargeCard(TCLCard owner) {
            super(owner);
        }

        @Override
        public ImageView getIconView() {
            return owner.findViewById(R.id.iv_icon_large);
        }

        @Override
        public TCLTextView getTitleView() {
            return owner.findViewById(R.id.tv_title_large);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.element_layout_card_large;
        }

        public final void updateAlpha() {
            // The icon is drawn at 0.9 alpha while the card is selected or focused and at 0.5
            // otherwise.
            iconView.setAlpha(owner.isSelected() || owner.isFocused() ? 0.9f : 0.5f);
        }

        @Override
        public void bindAttributes(TypedArray array) {
            super.bindAttributes(array);

            String descriptionText = array.getString(R.styleable.TCLCard_CardDesc);
            setDescription(descriptionText);
        }

        @Override
        public void setDescription(CharSequence text) {
            // Empty or null text hides an existing description and uses the no-description icon
            // margin; if no description view exists yet, nothing changes.
            if (TextUtils.isEmpty(text)) {
                if (descView != null) {
                    descView.setVisibility(View.GONE);
                    updateIconMargin(false);
                }
            } else {
                if (descView == null) {
                    LayoutInflater inflater = LayoutInflater.from(owner.getContext());
                    // Inflating against the owner without attaching gives the root view layout
                    // params of the owner's type; the cast below requires those to be
                    // RelativeLayout params.
                    View v = inflater.inflate(R.layout.element_layout_card_large_desc, owner, false);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    lp.addRule(BELOW, titleView.getId());
                    lp.addRule(CENTER_HORIZONTAL);

                    descView = v.findViewById(R.id.tv_desc_large);

                    descView.setText(text);

                    owner.addView(descView);
                } else {
                    descView.setVisibility(View.VISIBLE);
                    descView.setText(text);
                }
                // Runs after the view is created or shown so the icon moves to the margin used
                // with a description.
                updateIconMargin(true);
            }
        }

        /**
         * Chooses between the two margin dimens, loading each on first use; it changes only
         * topMargin on the icon's existing params.
         */
        public final void updateIconMargin(boolean descNeedExpand) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
            int newMargin;

            if (descNeedExpand) {
                if (iconMarginTop == 0) {
                    iconMarginTop = owner.getResources().getDimensionPixelSize(R.dimen.element_tcl_card_large_size_icon_margin_top);
                }

                newMargin = iconMarginTop;
            } else {
                if (iconMarginTopNoDesc == 0) {
                    iconMarginTopNoDesc = owner.getResources().getDimensionPixelSize(R.dimen.element_tcl_card_large_size_icon_margin_top_no_desc);
                }

                newMargin = iconMarginTopNoDesc;
            }

            lp.topMargin = newMargin;
        }

        @Override
        public void setIcon(Drawable drawable) {
            super.setIcon(drawable);
            updateAlpha();
        }

        @Override
        public void setIcon(int resId) {
            super.setIcon(resId);
            updateAlpha();
        }

        @Override
        public void setSelectedState(boolean selected) {
            // Reads the owner's current selected and focused flags rather than the argument.
            updateAlpha();
        }

        @Override
        public void setFocusedState(boolean focused) {
            updateAlpha();
            titleView.setSelected(focused);
        }
    }

    /**
     * Small vertical card with only an icon and a title; description calls use CardBase's empty
     * hook.
     */
    public class VerticalSmallCard extends CardBase {

        public VerticalSmallCard(TCLCard owner) {
            super(owner);
        }

        @Override
        public ImageView getIconView() {
            return owner.findViewById(R.id.iv_icon_small_vertical);
        }

        @Override
        public TCLTextView getTitleView() {
            return owner.findViewById(R.id.tv_title_small_vertical);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.element_layout_card_small_vertical;
        }

        @Override
        public void setFocusedState(boolean focused) {
            titleView.setSelected(focused);
        }
    }
}
