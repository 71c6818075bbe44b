/*
 * A notice card built on RelativeLayout whose look is picked once, in the constructor, from the
 * NoticeStyle attribute and held as a single NoticeStyleDelegate. Each public method only forwards
 * to that delegate, so a call the chosen style does not support falls through to an empty default
 * in BaseStyle and does nothing. A style inflates its layout into the card when it is built, then
 * finds its child views and applies the XML attributes in loadAttributes. Optional views such as
 * titles, addition info, highlight lines and text buttons are inflated only once they have text,
 * and are placed with RelativeLayout rules. View fields are assigned only in loadAttributes, so
 * the constructor runs it before any setter can, and it recycles the TypedArray straight after, so
 * no style may keep the array.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class TCLNotice extends RelativeLayout {

    /**
     * Assigned in the constructor; every public method below forwards to it.
     */
    public NoticeStyleDelegate style;

    public TCLNotice(Context context) {
        this(context, null);
    }

    public TCLNotice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLNotice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The constructor's defStyleAttr is not passed on here, so only the XML attributes and the
        // theme feed these values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCLNotice);
        // The default of 6 matches no case, so a card with no NoticeStyle becomes text-only; 0 to
        // 5 pick the icon, icon-button and image styles, and any other number also ends up
        // text-only.
        int noticeType = typedArray.getInt(R.styleable.TCLNotice_NoticeStyle, 6);
        switch (noticeType) {
            case 0:
                // Each style constructor inflates its own layout into this card right here.
                style = new SmallIconStyle(this);
                break;
            case 1:
                style = new MiddleIconStyle(this);
                break;
            case 2:
                style = new LargeIconStyle(this);
                break;
            case 3:
                style = new IconButtonStyle(this);
                break;
            case 4:
                style = new SmallImageStyle(this);
                break;
            case 5:
                style = new LargeImageStyle(this);
                break;
            default:
                style = new TextOnlyStyle(this);
                break;
        }
        // Must run before any setter, because it looks up the views the setters write to; it is
        // also the last point the attributes can be read, since the array is recycled on the next
        // line.
        style.loadAttributes(typedArray);
        typedArray.recycle();
    }

    public void setContent(CharSequence content) {
        style.setContent(content);
    }

    public void setImage(int resId) {
        // Resolves the resource and reuses the Drawable path; styles without an image view ignore
        // it.
        style.setImage(getResources().getDrawable(resId));
    }

    public void setImage(Drawable image) {
        style.setImage(image);
    }

    public ImageView getImageView() {
        // Only the image styles return a view; every other style returns null through BaseStyle.
        return style.getImageView();
    }

    public void setIcon(int resId) {
        // Only the icon-based styles (small, middle and large icon, and icon button) show the
        // icon; the others drop it.
        style.setIcon(getResources().getDrawable(resId));
    }

    public void setIcon(Drawable icon) {
        style.setIcon(icon);
    }

    public void setTitle(CharSequence title) {
        // Every style handles a title: the text-only and image styles inflate or hide a separate
        // title view, and the icon styles write to the title already in their layout.
        style.setTitle(title);
    }

    public void setHighlightInfo(CharSequence highlightInfo) {
        // Only the image styles show this; the others ignore it.
        style.setHighlightInfo(highlightInfo);
    }

    public void setAdditionInfo(CharSequence additionInfo) {
        // Only the small, middle and large icon styles show this line.
        style.setAdditionInfo(additionInfo);
    }

    public void setPositiveIcon(int resId) {
        // Only IconButtonStyle has positive and negative icons; other styles ignore these calls.
        style.setPositiveIcon(getResources().getDrawable(resId));
    }

    public void setPositiveIcon(Drawable icon) {
        style.setPositiveIcon(icon);
    }

    public void setNegativeIcon(int resId) {
        style.setNegativeIcon(getResources().getDrawable(resId));
    }

    public void setNegativeIcon(Drawable icon) {
        style.setNegativeIcon(icon);
    }

    public void setPositiveButtonOnClickListener(OnClickListener listener) {
        // For text-only, icon-info and image styles the listener goes to a text button and is
        // dropped if no button text was given in XML; for IconButtonStyle it goes on the whole
        // positive icon button layout.
        style.setPositiveButtonOnClickListener(listener);
    }

    public void setNegativeButtonOnClickListener(OnClickListener listener) {
        style.setNegativeButtonOnClickListener(listener);
    }

    /**
     * loadAttributes is called once, by the card's constructor, before any other method of the
     * delegate.
     */
    public interface NoticeStyleDelegate {

        void loadAttributes(TypedArray typedArray);

        void setContent(CharSequence content);

        void setImage(Drawable image);

        ImageView getImageView();

        void setIcon(Drawable icon);

        void setTitle(CharSequence title);

        void setHighlightInfo(CharSequence highlightInfo);

        void setAdditionInfo(CharSequence additionInfo);

        void setPositiveButtonOnClickListener(View.OnClickListener listener);

        void setNegativeButtonOnClickListener(View.OnClickListener listener);

        void setPositiveIcon(Drawable image);

        void setNegativeIcon(Drawable image);

    }

    /**
     * Supplies the shared content view and empty defaults for every optional feature, so a
     * subclass overrides only what its layout supports. The constructor calls getLayoutId before
     * subclass fields are initialised, so implementations must return a constant and not read
     * instance fields.
     */
    public abstract class BaseStyle implements NoticeStyleDelegate {

        public TCLNotice notice;
        public TCLTextView contentView;

        public abstract int getLayoutId();

        public abstract int getContentViewId();

        public BaseStyle(TCLNotice notice) {
            this.notice = notice;
            // attachToRoot true adds the inflated layout straight into the card, which is why
            // later lookups go through notice.findViewById.
            LayoutInflater.from(notice.getContext()).inflate(getLayoutId(), notice, true);
        }

        @Override
        public void loadAttributes(TypedArray typedArray) {
            String content = typedArray.getString(R.styleable.TCLNotice_NoticeContent);
            // The content view is looked up here and not in the constructor; every method that
            // touches contentView depends on this having run.
            contentView = notice.findViewById(getContentViewId());
            contentView.setText(content);
        }

        @Override
        public void setContent(CharSequence content) {
            contentView.setText(content);
        }

        @Override
        public void setIcon(Drawable icon) {
        }

        @Override
        public void setTitle(CharSequence title) {
        }

        @Override
        public void setHighlightInfo(CharSequence highlightInfo) {
        }

        @Override
        public void setAdditionInfo(CharSequence additionInfo) {
        }

        @Override
        public void setPositiveIcon(Drawable image) {
        }

        @Override
        public void setNegativeIcon(Drawable image) {
        }

        @Override
        public ImageView getImageView() {
            // Only ImageStyle overrides this.
            return null;
        }

        @Override
        public void setImage(Drawable image) {
        }

        @Override
        public void setPositiveButtonOnClickListener(View.OnClickListener listener) {
        }

        @Override
        public void setNegativeButtonOnClickListener(View.OnClickListener listener) {
        }
    }

    public abstract class IconBase extends BaseStyle {

        public ImageView iconView;
        public TCLTextView titleView;
        public abstract int getIconViewId();

        public abstract int getTitleViewId();

        public IconBase(TCLNotice notice) {
            super(notice);
        }

        @Override
        public void loadAttributes(TypedArray typedArray) {
            // The super call sets contentView first; IconButtonStyle later relies on both
            // contentView and the titleView set below.
            super.loadAttributes(typedArray);
            String title = typedArray.getString(R.styleable.TCLNotice_NoticeTitle);
            Drawable icon = typedArray.getDrawable(R.styleable.TCLNotice_NoticeIcon);

            titleView = notice.findViewById(getTitleViewId());
            iconView = notice.findViewById(getIconViewId());
            iconView.setImageDrawable(icon);
            titleView.setText(title);
        }

        @Override
        public void setIcon(Drawable icon) {
            iconView.setImageDrawable(icon);
        }

        @Override
        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }

    }

    /**
     * Text buttons placed under a style's views. The area is inflated the first time any button
     * text is present and then reused; it is added as the card's last child and placed BELOW the
     * given anchor, or BELOW the child that was last when it was inflated if no anchor is given.
     */
    public class ButtonArea {

        public View container;
        public View spaceView;
        public TCLButton positiveButton;
        public TCLButton negativeButton;
        public BaseStyle style;
        public View anchorView;

        public ButtonArea(BaseStyle style, View anchorView) {
            this.style = style;
            this.anchorView = anchorView;
        }

        public void loadButtons(TypedArray typedArray) {
            int buttonCount = 0;
            String positiveButtonText = typedArray.getString(R.styleable.TCLNotice_NoticePositiveButtonText);
            String negativeButtonText = typedArray.getString(R.styleable.TCLNotice_NoticeNegativeButtonText);
            // Null and empty text both count as hidden. For example, positive "OK" with no
            // negative text gives one button: the container is shown, the space view and negative
            // button are gone.
            boolean positiveVisible = !TextUtils.isEmpty(positiveButtonText);
            boolean negativeVisible = !TextUtils.isEmpty(negativeButtonText);
            //need visible buttons
            if (positiveVisible || negativeVisible) {
                // Inflation happens once; later calls reuse the same views.
                if (container == null) {
                    inflateButtonArea();
                }
                if (positiveVisible) {
                    buttonCount ++;
                    positiveButton.setText(positiveButtonText);
                    positiveButton.setVisibility(View.VISIBLE);
                } else {
                    positiveButton.setVisibility(View.GONE);
                }

                if (negativeVisible) {
                    buttonCount ++;
                    negativeButton.setText(negativeButtonText);
                    negativeButton.setVisibility(View.VISIBLE);
                } else {
                    negativeButton.setVisibility(View.GONE);
                }

                //show the space view only between two visible buttons
                if (buttonCount == 1) {
                    container.setVisibility(View.VISIBLE);
                    spaceView.setVisibility(View.GONE);
                } else if (buttonCount == 2) {
                    container.setVisibility(View.VISIBLE);
                    spaceView.setVisibility(View.VISIBLE);
                } else {
                    container.setVisibility(View.GONE);
                }

            } else {
                //need no buttons
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }
        }

        private void inflateButtonArea() {
            // Passing the card as root with attachToRoot false gives the container RelativeLayout
            // params, which the cast below relies on, without adding it yet.
            container = LayoutInflater.from(style.notice.getContext())
                                       .inflate(R.layout.element_layout_notice_text_button_area, style.notice, false);
            spaceView = container.findViewById(R.id.space_button);
            positiveButton = container.findViewById(R.id.btn_positive);
            negativeButton = container.findViewById(R.id.btn_negative);
            View alignView = anchorView;
            if (alignView == null) {
                // With no anchor this takes the card's current last child, so what the buttons sit
                // under depends on which views were added before loadButtons ran.
                alignView = style.notice.getChildAt(style.notice.getChildCount() - 1);
            }
            LayoutParams lp = (LayoutParams) container.getLayoutParams();
            // IconInfoStyle.alignBelowView may later replace this BELOW rule.
            lp.addRule(BELOW, alignView.getId());
            style.notice.addView(container);
        }

        public void setPositiveOnClickListener(View.OnClickListener listener) {
            // Null until the area is inflated, so a listener set on a card that had no button text
            // is dropped.
            if (positiveButton != null) {
                positiveButton.setOnClickListener(listener);
            }
        }

        public void setNegativeOnClickListener(View.OnClickListener listener) {
            if (negativeButton != null) {
                negativeButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * Plain text notice: the content, a title inflated on demand and put first, and a text button
     * area that takes the card's last child as its anchor.
     */
    public class TextOnlyStyle extends BaseStyle {

        public TCLTextView titleView;

        public ButtonArea buttonArea = new ButtonArea(this, null);

        public TextOnlyStyle(TCLNotice notice) {
            super(notice);
        }

        @Override
        public int getLayoutId() {
            return R.layout.element_layout_notice_text_only;
        }

        @Override
        public int getContentViewId() {
            return R.id.tv_content;
        }

        @Override
        public void loadAttributes(TypedArray typedArray) {
            super.loadAttributes(typedArray);
            String title = typedArray.getString(R.styleable.TCLNotice_NoticeTitle);
            // The title goes in at index 0, so setting it before loading the buttons does not
            // change the last child the buttons attach to.
            setTitle(title);
            buttonArea.loadButtons(typedArray);
        }

        public void setTitle(CharSequence title) {
            // Hiding keeps the view so a later title can reuse it.
            if (TextUtils.isEmpty(title)) {
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
            } else {
                if (titleView != null) {
                    titleView.setText(title);
                    if (titleView.getVisibility() == View.GONE) {
                        titleView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // The first non-empty title inflates the view with the card as root, so its params
                // are RelativeLayout params.
                titleView = LayoutInflater.from(notice.getContext())
                                          .inflate(R.layout.element_layout_notice_text_only_title, notice, false)
                                          .findViewById(R.id.tv_title);
                titleView.setText(title);
                LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                // The content is placed BELOW the title; this rule stays in place if the title is
                // hidden later.
                lp.addRule(BELOW, titleView.getId());
                // Index 0 makes the title the first child.
                notice.addView(titleView, 0);
            }

        }

        @Override
        public void setPositiveButtonOnClickListener(View.OnClickListener listener) {
            buttonArea.setPositiveOnClickListener(listener);
        }

        @Override
        public void setNegativeButtonOnClickListener(View.OnClickListener listener) {
            buttonArea.setNegativeOnClickListener(listener);
        }
    }


    /**
     * Icon notice using the small icon layout; its id getters return constants, as BaseStyle's
     * constructor needs.
     */
    public class SmallIconStyle extends IconInfoStyle {

        public SmallIconStyle(TCLNotice notice) {
            super(notice);
        }

        @Override
        public int getLayoutId() {
            return R.layout.element_layout_notice_small_icon;
        }

        @Override
        public int getContentViewId() {
            return R.id.tv_content;
        }

        @Override
        public int getIconViewId() {
            return R.id.iv_icon;
        }

        @Override
        public int getTitleViewId() {
            return R.id.tv_title;
        }
    }

    /**
     * Same as SmallIconStyle but with the middle icon layout.
     */
    public class MiddleIconStyle extends IconInfoStyle {

        public MiddleIconStyle(TCLNotice notice) {
            super(notice);
        }

        @Override
        public int getLayoutId() {
            return R.layout.element_layout_notice_middle_icon;
        }

        @Override
        public int getContentViewId() {
            return R.id.tv_content;
        }

        @Override
        public int getIconViewId() {
            return R.id.iv_icon;
        }

        @Override
        public int getTitleViewId() {
            return R.id.tv_title;
        }
    }

    /**
     * Same as SmallIconStyle but with the large icon layout.
     */
    public class LargeIconStyle extends IconInfoStyle {

        public LargeIconStyle(TCLNotice notice) {
            super(notice);
        }

        @Override
        public int getLayoutId() {
            return R.layout.element_layout_notice_large_icon;
        }

        @Override
        public int getContentViewId() {
            return R.id.tv_content;
        }

        @Override
        public int getIconViewId() {
            return R.id.iv_icon;
        }

        @Override
        public int getTitleViewId() {
            return R.id.tv_title;
        }

    }

    /**
     * Icon styles that add an optional addition-info line under the content and a text button
     * area, keeping the buttons BELOW the addition info while it shows and BELOW the content when
     * it is hidden.
     */
    public abstract class IconInfoStyle extends IconBase {
        public TCLTextView additionInfoView;

        public ButtonArea buttonArea = new ButtonArea(this, null);

        public IconInfoStyle(TCLNotice notice) {
            super(notice);
        }

        @Override
        public void loadAttributes(TypedArray typedArray) {
            super.loadAttributes(typedArray);
            String additionInfo = typedArray.getString(R.styleable.TCLNotice_NoticeAdditionInfo);
            // During loading the button container is still null, so the alignBelowView calls
            // inside this do nothing; the buttons anchor to the last child when loadButtons
            // inflates them next.
            setAdditionInfo(additionInfo);
            buttonArea.loadButtons(typedArray);
        }

        public void setAdditionInfo(CharSequence additionInfo) {
            if (TextUtils.isEmpty(additionInfo)) {
                if (additionInfoView != null) {
                    additionInfoView.setVisibility(View.GONE);
                    // Moves the buttons back under the content, only if the container exists and
                    // is visible.
                    alignBelowView(contentView);
                }
            } else {
                if (additionInfoView != null) {
                    additionInfoView.setText(additionInfo);
                    if (additionInfoView.getVisibility() == View.GONE) {
                        additionInfoView.setVisibility(View.VISIBLE);
                        alignBelowView(additionInfoView);
                    }
                    return;
                }
                // Example: a later call with "Expires soon" inflates the view, places it BELOW the
                // content and ALIGN_LEFT with it, inserts it right after the content and moves the
                // buttons under it.
                additionInfoView = LayoutInflater.from(notice.getContext())
                                                 .inflate(R.layout.element_layout_notice_addition_info, notice, false)
                                                 .findViewById(R.id.tv_addition_info);
                additionInfoView.setText(additionInfo);
                LayoutParams lp = (LayoutParams) additionInfoView.getLayoutParams();
                lp.addRule(RelativeLayout.BELOW, contentView.getId());
                lp.addRule(RelativeLayout.ALIGN_LEFT, contentView.getId());
                // Inserted right after the content in child order.
                notice.addView(additionInfoView, notice.indexOfChild(contentView) + 1);
                alignBelowView(additionInfoView);
            }
        }

        /**
         * addRule replaces the container's earlier BELOW anchor; if the container is missing or
         * not VISIBLE nothing changes.
         */
        public final void alignBelowView(View anchorView) {
            if (buttonArea.container != null &&
                    buttonArea.container.getVisibility() == View.VISIBLE) {
                LayoutParams lp = (LayoutParams) buttonArea.container.getLayoutParams();
                lp.addRule(RelativeLayout.BELOW, anchorView.getId());
            }
        }

        @Override
        public void setPositiveButtonOnClickListener(View.OnClickListener listener) {
            buttonArea.setPositiveOnClickListener(listener);
        }

        @Override
        public void setNegativeButtonOnClickListener(View.OnClickListener listener) {
            buttonArea.setNegativeOnClickListener(listener);
        }
    }

    /**
     * Image notice using the large image layout.
     */
    public class LargeImageStyle extends ImageStyle {

        public LargeImageStyle(TCLNotice notice) {
            super(notice);
        }

        @Override
        public int getLayoutId() {
            return R.layout.element_layout_notice_large_image;
        }

        @Override
        public int getContentViewId() {
            return R.id.tv_content;
        }

        @Override
        public int getImageViewId() {
            return R.id.iv_image;
        }

    }

    /**
     * Image notice using the small image layout.
     */
    public class SmallImageStyle extends ImageStyle {

        public SmallImageStyle(TCLNotice notice) {
            super(notice);
        }

        @Override
        public int getLayoutId() {
            return R.layout.element_layout_notice_small_image;
        }

        @Override
        public int getContentViewId() {
            return R.id.tv_content;
        }

        @Override
        public int getImageViewId() {
            return R.id.iv_image;
        }

    }

    /**
     * Image notice: an image view from the layout, title and highlight lines inflated on demand
     * and kept LEFT_OF the image, and text buttons anchored BELOW the image. Showing the title or
     * highlight cuts the content to 2 lines; hiding either sets it to 3.
     */
    public abstract class ImageStyle extends BaseStyle {

        public ButtonArea buttonArea;
        public TCLTextView titleView;
        public TCLTextView highlightView;
        public ImageView imageView;

        public ImageStyle(TCLNotice notice) {
            super(notice);
        }

        public abstract int getImageViewId();

        @Override
        public void loadAttributes(TypedArray typedArray) {
            super.loadAttributes(typedArray);
            String title = typedArray.getString(R.styleable.TCLNotice_NoticeTitle);
            String highlightInfo = typedArray.getString(R.styleable.TCLNotice_NoticeHighlightInfo);
            Drawable image = typedArray.getDrawable(R.styleable.TCLNotice_NoticeImage);

            imageView = notice.findViewById(getImageViewId());
            // Built here, not as a field initializer, because it needs imageView as its anchor;
            // buttonArea is null until this runs.
            buttonArea = new ButtonArea(this, imageView);

            // Example with both set: the title goes right after the image in child order and the
            // content sits BELOW it, then the highlight goes right after the content and sits
            // BELOW the content.
            setTitle(title);
            setHighlightInfo(highlightInfo);
            imageView.setImageDrawable(image);

            buttonArea.loadButtons(typedArray);
        }

        @Override
        public void setTitle(CharSequence title) {
            if (TextUtils.isEmpty(title)) {
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                    // Content may take 3 lines once the title is hidden.
                    contentView.setMaxLines(3);
                }
            } else {
                if (titleView != null) {
                    titleView.setText(title);
                    if (titleView.getVisibility() == View.GONE) {
                        titleView.setVisibility(View.VISIBLE);
                        // A title shown again takes back one content line.
                        contentView.setMaxLines(2);
                    }
                    return;
                }
                titleView = LayoutInflater.from(notice.getContext())
                                          .inflate(R.layout.element_layout_notice_image_style_title, notice, false)
                                          .findViewById(R.id.tv_title);
                titleView.setText(title);
                // First title: content drops to 2 lines, the title stays LEFT_OF the image, and
                // the content moves BELOW it.
                contentView.setMaxLines(2);
                LayoutParams lpTitle = (LayoutParams) titleView.getLayoutParams();
                LayoutParams lpContent = (LayoutParams) contentView.getLayoutParams();
                lpTitle.addRule(RelativeLayout.LEFT_OF, imageView.getId());
                lpContent.addRule(RelativeLayout.BELOW, titleView.getId());
                // Inserted right after the image in child order.
                notice.addView(titleView, notice.indexOfChild(imageView) + 1);
            }

        }

        @Override
        public void setHighlightInfo(CharSequence highlightInfo) {
            if (TextUtils.isEmpty(highlightInfo)) {
                if (highlightView != null) {
                    highlightView.setVisibility(View.GONE);
                    // Content may take 3 lines once the highlight is hidden.
                    contentView.setMaxLines(3);
                }
            } else {
                if (highlightView != null) {
                    if (highlightView.getVisibility() == View.GONE) {
                        highlightView.setVisibility(View.VISIBLE);
                        contentView.setMaxLines(2);
                    }
                    highlightView.setText(highlightInfo);
                    return;
                }
                highlightView = LayoutInflater.from(notice.getContext())
                                          .inflate(R.layout.element_layout_notice_image_style_highlight_info, notice, false)
                                          .findViewById(R.id.tv_highlight_info);
                highlightView.setText(highlightInfo);
                // First highlight: content drops to 2 lines; the highlight sits BELOW the content
                // and LEFT_OF the image, right after the content in child order.
                contentView.setMaxLines(2);
                LayoutParams lpHighlight = (LayoutParams) highlightView.getLayoutParams();
                lpHighlight.addRule(RelativeLayout.LEFT_OF, imageView.getId());
                lpHighlight.addRule(RelativeLayout.BELOW, contentView.getId());
                notice.addView(highlightView, notice.indexOfChild(contentView) + 1);
            }
        }

        @Override
        public void setPositiveButtonOnClickListener(View.OnClickListener listener) {
            buttonArea.setPositiveOnClickListener(listener);
        }

        @Override
        public void setNegativeButtonOnClickListener(View.OnClickListener listener) {
            buttonArea.setNegativeOnClickListener(listener);
        }

        @Override
        public void setImage(Drawable image) {
            imageView.setImageDrawable(image);
        }

        @Override
        public ImageView getImageView() {
            return imageView;
        }
    }

    /**
     * Large icon layout plus an icon button area for positive and negative actions in place of
     * text buttons; it has no ButtonArea, so the text button attributes are not read.
     */
    public class IconButtonStyle extends IconBase {

        public ImageView positiveIconView;
        public ImageView negativeIconView;

        public View positiveButtonLayout;
        public View negativeButtonLayout;

        public IconButtonStyle(TCLNotice notice) {
            super(notice);
        }

        @Override
        public int getLayoutId() {
            // Reuses the same layout as LargeIconStyle.
            return R.layout.element_layout_notice_large_icon;
        }

        @Override
        public int getContentViewId() {
            return R.id.tv_content;
        }

        @Override
        public int getIconViewId() {
            return R.id.iv_icon;
        }

        @Override
        public int getTitleViewId() {
            return R.id.tv_title;
        }

        @Override
        public void loadAttributes(TypedArray typedArray) {
            super.loadAttributes(typedArray);
            Drawable positiveIcon = typedArray.getDrawable(R.styleable.TCLNotice_NoticePositiveIconButton);
            Drawable negativeIcon = typedArray.getDrawable(R.styleable.TCLNotice_NoticeNegativeIconButton);

            // attachToRoot true adds the icon button area straight into the card, so its views are
            // found through notice.
            LayoutInflater.from(notice.getContext())
                          .inflate(R.layout.element_layout_notice_icon_button_area, notice, true);

            positiveIconView = notice.findViewById(R.id.iv_positive);
            negativeIconView = notice.findViewById(R.id.iv_negative);
            positiveButtonLayout = notice.findViewById(R.id.layout_positive_icon_button);
            negativeButtonLayout = notice.findViewById(R.id.layout_negative_icon_button);

            LayoutParams lpTitle = (LayoutParams) titleView.getLayoutParams();
            LayoutParams lpContent = (LayoutParams) contentView.getLayoutParams();
            // Title and content stop LEFT_OF the positive button layout so they do not run under
            // the buttons.
            lpTitle.addRule(RelativeLayout.LEFT_OF, R.id.layout_positive_icon_button);
            lpContent.addRule(RelativeLayout.LEFT_OF, R.id.layout_positive_icon_button);

            positiveIconView.setImageDrawable(positiveIcon);
            negativeIconView.setImageDrawable(negativeIcon);
        }

        @Override
        public void setPositiveButtonOnClickListener(View.OnClickListener listener) {
            // The listener goes on the whole button layout, not just the icon.
            positiveButtonLayout.setOnClickListener(listener);
        }

        @Override
        public void setNegativeButtonOnClickListener(View.OnClickListener listener) {
            negativeButtonLayout.setOnClickListener(listener);
        }

        @Override
        public void setPositiveIcon(Drawable image) {
            positiveIconView.setImageDrawable(image);
        }

        @Override
        public void setNegativeIcon(Drawable image) {
            negativeIconView.setImageDrawable(image);
        }
    }

}
