/*
 * Sends notifyItemRangeChanged for either an ArrayObjectAdapter or a RecyclerView.Adapter on the
 * main thread. Each overload wraps its arguments in a Runnable and runs it at once when called on
 * the main thread. From any other thread it posts the Runnable to a shared main-looper Handler, so
 * the call returns before the notify happens. Both Runnables catch and log any exception, so
 * failures never reach the caller.
 */
package com.ralsadex.ff.component.leanbackrecyclerview.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.ff.component.leanbackrecyclerview.ArrayObjectAdapter;

/**
 * 兼容主线程与非主线程notify item change
 */
public class NotifyChangeUtils {

    public static final String TAG = "NotifyChangeUtils";

    /**
     * 非主线程调用时用于post刷新任务
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 判断当前是否运行在主线程
     */
    public static boolean isMainThread() {
        // Compares thread ids of the current thread and the main looper's thread.
        boolean isMainThread = Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
        return isMainThread;
    }

    /**
     * 通知{@link ArrayObjectAdapter}视图刷新
     */
    public static void notifyItemRangeChanged(final ArrayObjectAdapter dataAdapter, final int positionStart, final int itemCount, Object payload) {
        ArrayObjectRunnable runnable = new ArrayObjectRunnable(dataAdapter, positionStart, itemCount, payload);
        if (isMainThread()) {
            runnable.run();
        } else {
            // Asynchronous: the adapter's data may change again before this notify runs.
            HANDLER.post(runnable);
        }
    }

    /**
     * 通知{@link RecyclerView}视图刷新
     */
    public static void notifyItemRangeChanged(RecyclerView.Adapter<?> dataAdapter, int positionStart, int itemCount, Object payload) {
        RecyclerViewRunnable runnable = new RecyclerViewRunnable(dataAdapter, positionStart, itemCount, payload);
        if (isMainThread()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /**
     * 适用于{@link RecyclerView.Adapter}的刷新任务
     */
    public static class RecyclerViewRunnable implements Runnable {

        /**
         * Arguments are captured at construction; the fields are public, so changing them before
         * run changes the notify that is sent.
         */
        public RecyclerView.Adapter<?> mAdapter;
        public int mPositionStart;
        public int mItemCount;
        public Object mPayload;

        public RecyclerViewRunnable(RecyclerView.Adapter<?> adapter, int positionStart, int itemCount, Object payload) {
            this.mAdapter = adapter;
            this.mPositionStart = positionStart;
            this.mItemCount = itemCount;
            this.mPayload = payload;
        }

        @Override
        public void run() {
            try {
                // Any exception from the adapter is logged and dropped; the range is not retried.
                mAdapter.notifyItemRangeChanged(mPositionStart, mItemCount, mPayload);
            } catch (Exception e) {
                Log.e(TAG, "notifyItemRangeChanged error = " + e);
            }
        }
    }

    /**
     *  适用于{@link ArrayObjectAdapter}的刷新任务
     */
    public static class ArrayObjectRunnable implements Runnable {

        /**
         * Holds the same captured arguments as RecyclerViewRunnable, but targets an
         * ArrayObjectAdapter.
         */
        public ArrayObjectAdapter mAdapter;
        public int mPositionStart;
        public int mItemCount;
        public Object mPayload;

        public ArrayObjectRunnable(ArrayObjectAdapter adapter, int positionStart, int itemCount, Object payload) {
            this.mAdapter = adapter;
            this.mPositionStart = positionStart;
            this.mItemCount = itemCount;
            this.mPayload = payload;
        }
        @Override
        public void run() {
            try {
                // Failures are swallowed the same way as in RecyclerViewRunnable.
                mAdapter.notifyItemRangeChanged(mPositionStart, mItemCount, mPayload);
            } catch (Exception e) {
                Log.e(TAG, "notifyItemRangeChanged error = " + e);
            }
        }
    }

}
