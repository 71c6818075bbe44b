package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.widget.OnSizeChangedListener;
import com.hpplay.sdk.sink.business.widget.SizeImageView;

/** The shown photo got its size: the screen lays the display out again for it. */
public class SizeChangeListener implements OnSizeChangedListener {
    private final PhotoImageView mOwner;
    private final SizeImageView mView;

    public SizeChangeListener(PhotoImageView owner, SizeImageView view) {
        mOwner = owner;
        mView = view;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        if (mView == mOwner.currentView && width > 0 && height > 0) {
            BusinessManager.getInstance().updateDisplay();
        }
    }
}
