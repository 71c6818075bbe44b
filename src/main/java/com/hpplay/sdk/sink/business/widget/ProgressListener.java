package com.hpplay.sdk.sink.business.widget;

public interface ProgressListener {
    Object onProgressChanged(ProgressView p0, long p1);
}
