package com.hpplay.sdk.sink.feature;

public interface ISurfaceViewActiveControl {
    void showImageFailed(String p0);
    void showImageSuccess(String p0);
}
