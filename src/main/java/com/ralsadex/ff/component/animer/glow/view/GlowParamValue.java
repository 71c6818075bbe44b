/*
 * Shared constants for the glow views: spring friction and tension for the lost-focus animation,
 * glow shape and type codes, stroke width, colours, message delays, glow radii and boolean
 * defaults. Colours are built with Color.argb, so alpha 204 of 255 is 80% opacity, 31 is about 12%
 * and 230 about 90%. DEFAULT_BORDER_COLOR alone is non-final, so it can be changed at runtime.
 */
package com.ralsadex.ff.component.animer.glow.view;

import android.graphics.Color;

public class GlowParamValue {

    public static final float LOST_FOCUS_ANIM_FRICTION = 50F;//失去焦点时，动画阻力
    public static final float LOST_FOCUS_ANIM_TENSION = 650F;//失去焦点时，动画张力

    /**
     * Shape codes are plain ints 0 to 2 rather than an enum, so nothing here rejects other
     * numbers.
     */
    public static final int SHAPE_RECT = 0;//光晕效果的形状（Rect）【长方形】
    public static final int SHAPE_OVAL = 1;//光晕效果的形状（Oval）【椭圆】
    public static final int SHAPE_ROUND_RECT = 2;//光晕效果的形状（RoundRect）

    //	   默认控件的边框宽度
    public static final int DEFAULT_STROKE_WIDTH = 4;

    //	   默认光晕效果的颜色
    public static final int DEFAULT_GLOW_COLOR = Color.argb(204, 255, 255, 255);

    //	   默认控件的边框颜色
    public static int DEFAULT_BORDER_COLOR = 0xFFFFFFFF;

    //	   默认控件的白色填充颜色；12%透明度的白色
    public static final int COLOR_WHITE_12 = Color.argb(31, 255, 255, 255);

    //	   默认按钮的白色填充颜色；90%透明度的白色
    public static final int COLOR_WHITE_90 = Color.argb(230, 255, 255, 255);

    //	   缩放动画开始的延时时间
    public static final int MSG_DELAY_TIME_START_SCALE_ANIMER = 60;

    //	   默认使得控件闪动一次的延时时间
    public static final int MSG_DELAY_TIME_START_SHIMMER = 400;

    //	   光晕类型（按钮）
    public static final int TYPE_BUTTON = 0;

    //	   光晕类型（TAB）
    public static final int TYPE_TAB = 1;

    //	   光晕类型（Icon）
    public static final int TYPE_Icon = 2;

    //	   光晕类型（圆角边框）
    public static final int TYPE_Round_Border = 3;

    //	   光晕类型（设置中的Icon）
    public static final int TYPE_Setting_Icon = 4;

    //	   光晕类型（ListView中item）
    public static final int TYPE_List_Item = 5;

    /**
     * Type codes run from 0 to 6 without gaps, so a new type needs the next free number, 7, to
     * avoid clashing with an existing one.
     */
    public static final int TYPE_Poster = 6;//海报

    //	   光晕大小（半径）
    public static final int GLOW_RADIUS_ICON = 24;
    public static final int GLOW_RADIUS_POSTER = 32;//海报专用

    /**
     * These booleans are compile-time constants, so classes compiled against them keep the old
     * value until they are rebuilt.
     */
    public static final boolean DEFAULT_NEED_GLOW_ANIM = true;//默认播放动态渐现、渐隐动画
    public static final boolean DEFAULT_NEED_FOCUS = true;    //默认可获取焦点
    public static final boolean DEFAULT_NEED_ONCE_SHIMMER = false; //默认不需要闪动一次
    public static final boolean DEFAULT_NEED_CHILD_SIZE = true;      //默认根据子View尺寸，进行控件大小调整
    public static final boolean DEFAULT_NEED_CLIP_CHILDRED = false;  //默认不需要切割子View
}
