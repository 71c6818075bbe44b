package com.hpplay.sdk.sink.business.player;

import android.graphics.Bitmap;

import com.hpplay.sdk.sink.util.imageproxy.ImageLoadCallback;

/** A cached photo file was decoded (or not): the photo view shows it or its error tip. */
public class LocalPhotoListener implements ImageLoadCallback {
    private final PhotoImageView mOwner;

    public LocalPhotoListener(PhotoImageView owner) {
        mOwner = owner;
    }

    @Override
    public void onLoadBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            mOwner.showErrorTip();
            mOwner.listener.onLoadFailed();
            return;
        }
        mOwner.notifySizeChanged(mOwner.currentView);
        mOwner.listener.onLoadSuccess();
    }
}
