package com.hpplay.sdk.sink.business;

public class VideoFixerHandler extends android.os.Handler {
    public VideoFixerHandler() {
    }
}
