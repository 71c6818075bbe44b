package com.ralsadex.ff.componment.frame.common.ui.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows a status view (loading, failed, empty) over an activity's content; the Adapter makes the
 * view for each status, and success removes it.
 */
public class CustomLoading {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    private static volatile CustomLoading defaultLoading;
    private final Adapter adapter;

    private CustomLoading(Adapter adapter) {
        this.adapter = adapter;
    }

    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    public static CustomLoading from(Adapter adapter) {
        return new CustomLoading(adapter);
    }

    public static void initDefault(Adapter adapter) {
        defaultLoading = new CustomLoading(adapter);
    }

    public static CustomLoading getDefault() {
        if (defaultLoading == null) {
            synchronized (CustomLoading.class) {
                if (defaultLoading == null) {
                    defaultLoading = new CustomLoading(null);
                }
            }
        }
        return defaultLoading;
    }

    /** Wraps the activity's content frame (android.R.id.content). */
    public Holder wrap(Activity activity) {
        return new Holder(adapter, activity, activity.findViewById(android.R.id.content));
    }

    public static class Holder {
        private final Adapter adapter;
        private final Context context;
        private final ViewGroup wrapper;
        private Runnable retryTask;
        private View statusView;

        Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            this.adapter = adapter;
            this.context = context;
            this.wrapper = wrapper;
        }

        public Holder withRetry(Runnable task) {
            retryTask = task;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public Runnable getRetryTask() {
            return retryTask;
        }

        public void showLoading() {
            showStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showStatus(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            showStatus(STATUS_EMPTY_DATA);
        }

        private void showStatus(int status) {
            if (adapter == null || wrapper == null) {
                return;
            }
            View view = status == STATUS_LOAD_SUCCESS ? null : adapter.getView(this, statusView, status);
            if (view != statusView && statusView != null) {
                wrapper.removeView(statusView);
            }
            if (view != null && view.getParent() == null) {
                wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            statusView = view;
        }
    }
}
