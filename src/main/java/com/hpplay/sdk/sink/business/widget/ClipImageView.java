package com.hpplay.sdk.sink.business.widget;

import android.content.Context;

public class ClipImageView extends android.widget.ImageView {
    public ClipImageView(Context p0) {
        super(p0);
    }
}
