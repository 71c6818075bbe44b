package com.hpplay.sdk.sink.business.controller;

import android.content.Context;

public class MenuItemView extends android.widget.FrameLayout {
    public MenuItemView(Context p0) {
        super(p0);
    }
    public void setFocusable(boolean p0) {
    }
    public void setId(int p0) {
    }
    public Object setIndex(int p0) {
        return null;
    }
    public void setNextFocusUpId(int p0) {
    }
    public Object setSelected(boolean p0, boolean p1) {
        return null;
    }
}
