/*
 * Carries an already encrypted request body that DataReport sends unchanged and, if the send
 * fails, does not cache again.
 */
package com.hpplay.sdk.sink.common.datareport;

import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;

public class CacheReportBean extends ReportBean {
    public String stringParams;

    public CacheReportBean(String params) {
        stringParams = params;
    }

    public CacheReportBean(String params, AsyncHttpRequestListener listener) {
        stringParams = params;
        this.listener = listener;
    }
}
