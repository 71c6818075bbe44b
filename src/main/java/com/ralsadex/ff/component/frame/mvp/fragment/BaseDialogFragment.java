/*
 * Abstract dialog fragment base, built on RxDialogFragment, that implements BaseView with
 * view-bound Rx streams, a loading holder around the host activity, toasts and permissions.
 * Lifecycle callbacks call the superclass first and then relay the event to visibleDelegate, whose
 * isSupportVisible answer is returned by isFragmentVisible. Each onCreateView injects the fragment
 * through the application kept in ApplicationHolder. The loading holder and toast factory are
 * created lazily unless a subclass supplies its own.
 */
package com.ralsadex.ff.component.frame.mvp.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralsadex.ff.component.frame.mvp.contract.BaseView;
import com.ralsadex.ff.component.rxlifecycle.LifecycleTransformer;
import com.ralsadex.ff.component.rxlifecycle.android.FragmentEvent;
import com.ralsadex.ff.component.rxlifecycle.components.support.RxDialogFragment;
import com.ralsadex.ff.component.tpermission.rx.RxPermissions;
import com.ralsadex.ff.componment.frame.common.fragment.FragmentBackHandler;
import com.ralsadex.ff.componment.frame.common.fragment.OnFragmentBackPressed;
import com.ralsadex.ff.componment.frame.common.fragment.VisibleCallback;
import com.ralsadex.ff.componment.frame.common.fragment.VisibleDelegate;
import com.ralsadex.ff.componment.frame.common.ui.loading.CustomLoading;
import com.ralsadex.ff.componment.frame.common.ui.toast.CustomToast;
import com.ralsadex.ff.componment.frame.common.ui.toast.builder.IFrameToastBuilder;
import com.ralsadex.ff.componment.frame.common.ui.toast.builder.IFrameToastFactory;

import frame.base.app.common.core.ApplicationHolder;

public abstract class BaseDialogFragment extends RxDialogFragment
        implements BaseView, VisibleCallback, OnFragmentBackPressed {
    /**
     * Set when the fragment attaches through onAttach(Activity); null until then.
     */
    public Activity mActivity;

    public CustomLoading.Holder holder;
    public IFrameToastFactory mToastFactory;

    /**
     * Created with this fragment when the instance is constructed, ahead of every forwarded
     * lifecycle call.
     */
    public VisibleDelegate visibleDelegate = new VisibleDelegate(this);

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        // Uses DESTROY_VIEW, so subscriptions stop when the view goes away, even if the fragment
        // instance lives on.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void showLoading() {
        getHolder().showLoading();
    }

    @Override
    public void showLoadSuccess() {
        getHolder().showLoadSuccess();
    }

    @Override
    public void showLoadFailed() {
        getHolder().showLoadFailed();
    }

    @Override
    public void showEmpty() {
        getHolder().showEmpty();
    }

    public CustomLoading.Holder getHolder() {
        // Wraps getActivity(), the host, and routes retry to onLoadRetry; getActivity() is null
        // when detached, so first use needs an attached fragment.
        if (holder == null) {
            holder = CustomLoading.getDefault().wrap(getActivity())
                    .withRetry(this::onLoadRetry);
        }
        return holder;
    }

    /**
     * Invoked by the loading holder's retry; no-op unless overridden.
     */
    public void onLoadRetry() {
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public RxPermissions getPermissions() {
        // Each call creates a separate RxPermissions for this fragment.
        return new RxPermissions(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate receives the same saved bundle that its onSaveInstanceState wrote into.
        visibleDelegate.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection precedes view creation and repeats whenever the view is rebuilt.
        ApplicationHolder.getApplication().inject(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        visibleDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // Passes the handler's verdict back to the dispatcher; true means the press was consumed.
        return FragmentBackHandler.handleBackPress(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // User-visible hints are relayed after super has recorded them.
        visibleDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // super stores the fragment state first, then the delegate adds its entries to the same
        // bundle.
        visibleDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show/hide transactions change visibility without resume or pause, so they are relayed
        // separately.
        visibleDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        visibleDelegate.onDestroyView();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentVisible() {
    }

    @Override
    public void onFragmentInvisible() {
    }

    @Override
    public boolean isFragmentVisible() {
        // Answers from the delegate's tracking rather than the platform's isVisible().
        return visibleDelegate.isSupportVisible();
    }

    public void setCustomAdapter(CustomLoading.Adapter adapter) {
        // Installs a holder for the given adapter right away; it wraps getActivity(), so it must
        // be called while attached.
        holder = CustomLoading.from(adapter).wrap(getActivity())
                .withRetry(this::onLoadRetry);
    }

    public void setCustomToast(IFrameToastFactory toastFactory) {
        mToastFactory = toastFactory;
    }

    @Override
    public IFrameToastBuilder getToast() {
        // The default factory is cached on first use; a new builder is still built on each call.
        if (mToastFactory == null) {
            mToastFactory = CustomToast.getDefault();
        }
        return mToastFactory.build();
    }

    @Override
    public void toastShort(int textResId) {
        getToast().setMessage(textResId).setDuration(Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toastLong(int textResId) {
        getToast().setMessage(textResId).setDuration(Toast.LENGTH_LONG).show();
    }

    @Override
    public void toastShort(String text) {
        getToast().setMessage(text).setDuration(Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toastLong(String text) {
        getToast().setMessage(text).setDuration(Toast.LENGTH_LONG).show();
    }
}
