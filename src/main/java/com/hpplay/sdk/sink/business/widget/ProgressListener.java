package com.hpplay.sdk.sink.business.widget;

public interface ProgressListener {
    Object onProgressChanged(ProgressView view, long progress);
}
