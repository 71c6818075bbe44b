package com.hpplay.sdk.sink.business.ads;

public class DownloadListenerImpl {
    public DownloadListenerImpl() {
    }
}
