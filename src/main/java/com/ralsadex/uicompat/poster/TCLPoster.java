/*
 * Builds a poster cell on AllCellsGlowLayout: an image child is always created from styled
 * attributes, while the title, content, score, corner, AI corner, episodes, corner image, overlay
 * mask and text background children are created lazily and anchored with RelativeLayout rules to
 * the image's id. Focus changes, selection and setFocusState all run updateFocusState, a fixed
 * sequence of visibility, text, style, ellipsize, background, padding and badge updates, each step
 * reading state the earlier ones set. The pair of title layout gravities (0 below the image, 1
 * overlay, 2 hidden) for the default and focused states picks most branches. Dimension lookups and
 * text styles are cached in fields on first use, and focused styles divide sizes by
 * super.getScaleEndValue().
 */
package com.ralsadex.uicompat.poster;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.util.AppUtils;

import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;
import com.ralsadex.ff.component.animer.glow.view.GlowParam;
import com.ralsadex.uicompat.TCLTextView;

/**
 * The poster shows a image, a title and description message between the home page item.
 *
 * @attr R.styleable#TCLPoster_ElementPosterTitle
 * @attr R.styleable#TCLPoster_ElementPosterContent
 * @attr R.styleable#TCLPoster_ElementPosterShowContent
 * @attr R.styleable#TCLPoster_ElementPosterImageWidth
 * @attr R.styleable#TCLPoster_ElementPosterImageHeight
 */
public class TCLPoster extends AllCellsGlowLayout {
    /**
     * Log tag, used when setAppearance gets a style id it does not handle.
     */
    public static final String TAG = TCLPoster.class.getSimpleName();

    /**
     * Only imageView is created in initAttributes; the other child views stay null until their
     * getter runs, which is why most helpers null-check or go through isTitleVisible and
     * isContentVisible.
     */
    protected ImageView imageView;
    protected TCLTextView titleView;
    protected TCLTextView contentView;
    protected TCLTextView scoreView;
    protected TCLTextView cornerView;
    protected ImageView imageViewCorner;
    protected TCLTextView aiCornerView;
    protected TCLTextView episodesView;
    /**
     * Corner image size from attributes; getImageViewCorner applies it only when both values are
     * non-zero, otherwise the corner image wraps its drawable.
     */
    int cornerWidth;
    int cornerHeight;

    /**
     * Attribute colors; when null, getTitle and getContent resolve a fallback at view creation,
     * and the setters store later values so views created afterwards pick them up.
     */
    ColorStateList titleTextColor;
    ColorStateList contentTextColor;

    /**
     * Kept by setSpecialTitle and setSpecialContent so setSpecialText can swap between the spanned
     * text and its plain string form on each focus change.
     */
    CharSequence specialTitle;
    CharSequence specialContent;
    /**
     * When true, the content stays visible regardless of focus; when false,
     * updateContentVisibility shows it only while focused and only if it has text.
     */
    boolean showContent;
    /**
     * When true, updateContentEllipsize gives the content no ellipsis or marquee in either focus
     * state.
     */
    boolean contentIgnoreEllipsize;

    /**
     * Lazily loaded dimension caches: 0 means not yet read, so each getter below reads its
     * resource on first call; a resource that is itself 0 is re-read on every call.
     */
    int offsetBetweenTitleContent = 0;
    int offsetBetweenTwoLinesTitleContent = 0;
    int oneLineTitleFocusedMarginTop = 0;
    int twoLineTitleFocusedMarginTop = 0;
    int titleContentFocusedMarginTop = 0;
    int twoLinesTitleContentFocusedMarginTop = 0;

    /**
     * Horizontal padding for AI badge labels longer than two characters, read once on first need
     * in setAICornerText.
     */
    int aiPaddingLeftRight;
    /**
     * Unscaled styles are snapshots taken from the views on first use and the scaled ones are
     * derived from them once; changes made to a view's size or padding after the snapshot are not
     * reflected.
     */
    private TextStyle contentStyle;
    private TextStyle scaledContentStyle;
    protected View textBackgroundView;
    private TextStyle titleStyle;
    /**
     * Defaults to 1; values above 1 switch on the multi-line paths in updateTitleEllipsize,
     * updateContentMargin, updateImageLayout and setTitleLineHeight.
     */
    int titleMaxLines;
    private TextStyle scaledTitleStyle;
    /**
     * borderWrapRoot defaults to true and also picks the attribute-based text colors;
     * needChildViewSize copies it in initAttributes and gates the padding work in
     * updateImageLayout.
     */
    boolean borderWrapRoot;
    boolean needChildViewSize;
    // title layout gravity: 0 below the image, 1 overlay on the image, 2 title hidden
    private int titleLayoutGravityFocused;
    private int titleLayoutGravityDefault;
    /**
     * Drawable for the text background view, from attributes or setTextBackground; if still null
     * when that view is built, a default is chosen by the focused gravity.
     */
    Drawable textBackground;
    /**
     * Mask drawn behind an overlay title; created only by updateOverlay, and its drawable is
     * reused once loaded.
     */
    private View overlayView;
    private Drawable overlayMaskDrawable;

