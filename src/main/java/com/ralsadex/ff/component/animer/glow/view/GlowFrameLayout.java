/*
 * A FrameLayout that puts all of its focus glow, border, fill, scale and shimmer handling into a
 * LayoutWrapper made for this view in the constructor. Focus, measure, layout and attach or detach
 * callbacks reach the wrapper either before or after the matching superclass call, and that order
 * is fixed for each callback. All remaining public methods, including those from ILayoutInterface,
 * only forward to the wrapper, which keeps every setting and state. The class is a FrameLayout
 * twin of the RelativeLayout glow view, with the same forwarding.
 */
package com.ralsadex.ff.component.animer.glow.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralsadex.ff.component.animer.glow.view.utils.AnimerHelper;

public class GlowFrameLayout extends FrameLayout implements ILayoutInterface {
    /**
     * Set in the constructor and read by every method here; being public, it can also be reached
     * and used from outside this view.
     */
    public LayoutWrapper layoutWrapper;

    public GlowFrameLayout(Context context) {
        // Passes null attributes to the three-argument constructor, so there is a single place
        // where the wrapper is created, for views built in code as well as from XML.
        this(context, null);
    }

    public GlowFrameLayout(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 asks for no theme-attribute default style.
        this(context, attrs, 0);
    }

    public GlowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created straight after super, so later callbacks and setters all have it; init receives
        // the attrs and defStyleAttr, which are null and 0 for views built in code.
        layoutWrapper = new LayoutWrapper(this);
        layoutWrapper.init(attrs, defStyleAttr);
    }

    /**
     * need be here
     */
    @Override public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The wrapper changes its state before super, so the framework's focus handling and any
        // OnFocusChangeListener see the updated wrapper.
        layoutWrapper.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * need be here
     */
    @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are positioned by super first, so the wrapper works with laid-out children.
        super.onLayout(changed, left, top, right, bottom);
        layoutWrapper.onLayout(changed, left, top, right, bottom);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets the measured dimensions first, so the wrapper runs after they are known for
        // this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutWrapper.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override public boolean hasOverlappingRendering() {
        // With false, the framework applies view alpha per draw call rather than rendering into an
        // offscreen buffer first; the two look the same only when the content does not overlap.
        return false;
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called after super, once the view is attached.
        layoutWrapper.onAttachedToWindow();
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Called after super has finished detaching the view.
        layoutWrapper.onDetachedFromWindow();
    }

    @Override public void startShowAnim() {
        layoutWrapper.startShowAnim();
    }

    @Override public void stopShowAnim() {
        layoutWrapper.stopShowAnim();
    }

    @Override public boolean focusChange(boolean isGainFocus) {
        // Result comes entirely from the wrapper.
        return layoutWrapper.focusChange(isGainFocus);
    }

    public void setNeedBorderAnimation(boolean needBorderAnimation) {
        layoutWrapper.setNeedBorderAnimation(needBorderAnimation);
    }

    public void setBorderStrokeWidth(int strokeWidth) {
        layoutWrapper.setBorderStrokeWidth(strokeWidth);
    }

    @Override public void setBorderPadding(int pddBorder) {
        // Uses the same padding on every side via the four-argument form, so 6 becomes left 6, top
        // 6, right 6 and bottom 6.
        setBorderPadding(pddBorder, pddBorder, pddBorder, pddBorder);
    }

    @Override public void setBorderPadding(int pddLeft, int pddTop, int pddRight, int pddBottom) {
        layoutWrapper.setBorderPadding(pddLeft, pddTop, pddRight, pddBottom);
    }

    public void setBorderColor(int color) {
        layoutWrapper.setBorderColor(color);
    }

    public void setNeedBorder(boolean needBorder) {
        layoutWrapper.setNeedBorder(needBorder);
    }

    public void setNeedGlowAnim(boolean needGlowAnim) {
        layoutWrapper.setNeedGlowAnim(needGlowAnim);
    }

    public void setScaleValue(float scaleValue) {
        layoutWrapper.setScaleValue(scaleValue);
    }

    public void setGlowRadius(int glowRadius) {
        layoutWrapper.setGlowRadius(glowRadius);
    }

    public void setBlurShape(int blurShape) {
        layoutWrapper.setBlurShape(blurShape);
    }

    public void setBorderCircleRadius(int borderCircleRadius) {
        layoutWrapper.setBorderCircleRadius(borderCircleRadius);
    }

    public void setGlowTypeParam(GlowParam glowTypeParam) {
        layoutWrapper.setGlowTypeParam(glowTypeParam);
    }

    public GlowParam getGlowTypeParam() {
        return layoutWrapper.getGlowTypeParam();
    }

    public void setFillContentColor(int fillContentColor) {
        layoutWrapper.setFillContentColor(fillContentColor);
    }

    public void setNeedFillContent(boolean needFillContent) {
        layoutWrapper.setNeedFillContent(needFillContent);
    }

    public boolean isFocusedState() {
        return layoutWrapper.isFocusedState();
    }

    public float getScaleEndValue() {
        return layoutWrapper.getScaleEndValue();
    }

    public void setScaleAnimerDelay(int scaleAnimerDelay) {
        layoutWrapper.setScaleAnimerDelay(scaleAnimerDelay);
    }

    public void setAnimUpdateListener(AnimerHelper.AnimUpdateCallback animUpdateListener) {
        layoutWrapper.setAnimUpdateListener(animUpdateListener);
    }

    public void setNeedChildViewSize(boolean needChildViewSize) {
        layoutWrapper.setNeedChildViewSize(needChildViewSize);
    }

    public void setSize(int width, int height) {
        layoutWrapper.setSize(width, height);
    }

    public void selected(boolean select) {
        layoutWrapper.selected(select);
    }

    public int getBorderRadius() {
        return layoutWrapper.getBorderRadius();
    }

    public void setFillContentSelectedColor(int fillContentSelectedColor) {
        layoutWrapper.setFillContentSelectedColor(fillContentSelectedColor);
    }

    public void setFillContentFocusedColor(int fillContentFocusedColor) {
        layoutWrapper.setFillContentFocusedColor(fillContentFocusedColor);
    }

    public void setScaleAnimStartValue(float scaleAnimStartValue) {
        layoutWrapper.setScaleAnimStartValue(scaleAnimStartValue);
    }

    public void setShimmerOnce(boolean shimmerOnce) {
        layoutWrapper.setShimmerOnce(shimmerOnce);
    }

    public void setBorderLayerType(int borderLayerType) {
        layoutWrapper.setBorderLayerType(borderLayerType);
    }

    public void setNeedShimmerView(boolean needShimmerView) {
        layoutWrapper.setNeedShimmerView(needShimmerView);
    }

    public void setNeedFocus(boolean needFocus) {
        layoutWrapper.setNeedFocus(needFocus);
    }

    public void setEatFocusState(boolean eatFocusState) {
        layoutWrapper.setEatFocusState(eatFocusState);
    }

    public boolean isEatFocusState() {
        return layoutWrapper.isEatFocusState();
    }
}
