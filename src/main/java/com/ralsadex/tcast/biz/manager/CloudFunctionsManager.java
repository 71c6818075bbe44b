package com.ralsadex.tcast.biz.manager;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.ralsadex.component.middleware.util.NewPcmState;
import com.ralsadex.ff.component.core.http.api.ApiExecutor;
import com.ralsadex.ff.component.core.http.api.ApiSubscriber;
import com.ralsadex.tcast.app.data.api.CloudFunctionApi;
import com.ralsadex.tcast.app.data.resp.CloudFunctionResp;
import com.ralsadex.tcast.database.CloudFunctionDao;
import com.ralsadex.tcast.database.CloudFunctionRepository;
import com.ralsadex.tcast.database.NscreenDatabase;
import com.ralsadex.tcast.database.entity.CloudFunctionEntity;
import com.ralsadex.component.middleware.util.AppLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Fetches the cloud functions, keeps them in the cloud_functions table and in the switches of
 * NewPcmState, and tells the callback what came of it. A request that fails is tried again up to
 * maxTries times; one that has no answer within timeoutMs is reported as timed out.
 */
public class CloudFunctionsManager {
    private static final String TAG = "CloudFunctionsManager";

    public interface Callback {
        void onTimeout();

        void onFailed();

        void onFunctionsReceived(List<CloudFunctionResp.Function> functions);

        /** The set of enabled functions differs from the stored one. */
        void onFunctionsChanged();

        void onSuccess();
    }

    private final Context context;
    private final long timeoutMs;
    private final int maxTries;
    private final Callback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Runnable timeout = this::onTimeout;
    private int failures;
    private volatile boolean released;

    public CloudFunctionsManager(Context context, long timeoutMs, int maxTries, Callback callback) {
        this.context = context.getApplicationContext();
        this.timeoutMs = timeoutMs;
        this.maxTries = maxTries;
        this.callback = callback;
    }

    public void request() {
        if (released) {
            return;
        }
        if (NewPcmState.isShieldCloudFunctionRequest()) {
            AppLogger.info(TAG, "request shielded");
            return;
        }
        mainHandler.removeCallbacks(timeout);
        mainHandler.postDelayed(timeout, timeoutMs);
        ApiExecutor.execute(new CloudFunctionApi().build(), new ApiSubscriber<CloudFunctionResp>() {
            @Override
            public void onNext(CloudFunctionResp resp) {
                if ("0".equals(resp.getErrorCode()) && resp.getData() != null) {
                    try {
                        io.execute(() -> store(resp.getData()));
                    } catch (RejectedExecutionException e) {
                        AppLogger.info(TAG, "answer dropped after release");
                    }
                } else {
                    onError(new IOException("errorCode " + resp.getErrorCode() + ": " + resp.getErrorMsg()));
                }
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.warn(TAG, "request failed: " + e);
                mainHandler.post(() -> onRequestFailed());
            }
        });
    }

    public void release() {
        released = true;
        mainHandler.removeCallbacks(timeout);
        io.shutdown();
    }

    private void onTimeout() {
        if (!released) {
            callback.onTimeout();
        }
    }

    private void onRequestFailed() {
        mainHandler.removeCallbacks(timeout);
        if (released) {
            return;
        }
        if (++failures < maxTries) {
            request();
        } else {
            failures = 0;
            callback.onFailed();
        }
    }

    /** Replaces the stored functions and switches with the received ones (on the io thread). */
    private void store(List<CloudFunctionResp.Function> functions) {
        CloudFunctionDao dao = NscreenDatabase.getInstance(context).getCloudFunctionDao();
        Set<String> before = new HashSet<>();
        try (Cursor cursor = dao.queryAll()) {
            int column = cursor.getColumnIndexOrThrow("functionId");
            while (cursor.moveToNext()) {
                before.add(cursor.getString(column));
            }
        }
        Set<String> after = new HashSet<>();
        List<CloudFunctionEntity> rows = new ArrayList<>();
        for (CloudFunctionResp.Function f : functions) {
            after.add(f.getFunctionId());
            rows.add(new CloudFunctionEntity(null, f.getFunctionId(), f.getAdDailyCount(), f.getAdFreq()));
        }
        new CloudFunctionRepository(dao).replaceAll(rows);
        for (String id : before) {
            if (!after.contains(id)) {
                NewPcmState.getInstance().setCloudFunctionValue(id, false);
            }
        }
        for (String id : after) {
            NewPcmState.getInstance().setCloudFunctionValue(id, true);
        }
        boolean changed = !before.equals(after);
        mainHandler.post(() -> {
            mainHandler.removeCallbacks(timeout);
            if (released) {
                return;
            }
            failures = 0;
            callback.onFunctionsReceived(functions);
            if (changed) {
                callback.onFunctionsChanged();
            }
            callback.onSuccess();
        });
    }
}
