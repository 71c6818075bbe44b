package com.ralsadex.component.middleware.manager;

/** What a DownloadTask is about to fetch. */
public final class TaskInfoHolder {
    private TaskInfoHolder() {
    }

    public static class TaskInfo {
        public final String fileName;
        public final String url;
        public final String md5;
        public final long fileSize;

        TaskInfo(String fileName, String url, String md5, long fileSize) {
            this.fileName = fileName;
            this.url = url;
            this.md5 = md5;
            this.fileSize = fileSize;
        }
    }
}
