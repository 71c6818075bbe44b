package com.hpplay.sdk.sink.feature;

public interface ISurfaceViewActiveControl {
    void showImageFailed(String key);
    void showImageSuccess(String key);
}
