/*
 * A LinearLayout that slides itself 60 pixels sideways and back when a D-pad left or right press
 * arrives while focus was on its first or last child. dispatchKeyEvent tests the edge flags left
 * by the previous key event, starts a two-step animation, then re-reads which edge child holds
 * focus before passing the event on. The animating flag blocks a new shake until the return step
 * finishes. requestFocus can be handed to an installed proxy.
 */
package com.ralsadex.allcast.presentation.view.multisink;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

public class ShakeLinearLayout extends LinearLayout{

    /**
     * True when the first child held focus as of the previous key event, or as last set by its
     * setter; rightAnimUsable does the same for the last child.
     */
    private boolean leftAnimUsable ;
    private boolean rightAnimUsable;
    private RequestFocusProxy requestFocusProxy;

    public ShakeLinearLayout(Context context) {
        this(context,null);
    }

    public ShakeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set when a shake starts and cleared only when its return animation ends, so presses during
     * the 60 ms round trip are ignored.
     */
    private boolean animating;
    private void shakeRight(){
        if (animating){
            return;
        }
        animating =true;
       animate().translationXBy(60).setDuration(30).setListener(new AnimatorListenerAdapter() {
           @Override
           public void onAnimationEnd(Animator animation) {
               restoreFromRight();
           }
       });

    }


    private void restoreFromRight(){
        animate().translationXBy(-60).setDuration(30).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating =false;
            }
        });
    }

    private void shakeLeft(){
        if (animating){
            return;
        }
        animating = true;
        animate().translationXBy(-60).setDuration(30).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                restoreFromLeft();
            }
        });
    }


    private void restoreFromLeft(){
        animate().translationXBy(60).setDuration(30).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
    }

    /**
     * The edge flags are tested before being refreshed, so a shake needs focus to have been on
     * that edge already; a left press with focus on the first child moves the layout right, then
     * back. Both flags are refreshed on every event, down or up, and the code assumes at least one
     * child.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN && leftAnimUsable){
            shakeRight();
        }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN && rightAnimUsable){
            shakeLeft();
        }
        leftAnimUsable = getChildAt(0).hasFocus();
        rightAnimUsable = getChildAt(getChildCount()-1).hasFocus();
        return super.dispatchKeyEvent(event);
    }


    public void setLeftAnimUsable(boolean leftAnimUsable) {
        this.leftAnimUsable = leftAnimUsable;
    }

    public void setRightAnimUsable(boolean rightAnimUsable) {
        this.rightAnimUsable = rightAnimUsable;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // When a proxy is set, its answer replaces the normal focus search entirely, and direction
        // and rect are ignored.
        return requestFocusProxy != null ? requestFocusProxy.onRequestFocus() : super.requestFocus(direction, previouslyFocusedRect);
    }

    public void setRequestFocusProxy(RequestFocusProxy requestFocusProxy) {
        this.requestFocusProxy = requestFocusProxy;
    }

    public RequestFocusProxy getRequestFocusProxy() {
        return requestFocusProxy;
    }

    public interface RequestFocusProxy{

        boolean onRequestFocus();

    }
}
