package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.util.Resource;

/** Tells the viewer, on the main thread, that a pushed URL is not well-formed. */
public class UrlNonComplianceToast implements java.lang.Runnable {
    private final Dispatcher dispatcher;

    public UrlNonComplianceToast(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void run() {
        ToastHelper.show(dispatcher.context, Resource.getString("url_noncompliance"), ToastHelper.TYPE_HINT);
    }
}
