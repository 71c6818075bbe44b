/*
 * Contract for an app-update flow split between a presenter and a view manager, which are linked
 * to each other through setCommonUpdateViewManager and setCommonUpdatePresenter. The presenter
 * side parses the update info, decides whether to prompt and download, and starts the download in
 * a given update mode. It then moves on to the downloading or installing stages, or quits the app
 * or ignores the version. The view manager side shows the prompt dialog and progress, the storage,
 * checksum and install-failure states, and toasts.
 */
package com.ralsadex.commonupdate;

import android.content.Context;

import com.ralsadex.commonupdate.update.UpdateBean;
import com.ralsadex.commonupdate.update.listener.ICustomUIListener;
import com.ralsadex.commonupdate.update.listener.IQuiteListener;
import com.ralsadex.commonupdate.view.listener.IAnalysisInfoListener;

public interface CommonUpdateConstruct {
    interface IPresenter{

        //设置是否使用默认UI
        void setUseDefaultUI(boolean isDefault);

        //设置是否为手机
        void setIsAndroidPhone(boolean isPhone);

        //设置退出接口，供iuo使用
        void setIQuiteListener(IQuiteListener listener);

        //设置自定义UI接口，供定制客户使用
        void setCustomerListener(ICustomUIListener listener);

        //设置视图管理器
        void setCommonUpdateViewManager(IViewManager commonUpdateViewManager);
        //解析Bean
        void analysisInfoFromNet(UpdateBean bean, IAnalysisInfoListener listener);

        void downloadFailed(int updateMode,String apkPath);

        //判断是否需要后续提示与下载
        void judgeForDownload(boolean retry);

        void startDownload(int updateMode);

        void gotoShowDownloading();

        void gotoShowInstalling();

        //退出软件
        void quiteAPP();

        //仅仅忽略版本，提示将在下次大升级时，再次提示
        void saveIgnoreVersion();
    }

    interface IViewManager{
        void addProgressBar();

        void setOverseas(boolean overseas);

        void setActivityContext(Context context);

        void setIsAndroidPhone(boolean isAndroidPhone);

        void setCommonUpdatePresenter(IPresenter presenter);

        void showDialog(boolean forceUpdate,String description);

        void gotoShowDownloading();

        void gotoShowInstalling();

        void gotoShowNoMemory(int updateMode);

        // 注销Activity
        void quiteAPPDelayed();

        void sendHandlerDownloadFailed(boolean showExitButton);

        void sendHandlerDownloadToInstall();

        void sendHandlerDismissDialog();

        void sendHandlerDownloadTimeout();

        void removeViewsForDownload();

        void setHandlerProgress(int progress);

        void showNoMemory(boolean showExitButton);

        void showStartInstallToast();

        void showInstallNoMemoryToast();

        void showHandlerMD5Different(int updateMode);

        void startInstallServicesFailed(int updateMode);
    }
}
