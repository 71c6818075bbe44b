package com.ralsadex.commonupdate.http.listener;

/**
 * Progress and end of an upgrade package download.
 */
public interface IDownloadInfoListener {
    void cancelDownloaded(int updateMode, String path);

    /**
     * @return whether the download session may be closed
     */
    boolean downloadComplete(int updateMode, String path);

    void downloadError(int updateMode, String path, String message);

    void downloadProgress(int updateMode, int progress);

    void downloadTimeout(int updateMode, String path);

    void startInstallServiceFailed(int updateMode, String path);
}
