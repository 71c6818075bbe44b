/*
 * A RelativeLayout whose focus glow, border, fill, scale and shimmer behaviour all live in a
 * LayoutWrapper built around this view in the constructor. Framework callbacks for focus, measure,
 * layout and window attach and detach are forwarded to the wrapper beside the superclass call, in
 * a fixed order for each callback. Every other public method, including those from
 * ILayoutInterface, passes straight through to the wrapper. The wrapper therefore holds all shared
 * state, and this class keeps none of its own.
 */
package com.ralsadex.ff.component.animer.glow.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralsadex.ff.component.animer.glow.view.utils.AnimerHelper;

public class AllCellsGlowLayout extends RelativeLayout implements ILayoutInterface{

    /**
     * Assigned in the constructor and used by every method below; because it is public, outside
     * code can also reach the wrapper directly.
     */
    public LayoutWrapper layoutWrapper;

    public AllCellsGlowLayout(Context context) {
        // Chains to the three-argument constructor with null attributes, so the wrapper is built
        // in one place whether the view comes from code or from XML.
        this(context, null);
    }

    public AllCellsGlowLayout(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no theme attribute supplies default styling.
        this(context, attrs, 0);
    }

    public AllCellsGlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built right after super so that every later callback and setter finds it; init then gets
        // the same attrs and defStyleAttr, which are null and 0 when the view is built from code.
        layoutWrapper = new LayoutWrapper(this);
        layoutWrapper.init(attrs, defStyleAttr);
    }

    /**
     * need be here
     */
    @Override public void onFocusChanged(boolean gainFocus, int layoutDirection, Rect previouslyFocusedRect) {
        // The wrapper updates first, so its state has already changed when super runs the
        // framework's focus handling and any OnFocusChangeListener.
        layoutWrapper.onFocusChanged(gainFocus, layoutDirection, previouslyFocusedRect);
        super.onFocusChanged(gainFocus, layoutDirection, previouslyFocusedRect);
    }

    /**
     * need be here
     */
    @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays out the children first, so the wrapper runs with their positions already set.
        super.onLayout(changed, left, top, right, bottom);
        layoutWrapper.onLayout(changed, left, top, right, bottom);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super records the measured size first, so the wrapper runs after getMeasuredWidth and
        // getMeasuredHeight hold this pass's values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutWrapper.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply view alpha to each draw call instead of going
        // through an offscreen buffer; the result only matches when the drawn content does not
        // overlap itself.
        return false;
    }

    @Override public void onAttachedToWindow() {
        // The wrapper is told after super, so it runs once the view is attached.
        super.onAttachedToWindow();
        layoutWrapper.onAttachedToWindow();
    }

    @Override public void onDetachedFromWindow() {
        // Runs after super has detached the view.
        super.onDetachedFromWindow();
        layoutWrapper.onDetachedFromWindow();
    }

    @Override public void startShowAnim() {
        layoutWrapper.startShowAnim();
    }

    @Override public void stopShowAnim() {
        layoutWrapper.stopShowAnim();
    }

    @Override public boolean focusChange(boolean isGainFocus) {
        // Returns whatever the wrapper decides for this focus change; this class adds no logic of
        // its own.
        return layoutWrapper.focusChange(isGainFocus);
    }

    public void setNeedBorderAnimation(boolean needBorderAnimation) {
        layoutWrapper.setNeedBorderAnimation(needBorderAnimation);
    }

    public void setBorderStrokeWidth(int strokeWidth) {
        layoutWrapper.setBorderStrokeWidth(strokeWidth);
    }

    @Override public void setBorderPadding(int pddBorder) {
        // One value pads all four sides through the four-argument overload, so 8 becomes left 8,
        // top 8, right 8 and bottom 8.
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
