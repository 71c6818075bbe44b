// Stands in for the repackaged async task library of the cast SDK (com.hpplay.common.asyncmanager).
package com.hpplay.common.asyncmanager;

import java.util.Map;

/** An HTTP request (in) and its answer (out). requestMethod 0 is GET, 1 is POST. */
public class AsyncHttpParameter {
    public final In in = new In();
    public Out out;

    public AsyncHttpParameter(String url, String params) {
        in.requestUrl = url;
        in.params = params;
    }

    public static class In {
        public String id;
        public String requestUrl;
        public String params;
        public int requestMethod;
        public int tryCount = 1;
        public Map<String, String> requestHeaders;
    }

    public static class Out {
        /** 0 done, 1 failed, 2 cancelled. */
        public int resultType;
        public int responseCode;
        public String result;
    }
}
