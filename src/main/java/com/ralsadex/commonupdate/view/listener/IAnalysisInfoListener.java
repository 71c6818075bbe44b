package com.ralsadex.commonupdate.view.listener;

/**
 * What the presenter found in the update info: what to show or do next.
 */
public interface IAnalysisInfoListener {
    void startSilenceUpdate();

    void showUpdateDialog(boolean isForce, String description);

    void noEnoughMemory(int updateMode);

    void certifyMd5Fail(int updateMode);
}
