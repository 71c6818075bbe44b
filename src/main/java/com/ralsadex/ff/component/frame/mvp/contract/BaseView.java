package com.ralsadex.ff.component.frame.mvp.contract;

import com.ralsadex.ff.component.rxlifecycle.LifecycleTransformer;
import com.ralsadex.ff.component.tpermission.rx.RxPermissions;
import com.ralsadex.ff.componment.frame.common.ui.toast.builder.IFrameToastBuilder;

/** What a base screen offers its presenter: lifecycle binding, loading states, permissions, toasts. */
public interface BaseView {
    <T> LifecycleTransformer<T> bindUntilDestroy();

    void showLoading();

    void showLoadSuccess();

    void showLoadFailed();

    void showEmpty();

    RxPermissions getPermissions();

    IFrameToastBuilder getToast();

    void toastShort(int textResId);

    void toastLong(int textResId);

    void toastShort(String text);

    void toastLong(String text);
}
