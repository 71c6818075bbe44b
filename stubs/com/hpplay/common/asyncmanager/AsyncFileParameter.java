// Stands in for the repackaged async task library of the cast SDK (com.hpplay.common.asyncmanager).
package com.hpplay.common.asyncmanager;

/** A download of url into localPath; out.resultType 8 means the file is complete. */
public class AsyncFileParameter {
    public static final int RESULT_DOWNLOADED = 8;
    public final In in = new In();
    public final Out out = new Out();

    public AsyncFileParameter(String url, String localPath) {
        in.url = url;
        in.localPath = localPath;
    }

    public static class In {
        public String url;
        public String localPath;
    }

    public static class Out {
        public int resultType;
        public int responseCode;
    }
}
