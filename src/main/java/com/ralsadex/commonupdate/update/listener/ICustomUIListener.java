package com.ralsadex.commonupdate.update.listener;

import com.ralsadex.commonupdate.update.UpdateBean;

/**
 * 自定义UI的监听
 */
public interface ICustomUIListener {
    /**
     * 开始进行请求
     */
    void startRequestInfo();

    /**
     * 获取到请求回来的数据
     */
    void getRequestInfo(UpdateBean data);

    /**
     * 显示升级对话框
     *
     * @param previewContent 上线内容预览
     */
    void showUpdateDialog(boolean isForceUpgrade, String previewContent);

    /**
     * 背景升级开始
     */
    void startSilenceUpdate();

    /**
     * 下载进度
     */
    void downloadProgress(int updateMode, int progress);

    /**
     * 下载完成
     */
    void downloadComplete(int updateMode, String path);

    /**
     * 开始安装
     */
    void startInstall();

    /**
     * 取消下载
     */
    void cancelDownloaded(int updateType, String path);

    /**
     * 有更新任务正在执行
     */
    void isRunning(int downloadStatus);

    /**
     * 请求过程中出错
     */
    void someThingFailed(int wherefails, int updateType, String pkgName);
}
