// Stands in for the repackaged async task library of the cast SDK (com.hpplay.common.asyncmanager).
package com.hpplay.common.asyncmanager;

import java.util.Map;

/** A multipart upload of files with form params to url. */
public class AsyncUploadFileParameter extends AsyncHttpParameter {
    public final String[] files;
    public final Map<String, String> fields;

    public AsyncUploadFileParameter(String url, String[] files, Map<String, String> fields) {
        super(url, "");
        this.files = files;
        this.fields = fields;
        in.requestMethod = 1;
    }
}
