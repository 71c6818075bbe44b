package com.hpplay.sdk.sink.business.player;

import android.graphics.Bitmap;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoadCallback;

/** A photo from the network was loaded (or not): the photo view shows it or its error tip. */
public class NetPhotoListener implements ImageLoadCallback {
    private final PhotoImageView mOwner;
    private final boolean mRemote;
    private final String mUrl;

    public NetPhotoListener(PhotoImageView owner, boolean remote, String url) {
        mOwner = owner;
        mRemote = remote;
        mUrl = url;
    }

    @Override
    public void onLoadBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            SinkLog.w("PhotoImageView", "load failed remote: " + mRemote + " url: " + mUrl);
            mOwner.showErrorTip();
            mOwner.listener.onLoadFailed();
            return;
        }
        mOwner.notifySizeChanged(mOwner.currentView);
        mOwner.listener.onLoadSuccess();
    }
}
