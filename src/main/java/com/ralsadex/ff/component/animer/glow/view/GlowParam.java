package com.ralsadex.ff.component.animer.glow.view;

import com.ralsadex.ff.component.animer.glow.view.utils.EaseCubicInterpolator;

import static com.ralsadex.ff.component.animer.glow.view.GlowParamValue.*;

/**
 * The preset of one glow type (attribute glow_type): glow, border, shimmer, fill colours and the
 * focus scale with its spring.
 */
public class GlowParam {
    public static final GlowParam Button = new GlowParam(0, SHAPE_ROUND_RECT, 8, false, false, true,
            COLOR_WHITE_12, COLOR_WHITE_90, COLOR_WHITE_12, 1f, 1.1f);
    public static final GlowParam Tab = new GlowParam(0, SHAPE_ROUND_RECT, 8, false, false, true,
            0, COLOR_WHITE_90, COLOR_WHITE_12, 1f, 1.1f);
    public static final GlowParam Icon = new GlowParam(GLOW_RADIUS_ICON, SHAPE_OVAL, 0, false, true, false,
            0, 0, 0, 1f, 1.15f);
    public static final GlowParam Round_Border = new GlowParam(GLOW_RADIUS_ICON, SHAPE_ROUND_RECT, 12, true, true,
            false, 0, 0, 0, 1f, 1.08f);
    public static final GlowParam Setting_Icon = new GlowParam(GLOW_RADIUS_ICON, SHAPE_OVAL, 0, false, false, true,
            COLOR_WHITE_12, COLOR_WHITE_90, COLOR_WHITE_12, 1f, 1.1f);
    public static final GlowParam List_Item = new GlowParam(0, SHAPE_ROUND_RECT, 8, false, false, true,
            0, COLOR_WHITE_90, COLOR_WHITE_12, 1f, 1.04f);
    public static final GlowParam Poster = new GlowParam(GLOW_RADIUS_POSTER, SHAPE_ROUND_RECT, 12, true, true,
            false, 0, 0, 0, 1f, 1.1f);

    public final int mGlowRadius;
    public final int mGlowColor = DEFAULT_GLOW_COLOR;
    public final int mShape;
    public final int mBorderCircleRadius;
    public final boolean mNeedBorder;
    public final int mBorderColor = DEFAULT_BORDER_COLOR;
    public final int mStrokeWidth = DEFAULT_STROKE_WIDTH;
    public final boolean mNeedShimmer;
    public final boolean mNeedFillContent;
    public final int mFillContentColor;
    public final int mFillContentFocusedColor;
    public final int mFillContentSelectedColor;
    public final float mScaleAnimStartValue;
    public final float mScaleAnimEndValue;
    public final float mAnimerTension = 300f;
    public final float mAnimerFriction = 20f;
    public final EaseCubicInterpolator mInterpolator = new EaseCubicInterpolator(0.16f, 1f, 0.3f, 1f);

    GlowParam(int glowRadius, int shape, int borderCircleRadius, boolean needBorder, boolean needShimmer,
              boolean needFillContent, int fillContentColor, int fillContentFocusedColor,
              int fillContentSelectedColor, float scaleStart, float scaleEnd) {
        mGlowRadius = glowRadius;
        mShape = shape;
        mBorderCircleRadius = borderCircleRadius;
        mNeedBorder = needBorder;
        mNeedShimmer = needShimmer;
        mNeedFillContent = needFillContent;
        mFillContentColor = fillContentColor;
        mFillContentFocusedColor = fillContentFocusedColor;
        mFillContentSelectedColor = fillContentSelectedColor;
        mScaleAnimStartValue = scaleStart;
        mScaleAnimEndValue = scaleEnd;
    }
}
