package com.ralsadex.ff.componment.frame.common.ui.toast.builder;

import android.graphics.drawable.Drawable;

public interface IFrameToastBuilder {
    IFrameToastBuilder setMessage(int resId);

    IFrameToastBuilder setMessage(String message);

    IFrameToastBuilder setIcon(int resId);

    IFrameToastBuilder setIcon(Drawable icon);

    IFrameToastBuilder setDuration(int duration);

    void show();
}