    /**
     * Passing null attributes makes initAttributes fall back to every attribute default.
     */
    public TCLPoster(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * Hands the border bottom padding and the child-size flag to the glow superclass; callers pass
     * either a computed padding with false, or 0 with true to restore.
     */
    private void setChildSizeAndBottomPadding(int childBottomPadding, boolean needChildViewSize) {
        super.setNeedChildViewSize(needChildViewSize);
        super.setBorderPadding(0, 0, 0, childBottomPadding);
    }

    /**
     * Nothing changes when showContent is set or the content view does not exist. Otherwise
     * content is hidden for default gravities 1 and 2, and for gravity 0 it is hidden when
     * unfocused and shown when focused only if it has text, so empty content stays gone.
     */
    private void updateContentVisibility(boolean isFocused) {
        if (contentView == null || showContent) {
            return;
        }

        // the overlay and hidden title layouts never show the content
        if (titleLayoutGravityDefault == 2 || titleLayoutGravityDefault == 1) {
            contentView.setVisibility(View.GONE);
            return;
        }

        if (!isFocused) {
            contentView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(contentView.getText())) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The overlay is visible when the gravity for the current state is 1. Example: default 1,
     * focused 0 shows the mask while unfocused and hides it on focus.
     */
    private void updateOverlayVisibility(boolean isFocused) {
        if (overlayView == null) {
            return;
        }

        boolean show = isFocused && titleLayoutGravityFocused == 1
                || !isFocused && titleLayoutGravityDefault == 1;
        overlayView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Only when the default gravity is 2 does the title toggle, shown while focused and gone
     * otherwise; other gravities leave title visibility to setTitleString and updateTitleLayout.
     */
    private void updateTitleVisibility(boolean isFocused) {
        if (titleView == null) {
            return;
        }

        // nothing to do if the title is not hidden in the default style
        if (titleLayoutGravityDefault != 2) {
            return;
        }

        titleView.setVisibility(isFocused ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty title with no mask does nothing; an empty title with a mask hides it and then falls
     * through to the existing-mask branch, which sets visibility from the current focus state. A
     * new mask is built only when the image exists and the default gravity is 1.
     */
    private void updateOverlay(CharSequence title) {
        if (TextUtils.isEmpty(title) && overlayView == null) {
            return;
        } else if (TextUtils.isEmpty(title) && overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }

        if (overlayView != null) {
            updateOverlayVisibility(this.isFocusedOrSelected());
            return;
        }

        if (this.imageView == null || titleLayoutGravityDefault != 1) {
            return;
        }

        // create the overlay mask view
        if (overlayMaskDrawable == null) {
            overlayMaskDrawable = ResourcesCompat.getDrawable(getResources(),
                    R.drawable.element_poster_text_overlay_mask_background, this.getContext().getTheme());
        }

        // Inserted at the index right after the image so it draws over the image and under the
        // children that come after it; its height is a fixed dimension and it is pinned to the
        // image's bottom edge.
        overlayView = new View(getContext());
        overlayView.setBackgroundDrawable(overlayMaskDrawable);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , getResources().getDimensionPixelOffset(R.dimen.element_poster_text_overlay_height));
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
        addView(overlayView, indexOfChild(imageView) + 1, layoutParams);
    }

    /**
     * A focused overlay title uses the mask, not the text background, so this step is skipped for
     * focused gravity 1.
     */
    private void updateFocusedBackground(boolean isFocused) {
        // nothing to do if the focused title style is overlay
        if (this.titleLayoutGravityFocused == 1) {
            return;
        }

        // just lazily implement
        if (this.borderWrapRoot && (isTitleVisible() || isContentVisible())) {
            ensureTextBackgroundView();
        }

        if (textBackgroundView == null) {
            return;
        }

        // addRule on the same verb replaces the previous anchor, so each call re-spans the
        // background from the top of the first visible text view to the bottom of the last;
        // setSelected lets its selector drawable follow focus.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textBackgroundView.getLayoutParams();

        if (isTitleVisible()) {
            params.addRule(RelativeLayout.ALIGN_TOP, titleView.getId());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, isContentVisible() ? contentView.getId() : titleView.getId());
            textBackgroundView.setVisibility(View.VISIBLE);
            textBackgroundView.setSelected(isFocused);
        } else if (isContentVisible()) {
            params.addRule(RelativeLayout.ALIGN_TOP, contentView.getId());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, contentView.getId());
            textBackgroundView.setVisibility(View.VISIBLE);
            textBackgroundView.setSelected(isFocused);
        } else {
            textBackgroundView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only for a visible multi-line title. Focused, the title wraps to titleMaxLines with an
     * end ellipsis; unfocused, it returns to a single gradient line.
     */
    private void updateTitleEllipsize(boolean isFocused) {
        if (!isTitleVisible()) {
            return;
        }

        // only multi-line titles switch between styles
        if (titleMaxLines <= 1) {
            return;
        }

        if (isFocused) {
            titleView.setTextGradient(false);
            titleView.setSingleLine(false);
            titleView.setMaxLines(titleMaxLines);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // set the gradient text to recover the default style
            titleView.setTextGradient(true);
            titleView.setSingleLine();
        }
    }

    /**
     * Unfocused uses the raw gap; focused divides by the scale end value so the gap keeps about
     * the same size once the poster is scaled. Example: gap 12 and scale 1.2 give 10. A two-line
     * gap is used only if titleMaxLines > 1 and the estimate says the title wraps. Callers ensure
     * the content view exists.
     */
    private void updateContentMargin(boolean isFocused) {
        RelativeLayout.LayoutParams contentLayoutParams
                = (RelativeLayout.LayoutParams) contentView.getLayoutParams();

        if (!isFocused) {
            contentLayoutParams.topMargin = getOffsetBetweenTitleContent();
        } else {
            if (titleMaxLines > 1 && getTitleLines() > 1) {
                contentLayoutParams.topMargin = (int) (getOffsetBetweenTwoLinesTitleContent() / getScaleEndValue());
            } else {
                contentLayoutParams.topMargin = (int) (getOffsetBetweenTitleContent() / getScaleEndValue());
            }
        }
    }

    /**
     * Divides every size by the scale end value and rounds paddings half up with +0.5. Example:
     * size 24 and scale 1.2 give 20.0; padding 14 gives (int)(11.67 + 0.5) = 12. The left padding
     * comes from the overlay or normal dimension by focused gravity, the right padding is non-zero
     * only for an overlay, and the style's own left and right paddings are not used.
     */
    private TextStyle scaleStyle(final TextStyle style) {
        float scale = super.getScaleEndValue();
        final int paddingLeft = (int) (getResources().getDimensionPixelOffset(
                titleLayoutGravityFocused == 1
                        ? R.dimen.element_poster_text_overlay_padding_left_right
                        : R.dimen.element_poster_text_padding_left_right) / scale + 0.5);

        int paddingRight = 0;
        if (titleLayoutGravityFocused == 1) {
            paddingRight = (int) (getResources().getDimensionPixelOffset(
                    R.dimen.element_poster_text_overlay_padding_left_right) / scale + 0.5);
        }

        return new TextStyle(style.textSize / scale,
                paddingLeft,
                (int) (style.paddingTop / scale + 0.5),
                paddingRight,
                (int) (style.paddingBottom / scale + 0.5),
                (int) (style.lineSpacingExtra / scale + 0.5));
    }

    /**
     * Each offset and margin getter below follows the same pattern: read the dimension once, cache
     * it in its field and return the cached value after that.
     */
    private int getOffsetBetweenTitleContent() {
        if (offsetBetweenTitleContent == 0) {
            offsetBetweenTitleContent = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_offset_between_title_content);
        }
        return offsetBetweenTitleContent;
    }

    private int getOffsetBetweenTwoLinesTitleContent() {
        if (offsetBetweenTwoLinesTitleContent == 0) {
            offsetBetweenTwoLinesTitleContent = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_offset_between_two_lines_title_content);
        }
        return offsetBetweenTwoLinesTitleContent;
    }

    private int getOneLineTitleFocusedMarginTop() {
        if (oneLineTitleFocusedMarginTop == 0) {
            oneLineTitleFocusedMarginTop = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_normal_focus_text_margin);
        }
        return oneLineTitleFocusedMarginTop;
    }

    private int getTitleContentFocusedMarginTop() {
        if (titleContentFocusedMarginTop == 0) {
            titleContentFocusedMarginTop = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_title_content_focus_text_margin);
        }
        return titleContentFocusedMarginTop;
    }

