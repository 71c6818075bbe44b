package com.ralsadex.ff.component.animer.glow.view;

import com.ralsadex.ff.component.animer.glow.view.utils.AnimerHelper;

/**
 * What a glow layout and its LayoutWrapper both offer: focus, border, fill, shimmer and scale settings.
 */
public interface ILayoutInterface {
    boolean focusChange(boolean focused);
    int getBorderRadius();
    GlowParam getGlowTypeParam();
    float getScaleEndValue();
    boolean isEatFocusState();
    boolean isFocusedState();
    void selected(boolean selected);
    void setAnimUpdateListener(AnimerHelper.AnimUpdateCallback callback);
    void setBlurShape(int shape);
    void setBorderCircleRadius(int radius);
    void setBorderColor(int color);
    void setBorderLayerType(int type);
    void setBorderPadding(int left, int top, int right, int bottom);
    void setBorderStrokeWidth(int strokeWidth);
    void setEatFocusState(boolean eatState);
    void setFillContentColor(int color);
    void setFillContentFocusedColor(int color);
    void setFillContentSelectedColor(int color);
    void setGlowRadius(int radius);
    void setGlowTypeParam(GlowParam glowParam);
    void setNeedBorder(boolean needBorder);
    void setNeedBorderAnimation(boolean needAnim);
    void setNeedChildViewSize(boolean needSize);
    void setNeedFillContent(boolean needFillContent);
    void setNeedFocus(boolean needFocus);
    void setNeedGlowAnim(boolean needGlowAnim);
    void setNeedShimmerView(boolean needShimmer);
    void setScaleAnimStartValue(float startValue);
    void setScaleAnimerDelay(int delaytime);
    void setScaleValue(float scaleValue);
    void setShimmerOnce(boolean shimmerOnce);
    void setSize(int width, int height);
    void startShowAnim();
    void stopShowAnim();
    void setBorderPadding(int padding);
}
