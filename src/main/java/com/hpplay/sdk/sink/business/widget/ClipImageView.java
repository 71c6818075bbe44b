package com.hpplay.sdk.sink.business.widget;

import android.content.Context;

public class ClipImageView extends android.widget.ImageView {
    public ClipImageView(Context context) {
        super(context);
    }
}
