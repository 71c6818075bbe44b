package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.business.widget.OnSizeChangedListener;
import com.hpplay.sdk.sink.business.widget.SizeImageView;

public class SizeChangeListener implements OnSizeChangedListener {
    public SizeChangeListener(PhotoImageView p0, SizeImageView p1) {
    }
}
