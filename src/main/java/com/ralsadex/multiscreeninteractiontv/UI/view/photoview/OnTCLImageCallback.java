/*
 * Callback for image rotate, move and scale events; rotate and scale carry pivots.
 */
package com.ralsadex.multiscreeninteractiontv.UI.view.photoview;

public interface OnTCLImageCallback {

    void onRotate(float degrees, float pivotX, float pivotY, boolean done);

    void onMoveBy(float x, float y);


    void onScale(float scale, float pivotX, float pivotY);
}
