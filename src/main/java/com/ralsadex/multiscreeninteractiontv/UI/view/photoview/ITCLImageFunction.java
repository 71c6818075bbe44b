/*
 * Declares the three image operations: rotate by degrees, move, scale.
 */
package com.ralsadex.multiscreeninteractiontv.UI.view.photoview;

/**
 * 描述 图片操作抽象类
 */
public interface ITCLImageFunction {

    void rotate(float degrees);

    void moveBy(float x, float y);

    void scale(float scale);

}
