/*
 * Abstract activity base that gives a screen the BaseView contract: Rx streams bound to the
 * activity lifecycle, a loading-state holder, toasts and runtime permissions. onCreate drops saved
 * support-fragment state, runs injection through the application held in ApplicationHolder,
 * requests no title bar, calls the onViewCreated hook and then caches the orientation in
 * isLandscape. The loading holder and toast factory are created lazily on first use unless a
 * subclass installs its own through setCustomAdapter or setCustomToast. onConfigurationChanged
 * compares the new orientation with the cached flag to swap layouts and call onScreenChanged.
 */
package com.ralsadex.ff.component.frame.mvp.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.ralsadex.ff.component.frame.mvp.contract.BaseView;
import com.ralsadex.ff.component.rxlifecycle.LifecycleTransformer;
import com.ralsadex.ff.component.rxlifecycle.android.ActivityEvent;
import com.ralsadex.ff.component.rxlifecycle.components.support.RxFragmentActivity;
import com.ralsadex.ff.component.tpermission.TPermission;
import com.ralsadex.ff.component.tpermission.rx.RxPermissions;
import com.ralsadex.ff.componment.frame.common.fragment.FragmentBackHandler;
import com.ralsadex.ff.componment.frame.common.ui.loading.CustomLoading;
import com.ralsadex.ff.componment.frame.common.ui.toast.CustomToast;
import com.ralsadex.ff.componment.frame.common.ui.toast.builder.IFrameToastBuilder;
import com.ralsadex.ff.componment.frame.common.ui.toast.builder.IFrameToastFactory;

import frame.base.app.common.core.ApplicationHolder;

public abstract class BaseActivity extends RxFragmentActivity
        implements BaseView {
    /**
     * Key under which the support fragment manager keeps its saved fragments in the instance-state
     * bundle.
     */
    public static final String FRAGMENTS_TAG = "android:support:fragments";

    /**
     * Cached at the end of onCreate and changed only by onConfigurationChanged, while the
     * isLandscape() method reads the live configuration on each call.
     */
    public boolean isLandscape;
    public CustomLoading.Holder holder;
    public IFrameToastFactory mToastFactory;

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        // Streams composed with this transformer end when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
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
        // Built once on first use, wrapping this activity with retry routed to onLoadRetry; all
        // four show methods come through here, so a holder already set by setCustomAdapter is
        // kept.
        if (holder == null) {
            holder = CustomLoading.getDefault().wrap(this).withRetry(this::onLoadRetry);
        }
        return holder;
    }

    /**
     * Retry hook that the loading holder calls; empty by default.
     */
    public void onLoadRetry() {
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public RxPermissions getPermissions() {
        return TPermission.withRx(this);
    }

    /**
     * Called from onCreate after the no-title feature is requested, so a subclass can call
     * setContentView here.
     */
    public void onViewCreated(Bundle savedInstanceState) {
    }

    /**
     * Return false to keep saved fragment state so fragments come back after the activity is
     * recreated.
     */
    public boolean needClearFragmentStates() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This has to happen before super.onCreate, which is where the fragment manager reads the
        // saved state; with the key removed, no fragments are restored.
        if (savedInstanceState != null && needClearFragmentStates()) {
            savedInstanceState.remove(FRAGMENTS_TAG);
        }

        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before onViewCreated, so injected members are
        // ready inside the hook.
        ApplicationHolder.getApplication().inject(this);
        // requestWindowFeature must come before any setContentView, which is why it precedes
        // onViewCreated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onViewCreated(savedInstanceState);
        isLandscape = isLandscape();
    }

    public void onScreenChanged(boolean isLandscape) {
    }

    public int getLayoutScreenChanged(boolean isLandscape) {
        // A result of 0 or less keeps the current views after an orientation flip; a positive
        // layout id replaces them.
        return 0;
    }

    public void setCustomAdapter(CustomLoading.Adapter adapter) {
        // Replaces any existing holder at once, so later show calls use the new adapter.
        holder = CustomLoading.from(adapter).wrap(this).withRetry(this::onLoadRetry);
    }

    public void setCustomToast(IFrameToastFactory toastFactory) {
        mToastFactory = toastFactory;
    }

    @Override
    public IFrameToastBuilder getToast() {
        // The default factory is fetched once and cached, but each getToast call still builds a
        // new builder.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Arrives only when the activity handles configuration changes itself. Example: cached
        // false, new landscape gives true, so the flag flips, a positive layout from
        // getLayoutScreenChanged(true) is set, then onScreenChanged(true) runs; changes that keep
        // the orientation skip all of this.
        boolean currentLandscape = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (currentLandscape != isLandscape) {
            isLandscape = currentLandscape;
            int layoutResID = getLayoutScreenChanged(currentLandscape);
            if (layoutResID > 0) {
                setContentView(layoutResID);
            }
            onScreenChanged(isLandscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A true result means the back press was handled; only false falls through to the default
        // behaviour.
        if (!FragmentBackHandler.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
