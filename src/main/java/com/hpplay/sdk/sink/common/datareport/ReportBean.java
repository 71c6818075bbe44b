/*
 * Holds one report: a map that DataReport turns into JSON and encrypts, an optional listener for
 * the HTTP result, and a flag that requires the session token.
 */
package com.hpplay.sdk.sink.common.datareport;

import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;

import java.util.Map;

public class ReportBean {
    public Map<String, String> params;
    public AsyncHttpRequestListener listener;
    public boolean reportAuthSessionId = true;


    public ReportBean() {
    }

    public ReportBean(Map<String, String> params) {
        this.params = params;
    }

    public ReportBean(Map<String, String> params, AsyncHttpRequestListener listener) {
        this.params = params;
        this.listener = listener;
    }
}
