package com.hpplay.sdk.sink.business.view;

public class FeedbackJsBridge {
    public FeedbackJsBridge(FeedbackLayout layout) {
    }
}
