/*
 * Callback receiving a rotation angle plus an x and y coordinate.
 */
package com.ralsadex.multiscreeninteractiontv.UI.view.photoview;

public interface OnRotateListener {
    void onRotate(float preAngle, float x, float y);
}
