package com.hpplay.sdk.sink.business;

import android.view.View;

/**
 * Where the screen size is taken from the root view, lays the root out again when the system bars
 * show or hide, so that its new size reaches Utils through RootViewLayoutListener.
 */
public class SystemUiVisibilityListener implements android.view.View.OnSystemUiVisibilityChangeListener {
    private final BaseActivity owner;
    private final View content;

    public SystemUiVisibilityListener(BaseActivity owner, View content) {
        this.owner = owner;
        this.content = content;
    }

    public void onSystemUiVisibilityChange(int visibility) {
        content.requestLayout();
    }
}