    /**
     * Estimates lines as total text width over the available width, rounded up. Example: 500 px of
     * text in a 300 px poster gives ceil(1.67) = 2. It uses the poster's layout width, less the
     * title's left padding while focused, so it depends on the layout params holding an explicit
     * positive width.
     */
    private int getTitleLines() {
        if (!isTitleVisible()) {
            return 0;
        }

        // reserve the left padding for the focused style
        int textWidth = isFocusedOrSelected() ? (getLayoutParams().width - titleView.getPaddingLeft()) : getLayoutParams().width;
        String text = titleView.getText().toString();

        // estimate the line count from the text width
        return (int) Math.ceil(titleView.getPaint().measureText(text) / textWidth);
    }

    private int getTwoLineTitleFocusedMarginTop() {
        if (twoLineTitleFocusedMarginTop == 0) {
            twoLineTitleFocusedMarginTop = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_two_lines_focus_text_margin);
        }
        return twoLineTitleFocusedMarginTop;
    }

    private int getTwoLinesTitleContentFocusedMarginTop() {
        if (twoLinesTitleContentFocusedMarginTop == 0) {
            twoLinesTitleContentFocusedMarginTop = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_two_lines_content_focus_text_margin);
        }
        return twoLinesTitleContentFocusedMarginTop;
    }

    /**
     * Builds the background once: zero height plus the vertical anchors added in
     * updateFocusedBackground size it to the text, and the horizontal anchors match the image's
     * width. The default drawable depends on whether the focused title sits below the image
     * (gravity 0).
     */
    private void ensureTextBackgroundView() {
        if (textBackgroundView == null) {
            textBackgroundView = new View(getContext());

            if (textBackground == null) {
                int resId = titleLayoutGravityFocused == 0
                        ? R.drawable.element_poster_text_below_background_select
                        : R.drawable.element_poster_text_background_select;

                textBackground = ResourcesCompat.getDrawable(getResources(),
                        resId, getContext().getTheme());
            }

            textBackgroundView.setBackgroundDrawable(textBackground);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, imageView.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
            addView(textBackgroundView, indexOfChild(imageView) + 1, layoutParams);
        }
    }

    /**
     * Reads every attribute before recycle(), which makes the TypedArray unusable. The image must
     * be added before any other child because every other child anchors to its id. Title and
     * content views are created only for non-empty attribute text, while the badge setters handle
     * empty values themselves.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.TCLPoster);
        final String titleText = attrArray.getString(R.styleable.TCLPoster_ElementPosterTitle);
        String contentText = attrArray.getString(R.styleable.TCLPoster_ElementPosterContent);
        final String score = attrArray.getString(R.styleable.TCLPoster_ElementPosterScore);
        final String corner = attrArray.getString(R.styleable.TCLPoster_ElementPosterCorner);
        final String aiCorner = attrArray.getString(R.styleable.TCLPoster_ElementPosterAITips);
        final String episodes = attrArray.getString(R.styleable.TCLPoster_ElementPosterEpisodes);
        this.cornerWidth = attrArray.getDimensionPixelOffset(R.styleable.TCLPoster_ElementPosterImageCornerWidth, 0);
        this.cornerHeight = attrArray.getDimensionPixelOffset(R.styleable.TCLPoster_ElementPosterImageCornerHeight, 0);
        int imageWidth = attrArray.getDimensionPixelOffset(R.styleable.TCLPoster_ElementPosterImageWidth, 0);
        int imageHeight = attrArray.getDimensionPixelOffset(R.styleable.TCLPoster_ElementPosterImageHeight, 0);
        showContent = attrArray.getBoolean(R.styleable.TCLPoster_ElementPosterShowContent, false);
        this.contentIgnoreEllipsize = attrArray.getBoolean(R.styleable.TCLPoster_ElementPosterContentIgnoreEllipsize, false);
        final Drawable imageViewCornerDrawable = attrArray.getDrawable(R.styleable.TCLPoster_ElementPosterImageCornerSrc);
        final Drawable imageViewDrawable = attrArray.getDrawable(R.styleable.TCLPoster_ElementPosterImageSrc);
        this.borderWrapRoot = attrArray.getBoolean(R.styleable.TCLPoster_ElementPosterBorderWrapRoot, true);
        this.titleMaxLines = attrArray.getInt(R.styleable.TCLPoster_ElementPosterTitleMaxLines, 1);
        this.titleTextColor = attrArray.getColorStateList(R.styleable.TCLPoster_ElementPosterTitleTextColor);
        contentTextColor = attrArray.getColorStateList(R.styleable.TCLPoster_ElementPosterContentTextColor);
        textBackground = attrArray.getDrawable(R.styleable.TCLPoster_ElementPosterTextBackground);
        titleLayoutGravityDefault = attrArray.getInt(R.styleable.TCLPoster_ElementPosterDefaultTitleLayoutGravity, 0);
        titleLayoutGravityFocused = attrArray.getInt(R.styleable.TCLPoster_ElementPosterFocusedTitleLayoutGravity, 0);
        attrArray.recycle();

        // FIT_XY stretches the drawable to the exact attribute size; a size of 0 in either
        // dimension gives a zero-sized image.
        imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setId(R.id.iv_poster_image);
        addView(imageView, layoutParams);
        setImageViewDrawable(imageViewDrawable);

        // setTitleString runs updateOverlay first, so an overlay default gravity also gets its
        // mask created here.
        if (!TextUtils.isEmpty(titleText)) {
            setTitleString(titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            setContentString(contentText);
        }

        setImageViewCornerDrawable(imageViewCornerDrawable);
        setScoreText(score);
        setCornerText(corner);
        setAICornerText(aiCorner);
        setEpisodesText(episodes);
        // The superclass receives the inverse of the local flag; updateImageLayout later overrides
        // it through setChildSizeAndBottomPadding while focused.
        needChildViewSize = borderWrapRoot;
        super.setNeedChildViewSize(!needChildViewSize);

        // widen the border corner of the glow by the poster's corner offset
        int radius = super.getBorderRadius();
        if (radius > 0) {
            radius += getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_line_box_corners_size_offset);
            super.setBorderCircleRadius(radius);
        }
    }

    /**
     * The order matters. Visibility comes first because every later step checks isTitleVisible and
     * isContentVisible. Text and styles are applied before the layout step because
     * measureTextHeight measures with the current text size. Badge translation runs last because
     * it copies the top margins that updateImageLayout just set.
     */
    private void updateFocusState(boolean hasFocus) {
        updateTitleVisibility(hasFocus);

        updateOverlayVisibility(hasFocus);
        updateContentVisibility(hasFocus);

        setSpecialText(hasFocus);

        updateTextStyles(hasFocus);

        updateTitleEllipsize(hasFocus);

        updateFocusedBackground(hasFocus);

        updateImageLayout(hasFocus);
        updateAICornerTranslation(hasFocus);
        updateContentEllipsize(hasFocus);
    }

    /**
     * Checks that the content view exists and is VISIBLE; INVISIBLE or GONE both count as hidden.
     */
    private boolean isContentVisible() {
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    /**
     * Selection counts as focus throughout, which lets list-driven selection show the same focused
     * layout as real focus.
     */
    private boolean isFocusedOrSelected() {
        return this.isFocused() || this.isSelected();
    }

    /**
     * True only when the title sits below the image in both states; updateImageLayout uses it to
     * treat a title that moves below only on focus differently.
     */
    private boolean isDefaultLayout() {
        return titleLayoutGravityDefault == 0
                && titleLayoutGravityFocused == 0;
    }

    private boolean isTitleVisible() {
        return titleView != null && titleView.getVisibility() == View.VISIBLE;
    }

    /**
     * Forces a measure pass outside layout, capped at the poster's layout width with unbounded
     * height, so the result reflects the current text, style and padding of the view.
     */
    private int measureTextHeight(TextView textView) {
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getLayoutParams().width, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        textView.measure(childWidthSpec, childHeightSpec);
        return textView.getMeasuredHeight();
    }

    /**
     * While focused, the AI and episodes badges are shifted down by the top margin of the first
     * visible text view, matching the margin updateImageLayout set; unfocused resets the shift to
     * 0. For default overlay with focused below, the AI badge also gets a bottom margin only while
     * focused.
     */
    private void updateAICornerTranslation(boolean isFocused) {
        int translateY = 0;
        if (isFocused) {
            if (isTitleVisible()) {
                ViewGroup.MarginLayoutParams titleLayoutParams =
                        (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
                translateY = titleLayoutParams.topMargin;
            } else if (isContentVisible()) {
                ViewGroup.MarginLayoutParams contentViewLayoutParams =
                        (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                translateY = contentViewLayoutParams.topMargin;
            }
        }

        if (aiCornerView != null) {
            aiCornerView.setTranslationY(translateY);
            if (titleLayoutGravityDefault == 1
                    && titleLayoutGravityFocused == 0) {
                RelativeLayout.LayoutParams aiCornerLayoutParams =
                        (RelativeLayout.LayoutParams) getAICorner().getLayoutParams();
                aiCornerLayoutParams.bottomMargin = isFocused ? getResources()
                        .getDimensionPixelOffset(R.dimen.element_tcl_poster_ai_margin_left_bottom) : 0;
            }
        }

        if (episodesView != null) {
            episodesView.setTranslationY(translateY);
        }
    }

    /**
     * While focused, computes how much bottom padding the glow border needs so that it wraps the
     * image plus the text block; unfocused resets the margins that the focused path set.
     */
    private void updateImageLayout(boolean isFocused) {
        // when focused style is overlay, there is no need to reset the child layout and size
        if (titleView != null && titleLayoutGravityFocused == 1) {
            setChildSizeAndBottomPadding(0, true);
            return;
        }

        // Set from borderWrapRoot; when false, text margins and border padding are left alone.
        if (!needChildViewSize) {
            return;
        }

        // Only the first visible text view had its margins changed while focused, so only that one
        // is reset here.
        if (!isFocused) {
            if (isTitleVisible()) {
                RelativeLayout.LayoutParams titleLayoutParams =
                        (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                titleLayoutParams.topMargin = 0;
                // restore the bottom margin set while focused
                titleLayoutParams.bottomMargin = 0;
            } else if (isContentVisible()) {
                RelativeLayout.LayoutParams contentViewLayoutParams =
                        (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                contentViewLayoutParams.topMargin = 0;
            }
            return;
        }

        int textHeight = 0;
        int margin = 0;
        if (isTitleVisible()) {
            RelativeLayout.LayoutParams titleLayoutParams =
                    (RelativeLayout.LayoutParams) titleView.getLayoutParams();

            // The title moves below only on focus (for example default 2, focused 0): the negative
            // bottom margin makes it add no height to the layout, while its height and margin
            // still count in the padding computed below.
            if (titleLayoutGravityFocused == 0 && !isDefaultLayout()) {
                textHeight = measureTextHeight(getTitle());
                margin = getOneLineTitleFocusedMarginTop();
                titleLayoutParams.bottomMargin = -(textHeight + margin);
            } else if (isContentVisible()) {
                // Treated as one line when only one line is allowed or the estimate gives exactly
                // one; that choice picks both the top margin and the title-to-content gap.
                boolean isOneLineTitle = titleMaxLines == 1 || getTitleLines() == 1;
                margin = isOneLineTitle ? getTitleContentFocusedMarginTop() : getTwoLinesTitleContentFocusedMarginTop();
                int marginBetweenTitleContent = isOneLineTitle
                        ? getOffsetBetweenTitleContent() : getOffsetBetweenTwoLinesTitleContent();
                // The text block is the title plus the content plus the gap, with the gap divided
                // by the scale end value as in updateContentMargin. Example: 40 + 30 + 12/1.2 =
                // 80.
                textHeight = measureTextHeight(getTitle()) + measureTextHeight(getContent())
                        + (int) (marginBetweenTitleContent
                        / super.getScaleEndValue());
            } else {
                textHeight = measureTextHeight(getTitle());
                margin = titleMaxLines == 1
                        ? getOneLineTitleFocusedMarginTop() : getTwoLineTitleFocusedMarginTop();
            }

            titleLayoutParams.topMargin = margin;
        } else if (isContentVisible()) {
            RelativeLayout.LayoutParams contentViewLayoutParams =
                    (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            margin = getOneLineTitleFocusedMarginTop();
            contentViewLayoutParams.topMargin = margin;
            textHeight = measureTextHeight(getContent());
        }

        // fit the focused texts into the space left below the image
        if (textHeight > 0) {
            int bottomPadding = getLayoutParams().height -
                    (imageView.getLayoutParams().height + textHeight + margin);
            setChildSizeAndBottomPadding(bottomPadding, false);
            return;
        }

        // restore the bottom padding of the entire view group
        setChildSizeAndBottomPadding(0, true);
    }

    /**
     * Built from the unscaled snapshot, not from the view, so repeated focus changes do not
     * compound the scaling.
     */
    private TextStyle getScaledContentStyle() {
        if (scaledContentStyle == null) {
            scaledContentStyle = scaleStyle(getContentStyle());
        }

        return scaledContentStyle;
    }

    private TextStyle getScaledTitleStyle() {
        if (scaledTitleStyle == null) {
            scaledTitleStyle = scaleStyle(getTitleStyle());
        }

        return scaledTitleStyle;
    }

    // the focused text is set as plain string, the unfocused one keeps its spans
    private void setSpecialText(boolean isFocused) {
        if (isTitleVisible() && !TextUtils.isEmpty(specialTitle)) {
            titleView.setText(isFocused ? specialTitle.toString() : specialTitle);
        }
        if (isContentVisible() && !TextUtils.isEmpty(specialContent)) {
            contentView.setText(isFocused ? specialContent.toString() : specialContent);
        }
    }

    /**
     * getContent() creates the content view if needed, so the snapshot holds its initial size and
     * padding unless something changed them before the first call.
     */
    private TextStyle getContentStyle() {
        if (contentStyle == null) {
            contentStyle = TextStyle.fromView(getContent());
        }

        return contentStyle;
    }

    private TextStyle getTitleStyle() {
        if (titleStyle == null) {
            titleStyle = TextStyle.fromView(getTitle());
        }

        return titleStyle;
    }

    /**
     * Configures the glow border of the given poster using this poster's context and resources:
     * blue is the color fallback, 4 the radius fallback (widened by the corner offset as in
     * initAttributes). Turning off child and padding clipping lets the scaled content and the glow
     * draw outside the bounds. The image gets the default size.
     */
    private void applyFocusedStyle(TCLPoster poster) {
        poster.setNeedBorder(true);
        poster.setGlowTypeParam(GlowParam.Poster);
        poster.setBorderColor(AppUtils.resolveColorStateAttr(getContext(),
                R.attr.element_tcl_focus_line_box_border_color, ColorStateList.valueOf(Color.BLUE)).getDefaultColor());

        // widen the border corner of the glow by the poster's corner offset
        int radius = AppUtils.resolveDimensionAttr(getContext(), R.attr.element_tcl_corners_size, 4);
        radius += getResources().getDimensionPixelOffset(R.dimen.element_tcl_poster_line_box_corners_size_offset);
        poster.setBorderCircleRadius(radius);

        poster.setBorderStrokeWidth(getResources()
                .getDimensionPixelOffset(R.dimen.element_poster_line_box_width));

        poster.setScaleValue(1.16f);

        poster.setClipChildren(false);
        poster.setClipToPadding(false);

        // use the default image size
        ViewGroup.LayoutParams lp = poster.getImageView().getLayoutParams();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.element_poster_image_default_width);
        lp.height = getResources().getDimensionPixelOffset(R.dimen.element_poster_image_default_height);
    }

    /**
     * Runs only while unfocused and unselected; a default gravity changed while focused is stored,
     * but the title keeps its current layout until something else applies it.
     */
    private void updateTitleLayout() {
        if (titleView == null || isFocusedOrSelected()) {
            return;
        }

        switch (titleLayoutGravityDefault) {
            // Below the image: fresh params drop any overlay anchor, and the mask view is detached
            // from the layout.
            case 0: {
                if (titleView != null) {
                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, imageView.getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
                    layoutParams.addRule(RelativeLayout.BELOW, imageView.getId());
                    titleView.setLayoutParams(layoutParams);
                }

                if (overlayView != null) {
                    removeView(overlayView);
                }
                break;
            }
            // Overlay: the title is pinned to the image's bottom with overlay padding, the mask is
            // created or refreshed for its text, and the AI and episodes badges are re-anchored
            // above the title so they do not cover it.
            case 1: {
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, imageView.getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());

                    int paddingHorizontal = getResources()
                            .getDimensionPixelOffset(R.dimen.element_poster_text_overlay_padding_left_right);
                    titleView.setPadding(paddingHorizontal, titleView.getPaddingTop(),
                            paddingHorizontal, titleView.getPaddingBottom());
                    titleView.setLayoutParams(layoutParams);

                    updateOverlay(titleView.getText());

                    if (aiCornerView != null) {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.ABOVE, titleView.getId());
                        layoutParams.leftMargin = getResources()
                                .getDimensionPixelOffset(R.dimen.element_tcl_poster_ai_margin_left_bottom);
                        aiCornerView.setLayoutParams(layoutParams);
                    }

                    if (episodesView != null) {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.ABOVE, titleView.getId());
                        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
                        layoutParams.rightMargin = getResources()
                                .getDimensionPixelOffset(R.dimen.element_tcl_poster_episodes_margin_right_bottom);
                        episodesView.setLayoutParams(layoutParams);
                    }
                }
                break;
            }
            // Hidden: the title is gone until updateTitleVisibility shows it on focus, and the
            // mask view is detached.
            case 2: {
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }

                if (overlayView != null) {
                    removeView(overlayView);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The line height follows titleMaxLines at the time the title is created; a later
     * setTitleMaxLines does not change it.
     */
    private void setTitleLineHeight(TCLTextView textView) {
        if (titleMaxLines > 1) {
            textView.setTCLLineHeight(getResources()
                    .getDimensionPixelOffset(R.dimen.element_poster_title_two_line_height));
        } else {
            textView.setTCLLineHeight(getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_title_line_height));
        }
    }

    /**
     * Marquee scrolling needs a selected view, so the title's selection follows focus. Unfocused
     * content ends with an ellipsis. Focused content scrolls when the title spans two lines and
     * otherwise ends with an ellipsis. Example: an estimated 2-line title with titleMaxLines 2
     * makes the content a marquee. contentIgnoreEllipsize overrides both with no ellipsis.
     */
    private void updateContentEllipsize(boolean hasFocus) {
        if (isTitleVisible()) {
            titleView.setSelected(hasFocus);
        }

        if (!isContentVisible()) {
            return;
        }

        if (!hasFocus) {
            contentView.setEllipsize(contentIgnoreEllipsize ? null : TextUtils.TruncateAt.END);
            contentView.setSelected(false);
            return;
        }

        TextUtils.TruncateAt ellipsize = null;
        if (!contentIgnoreEllipsize) {
            boolean isTwoLinesTitle = titleMaxLines > 1 && getTitleLines() > 1;
            ellipsize = isTwoLinesTitle ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END;
        }

        contentView.setEllipsize(ellipsize);
        contentView.setSelected(true);
    }

    /**
     * Swaps each visible text view between its unscaled and scaled styles; the title-to-content
     * margin is recomputed only when both are visible, because it measures the gap between them.
     */
    private void updateTextStyles(boolean hasFocus) {
        if (isTitleVisible()) {
            TextStyle titleStyle = hasFocus ? getScaledTitleStyle() : getTitleStyle();
            titleStyle.applyTo(titleView);

            if (isContentVisible()) {
                updateContentMargin(hasFocus);
            }
        }

        if (isContentVisible()) {
            TextStyle contentStyle = hasFocus ? getScaledContentStyle() : getContentStyle();
            contentStyle.applyTo(contentView);
        }
    }

    /**
     * Creates the AI badge once, on the image's left edge. It sits at the image bottom, or above
     * the title when the default layout is an overlay and the title exists at creation time. It is
     * added last, so it draws above the other children.
     */
    public TCLTextView getAICorner() {
        if (aiCornerView == null) {
            aiCornerView = new TCLTextView(getContext());
            aiCornerView.setBackgroundResource(R.drawable.element_poster_layer_list_ai_corner);
            aiCornerView.setGravity(Gravity.CENTER);
            // the padding should be set programmatically
            aiCornerView.setMinWidth(getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_ai_corner_size));
            aiCornerView.setTextColor(getResources()
                    .getColor(R.color.element_tcl_poster_ai_corner_text_color));
            aiCornerView.setShadowLayer(8f, 0f, 0f,
                    getResources().getColor(R.color.element_primary_black_90));
            aiCornerView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelOffset(R.dimen.element_tcl_poster_ai_text_size));
            aiCornerView.setTCLLineHeight(getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_ai_corner_size));
            AppUtils.applyTypeface(aiCornerView, "Roboto-Medium");

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, getImageView().getId());
            if (titleLayoutGravityDefault != 1 || titleView == null) {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, getImageView().getId());
                layoutParams.bottomMargin = getResources()
                        .getDimensionPixelOffset(R.dimen.element_tcl_poster_ai_margin_left_bottom);
            } else {
                layoutParams.addRule(RelativeLayout.ABOVE, titleView.getId());
            }
            layoutParams.leftMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_ai_margin_left_bottom);
            addView(aiCornerView, layoutParams);
        }

        return aiCornerView;
    }

    /**
     * Content starts hidden unless showContent and anchors below the title if the title is
     * visible, otherwise below the image. If created while focused with borderWrapRoot, the focus
     * sequence is re-run so the new view gets the focused style and layout.
     */
    public TCLTextView getContent() {
        if (contentView == null) {
            contentView = new TCLTextView(getContext());
            contentView.setId(R.id.tv_element_poster_content);
            contentView.getPaint().setSubpixelText(true);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelOffset(R.dimen.element_text_size_Text_Body3));
            contentView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            contentView.setHorizontalFadingEdgeEnabled(true);
            contentView.setTextBoldOnFocus(false);
            contentView.setGravity(Gravity.CENTER_VERTICAL);

            int paddingTopBottom = getResources()
                    .getDimensionPixelOffset(R.dimen.element_poster_text_padding_top_bottom);
            contentView.setPadding(0, paddingTopBottom, 0, paddingTopBottom);
            contentView.setSingleLine(true);
            contentView.setDuplicateParentStateEnabled(true);
            contentView.setTCLLineHeight(getResources().getDimensionPixelOffset(R.dimen.element_text_Text_Body3_line_height));
            if (!showContent) {
                contentView.setVisibility(View.GONE);
            }
            // The fallback color depends on borderWrapRoot: a theme attribute when true, a fixed
            // color state list resource when false.
            if (contentTextColor == null) {
                contentTextColor = borderWrapRoot
                        ? AppUtils.resolveColorStateAttr(getContext(), R.attr.element_tcl_description_text_color_select, null)
                        : getResources().getColorStateList(R.color.element_description_text_color_select);
            }
            contentView.setTextColor(contentTextColor);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, imageView.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
            layoutParams.addRule(RelativeLayout.BELOW, isTitleVisible() ? titleView.getId() : imageView.getId());
            addView(contentView, layoutParams);

            if (borderWrapRoot && isFocusedOrSelected()) {
                updateFocusState(true);
            }
        }

        return contentView;
    }

    /**
     * Creates the corner text badge once, in the image's top-right corner, using the same margin
     * dimension as the corner image.
     */
    public TCLTextView getCorner() {
        if (cornerView == null) {
            cornerView = new TCLTextView(getContext());
            cornerView.setBackgroundResource(R.drawable.element_tcl_poster_corner_sign_background);
            cornerView.setGravity(Gravity.CENTER);
            // the padding should be set programmatically
            cornerView.setPadding(getResources()
                            .getDimensionPixelOffset(R.dimen.element_tcl_poster_common_padding_left_right), 0,
                    getResources().getDimensionPixelOffset(R.dimen.element_tcl_poster_common_padding_left_right), 0);
            cornerView.setTextColor(getResources()
                    .getColor(R.color.element_tcl_poster_corner_sign_text_color));
            cornerView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelOffset(R.dimen.element_tcl_poster_sign_text_size));
            cornerView.setTCLLineHeight(getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_sign_height));
            AppUtils.applyTypeface(cornerView, "Roboto-Medium");

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, getImageView().getId());
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, getImageView().getId());
            layoutParams.topMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_sign_margin_right_top);
            layoutParams.rightMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_sign_margin_right_top);
            addView(cornerView, layoutParams);
        }

        return cornerView;
    }

    /**
     * Creates the episodes badge once on the image's right edge, at the image bottom, or above the
     * title when the default layout is an overlay and the title exists.
     */
    public TCLTextView getEpisodes() {
        if (episodesView == null) {
            episodesView = new TCLTextView(getContext());
            episodesView.setBackgroundResource(R.drawable.element_tcl_poster_score_background);
            episodesView.setGravity(Gravity.CENTER);
            // the padding should be set programmatically
            episodesView.setPadding(getResources()
                            .getDimensionPixelOffset(R.dimen.element_tcl_poster_common_padding_left_right), 0,
                    getResources().getDimensionPixelOffset(R.dimen.element_tcl_poster_common_padding_left_right), 0);
            episodesView.setTextColor(getResources()
                    .getColor(R.color.element_tcl_poster_episodes_text_color));
            episodesView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelOffset(R.dimen.element_tcl_poster_episodes_text_size));
            episodesView.setTCLLineHeight(getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_episodes_text_line_height));
            AppUtils.applyTypeface(episodesView, "Roboto-Regular");

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, getImageView().getId());
            if (titleLayoutGravityDefault != 1 || titleView == null) {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, getImageView().getId());
            } else {
                layoutParams.addRule(RelativeLayout.ABOVE, titleView.getId());
            }
            layoutParams.rightMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_episodes_margin_right_bottom);
            layoutParams.bottomMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_episodes_margin_right_bottom);
            addView(episodesView, layoutParams);
        }

        return episodesView;
    }

    /**
     * Never null after construction, since initAttributes always creates the image.
     */
    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Creates the corner image once in the image's top-right corner, the same spot as the corner
     * text badge.
     */
    public ImageView getImageViewCorner() {
        if (imageViewCorner == null) {
            imageViewCorner = new ImageView(getContext());
            imageViewCorner.setScaleType(ImageView.ScaleType.FIT_XY);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_sign_margin_right_top);
            layoutParams.rightMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_sign_margin_right_top);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, getImageView().getId());
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, getImageView().getId());
            addView(imageViewCorner, layoutParams);

            if (cornerWidth != 0 && cornerHeight != 0) {
                imageViewCorner.getLayoutParams().width = cornerWidth;
                imageViewCorner.getLayoutParams().height = cornerHeight;
            }
        }

        return imageViewCorner;
    }

    /**
     * Creates the score badge once in the image's top-left corner.
     */
    public TCLTextView getScore() {
        if (scoreView == null) {
            scoreView = new TCLTextView(getContext());
            scoreView.setBackgroundResource(R.drawable.element_tcl_poster_score_background);
            scoreView.setGravity(Gravity.CENTER);
            // the padding should be set programmatically
            scoreView.setPadding(getResources()
                            .getDimensionPixelOffset(R.dimen.element_tcl_poster_common_padding_left_right), 0,
                    getResources().getDimensionPixelOffset(R.dimen.element_tcl_poster_common_padding_left_right), 0);
            scoreView.setTextColor(getResources()
                    .getColor(R.color.element_tcl_poster_score_text_color));
            scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelOffset(R.dimen.element_tcl_poster_score_text_size));
            scoreView.setTCLLineHeight(getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_score_line_height));
            AppUtils.applyTypeface(scoreView, "Roboto-Medium");

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, getImageView().getId());
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, getImageView().getId());
            layoutParams.topMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_score_margin_left_top);
            layoutParams.leftMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.element_tcl_poster_score_margin_left_top);
            addView(scoreView, layoutParams);
        }

        return scoreView;
    }

    /**
     * Creates the title once: a single line scrolling forever (repeat limit -1) with a gradient
     * and bold on focus. Overlay default gravity pins it inside the image's bottom edge with
     * overlay padding; otherwise it goes below the image. If content already exists, it is
     * re-anchored below the new title, and a title created while focused with borderWrapRoot
     * re-runs the focus sequence.
     */
    public TCLTextView getTitle() {
        if (titleView == null) {
            titleView = new TCLTextView(getContext());
            titleView.getPaint().setSubpixelText(true);
            titleView.setId(R.id.tv_element_poster_title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelOffset(R.dimen.element_text_size_Text_Body2));
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleView.setMarqueeRepeatLimit(-1);
            titleView.setHorizontalFadingEdgeEnabled(true);
            titleView.setTextGradient(true);
            titleView.setTextBoldOnFocus(true);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, imageView.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());

            int paddingTopBottom = getResources()
                    .getDimensionPixelOffset(R.dimen.element_poster_text_padding_top_bottom);
            if (titleLayoutGravityDefault == 1) {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());

                int paddingHorizontal = getResources()
                        .getDimensionPixelOffset(R.dimen.element_poster_text_overlay_padding_left_right);
                titleView.setPadding(paddingHorizontal, paddingTopBottom,
                        paddingHorizontal, paddingTopBottom);
            } else {
                layoutParams.addRule(RelativeLayout.BELOW, imageView.getId());
                titleView.setPadding(0, paddingTopBottom, 0, paddingTopBottom);
            }

            setTitleLineHeight(titleView);

            if (titleTextColor == null) {
                titleTextColor = borderWrapRoot
                        ? AppUtils.resolveColorStateAttr(getContext(), R.attr.element_tcl_poster_title_text_color, null)
                        : getResources().getColorStateList(R.color.element_tcl_poster_title_text_color_select);
            }
            titleView.setTextColor(titleTextColor);
            if (contentView != null) {
                RelativeLayout.LayoutParams descriptionLayoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                descriptionLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
            }
            addView(titleView, layoutParams);

            if (borderWrapRoot && isFocusedOrSelected()) {
                updateFocusState(true);
            }
        }

        return titleView;
    }

    /**
     * The superclass runs first so its glow and scale state are updated before the children are
     * restyled.
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        updateFocusState(gainFocus);
    }

    /**
     * Empty text makes an existing badge INVISIBLE rather than removing it. Labels longer than two
     * characters get horizontal padding; shorter ones rely on the minimum width. If focused, the
     * translation is applied right away because the focus sequence will not run again until the
     * next change.
     */
    public void setAICornerText(CharSequence aiCornerText) {
        if (TextUtils.isEmpty(aiCornerText)) {
            if (aiCornerView != null) {
                aiCornerView.setVisibility(View.INVISIBLE);
            }
        } else {
            aiCornerView = getAICorner();
            if (isFocusedOrSelected()) {
                updateAICornerTranslation(true);
            }
            if (aiCornerText.length() > 2) {
                if (this.aiPaddingLeftRight == 0) {
                    this.aiPaddingLeftRight = getResources()
                            .getDimensionPixelOffset(R.dimen.element_tcl_poster_ai_padding_left_right);
                }
                aiCornerView.setPadding(aiPaddingLeftRight, aiCornerView.getPaddingTop(),
                        aiPaddingLeftRight, aiCornerView.getPaddingBottom());
            } else {
                aiCornerView.setPadding(0, aiCornerView.getPaddingTop(),
                        0, aiCornerView.getPaddingBottom());
            }
            aiCornerView.setText(aiCornerText);
            aiCornerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The glow style is applied before the id check, so unsupported ids still get the border
     * setup. It changes the existing layout params in place and needs them to be set. Each known
     * style fixes the poster size, title color and gravity pair.
     */
    public void setAppearance(int resId) {
        applyFocusedStyle(this);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Title hidden until focus, then shown below the image (default 2, focused 0).
        if (resId == R.style.Poster_OneLineTitle_TitleDefaultHide) {
            layoutParams.width = getResources()
                    .getDimensionPixelOffset(R.dimen.element_poster_normal_width);
            layoutParams.height = getResources()
                    .getDimensionPixelOffset(R.dimen.element_poster_normal_height);
            setTitleTextColor(getResources()
                    .getColorStateList(R.color.element_tcl_poster_title_text_color_ui5_select));
            setTitleLayoutGravityDefault(2);
            setTitleLayoutGravityFocused(0);
        } else if (resId == R.style.Poster_OneLineTitle_TitleDefaultFocusedOverlay) {
            layoutParams.width = getResources()
                    .getDimensionPixelOffset(R.dimen.element_poster_normal_width);
            layoutParams.height = getResources()
                    .getDimensionPixelOffset(R.dimen.element_poster_normal_height);
            setTitleTextColor(getResources()
                    .getColorStateList(R.color.element_tcl_poster_title_text_color_select));
            setTitleLayoutGravityDefault(1);
            setTitleLayoutGravityFocused(1);
        } else {
            Log.w(TAG, "We don't support the style yet");
        }
    }

    /**
     * @param ignoreEllipsize {@code true} to show the content without ellipsis or marquee
     */
    public void setContentIgnoreEllipsize(boolean ignoreEllipsize) {
        this.contentIgnoreEllipsize = ignoreEllipsize;
    }

    /**
     * Empty text clears and hides the content only if it is visible; hidden content keeps its old
     * text. Non-empty text creates the view and shows it only when showContent is set; otherwise
     * the focus sequence decides. The margin is refreshed when both texts are visible, and while
     * focused the whole sequence re-runs so sizes and padding reflect the new text.
     */
    public void setContentString(CharSequence contentString) {
        if (TextUtils.isEmpty(contentString)) {
            if (isContentVisible()) {
                contentView.setText(contentString);
                contentView.setVisibility(View.GONE);
                if (isFocusedOrSelected()) {
                    updateFocusState(true);
                }
            }
            return;
        }

        getContent().setText(contentString);
        if (showContent) {
            getContent().setVisibility(View.VISIBLE);
        }
        if (isContentVisible() && isTitleVisible()) {
            updateContentMargin(isFocusedOrSelected());
        }
        if (isFocusedOrSelected()) {
            updateFocusState(true);
        }
    }

    /**
     * A null list is ignored; the color is stored either way, so a content view created later uses
     * it.
     */
    public void setContentTextColor(ColorStateList colors) {
        if (colors == null) {
            return;
        }

        contentTextColor = colors;
        if (contentView == null) {
            return;
        }

        contentView.setTextColor(colors);
    }

    /**
     * Empty text hides an existing badge with INVISIBLE; non-empty text creates it if needed and
     * shows it.
     */
    public void setCornerText(CharSequence cornerText) {
        if (TextUtils.isEmpty(cornerText)) {
            if (cornerView != null) {
                cornerView.setVisibility(View.INVISIBLE);
            }
        } else {
            cornerView = getCorner();
            cornerView.setText(cornerText);
            cornerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The episodes badge is suppressed while the default layout is an overlay, whatever the text.
     */
    public void setEpisodesText(CharSequence episodesText) {
        if (TextUtils.isEmpty(episodesText) || titleLayoutGravityDefault == 1) {
            if (episodesView != null) {
                episodesView.setVisibility(View.INVISIBLE);
            }
        } else {
            episodesView = getEpisodes();
            if (isFocusedOrSelected()) {
                updateAICornerTranslation(true);
            }
            episodesView.setText(episodesText);
            episodesView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drives the focused look programmatically: the superclass handles the glow state, then the
     * children are restyled as if focus had changed.
     */
    public void setFocusState(boolean isFocused) {
        super.focusChange(isFocused);
        updateFocusState(isFocused);
    }

    /**
     * A null drawable with no corner image does nothing; a null drawable with an existing one
     * clears its image but keeps the view.
     */
    public void setImageViewCornerDrawable(Drawable drawable) {
        if (drawable == null && imageViewCorner == null) {
            return;
        }

        imageViewCorner = getImageViewCorner();
        imageViewCorner.setImageDrawable(drawable);
    }

    public void setImageViewDrawable(Drawable imageDrawable) {
        if (imageView != null) {
            imageView.setImageDrawable(imageDrawable);
        }
    }

    public void setScoreText(CharSequence scoreText) {
        if (TextUtils.isEmpty(scoreText)) {
            if (scoreView != null) {
                scoreView.setVisibility(View.INVISIBLE);
            }
        } else {
            scoreView = getScore();
            scoreView.setText(scoreText);
            scoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selection is handled like focus: the superclass selection hook, the normal View selection,
     * then the focus sequence.
     */
    @Override
    public void setSelected(boolean isSelected) {
        super.selected(isSelected);
        super.setSelected(isSelected);
        updateFocusState(isSelected);
    }

    /**
     * Stores the spanned form before setting it, so setSpecialText can restore it after the plain
     * string shown on focus.
     */
    public void setSpecialContent(CharSequence content) {
        this.specialContent = content;
        setContentString(content);
    }

    public void setSpecialTitle(CharSequence title) {
        this.specialTitle = title;
        setTitleString(title);
    }

    /**
     * A null background is ignored; the drawable is stored for a text background view created
     * later, or applied at once if it exists.
     */
    public void setTextBackground(Drawable background) {
        if (background == null) {
            return;
        }

        this.textBackground = background;
        if (textBackgroundView == null) {
            return;
        }

        textBackgroundView.setBackgroundDrawable(background);
    }

    /**
     * An unchanged value is a no-op; otherwise the title is relaid at once unless the poster is
     * focused or selected.
     */
    public void setTitleLayoutGravityDefault(int layoutGravity) {
        if (layoutGravity == titleLayoutGravityDefault) {
            return;
        }

        titleLayoutGravityDefault = layoutGravity;
        updateTitleLayout();
    }

    /**
     * No relayout happens here; the value is read on the next focus change. Scaled styles already
     * cached keep the padding chosen for the previous value.
     */
    public void setTitleLayoutGravityFocused(int layoutGravity) {
        titleLayoutGravityFocused = layoutGravity;
    }

    /**
     * Read by the ellipsize, margin and layout paths on the next focus change; the line height set
     * at title creation is not updated.
     */
    public void setTitleMaxLines(int titleMaxLines) {
        this.titleMaxLines = titleMaxLines;
    }

    /**
     * Has an effect only after the mask view exists; before that the drawable is neither applied
     * nor stored.
     */
    public void setTitleOverlayMaskDrawable(final Drawable drawable) {
        if (overlayView == null) {
            return;
        }

        overlayMaskDrawable = drawable;
        overlayView.setBackgroundDrawable(overlayMaskDrawable);
    }

    /**
     * The mask is updated first so an empty title also hides it. Clearing a visible title resets
     * the content's top margin and hides the title. A non-empty title stays GONE for default
     * gravity 2 until focus shows it. When focused, the sequence re-runs to fit the new text.
     */
    public void setTitleString(CharSequence titleString) {
        updateOverlay(titleString);

        if (TextUtils.isEmpty(titleString)) {
            if (isTitleVisible()) {
                if (isContentVisible()) {
                    ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).topMargin = 0;
                }
                titleView.setVisibility(View.GONE);
                if (isFocusedOrSelected()) {
                    updateFocusState(true);
                }
            }
            return;
        }

        getTitle().setText(titleString);
        getTitle().setVisibility(titleLayoutGravityDefault == 2
                ? View.GONE : View.VISIBLE);
        if (isContentVisible() && isTitleVisible()) {
            updateContentMargin(isFocusedOrSelected());
        }
        if (isFocusedOrSelected()) {
            updateFocusState(true);
        }
    }

    /**
     * A null list is ignored; the color is stored either way, so a title created later uses it.
     */
    public void setTitleTextColor(ColorStateList colors) {
        if (colors == null) {
            return;
        }

        titleTextColor = colors;
        if (titleView == null) {
            return;
        }

        titleView.setTextColor(colors);
    }

    /**
     * Both XML constructors read the poster attributes after the superclass has applied its own.
     */
    public TCLPoster(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TCLPoster(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Immutable snapshot of a text view's size in pixels, paddings and extra line spacing, applied
     * back with applyTo to switch between the focused and unfocused looks.
     */
    static class TextStyle {
        final float textSize;
        final int paddingLeft;
        final int paddingTop;
        final int paddingRight;
        final int paddingBottom;
        final float lineSpacingExtra;

        public TextStyle(float textSize, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, float lineSpacingExtra) {
            this.textSize = textSize;
            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.paddingRight = paddingRight;
            this.paddingBottom = paddingBottom;
            this.lineSpacingExtra = lineSpacingExtra;
        }

        /**
         * getLineSpacingExtra exists only from API 16, so older platforms record 0.
         */
        static TextStyle fromView(TextView view) {
            float lineSpaceExtra = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                lineSpaceExtra = view.getLineSpacingExtra();
            }

            return new TextStyle(
                    view.getTextSize(),
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    view.getPaddingBottom(),
                    lineSpaceExtra
            );
        }

        /**
         * The size is applied in raw pixels so the scaled float value is used exactly, and the
         * line-spacing multiplier is fixed at 1 so only the extra spacing changes.
         */
        void applyTo(TextView view) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            view.setLineSpacing(lineSpacingExtra, 1f);
        }
    }
}
