/*
 * Abstract base for overlay views that stores the cast parameters, a presentation listener, a
 * service listener and a list of pending Futures. Subclasses supply the window's layout params and
 * react when the presentation switches or ends. release drops the presentation listener and
 * cancels every pending task.
 */
package com.ralsadex.allcast.presentation.floatingwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralsadex.allcast.presentation.floatingwindow.service.FloatingServiceListener;
import com.ralsadex.allcast.sdk.api.IPresentationListener;
import com.ralsadex.allcast.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 浮层基础类
 *
 */
public abstract class BaseFloatingWindow extends FrameLayout {

    protected int retryCount = 0;

    protected IPresentationListener listener;
    /**
     * Volatile, so a listener set on one thread is seen by a thread that reads it later.
     */
    protected volatile FloatingServiceListener serviceListener;
    protected int businessId;
    protected int castType;
    protected int timeout;
    /**
     * Captured once at construction, so it keeps the value hashCode returned then.
     */
    protected int hashId = this.hashCode();

    // 延时任务
    protected List<Future<?>> pendingTasks = new ArrayList<>(4);
    // 800ms
    protected final long delayMillis = 800;

    public BaseFloatingWindow(Context context) {
        super(context);
    }

    public BaseFloatingWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFloatingWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onPresentationSwitched();

    public abstract WindowManager.LayoutParams onAcquireFloatingWindowLayoutParams();

    /**
     * Only stores and logs the values, with no checks; subclasses read them through the protected
     * fields.
     */
    public void setCastParams(int businessId, int castType, int timeout) {
        this.businessId = businessId;
        this.castType = castType;
        this.timeout = timeout;
        LogUtil.i("BaseFloatingWindow", "init businessId: " + businessId
                + ", castType: " + castType
                + ", timeout: " + timeout);
    }

    public void setListenerForService(FloatingServiceListener serviceListener) {
        this.serviceListener = serviceListener;
        LogUtil.i("BaseFloatingWindow", "setListenerForService: " + serviceListener);
    }

    public abstract void onPresentationTerminated(boolean key);

    protected boolean hasListener() {
        return listener != null;
    }

    /**
     * Futures that are already done are skipped, and the rest are cancelled with interruption, so
     * a task that is running gets interrupted. Clearing the list afterwards means no Future is
     * kept.
     */
    protected void cancelTasks() {
        for (Future<?> future : pendingTasks) {
            if (!future.isDone()) {
                future.cancel(true);
            }
        }
        pendingTasks.clear();
    }

    /**
     * After this call hasListener returns false. serviceListener is left in place.
     */
    protected void release() {
        listener = null;
        cancelTasks();
    }

}
