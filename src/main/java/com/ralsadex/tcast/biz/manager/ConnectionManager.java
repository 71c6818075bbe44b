package com.ralsadex.tcast.biz.manager;

import android.content.Context;

import com.ralsadex.MultiScreenInteraction_TV.ServerConfig;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.ff.component.core.http.api.ApiExecutor;
import com.ralsadex.ff.component.core.http.api.ApiSubscriber;
import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.tcast.app.data.api.DeviceIdApi;
import com.ralsadex.tcast.app.data.api.DeviceUpdateApi;
import com.ralsadex.tcast.app.data.api.UploadRemoteCaptureApi;
import com.ralsadex.tcast.app.data.resp.DeviceIdResp;
import com.ralsadex.tcast.app.data.resp.DeviceUpdateResp;
import com.ralsadex.tcast.app.data.resp.UploadRemoteCaptureResp;
import com.ralsadex.tcast.common.config.AppConfig;
import com.ralsadex.tcast.database.CloudFunctionDao;
import com.ralsadex.tcast.database.NscreenDatabase;
import com.ralsadex.component.middleware.util.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The TV's link to the family server: it registers the TV for a device id (kept in the
 * persist.nscreen.deviceid property), reports its function code and uuid, uploads remote
 * screenshots, and names the server's web pages.
 */
public class ConnectionManager {
    private static final String TAG = "ConnectionManager";
    private static final ConnectionManager INSTANCE = new ConnectionManager();
    private final List<Runnable> whenReady = new ArrayList<>();

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public static String getPrimaryUrl() {
        return ServerConfig.tcastBaseUrl + "tcast/h5/family/bind";
    }

    public static String getSecondaryUrl() {
        return ServerConfig.tcastBaseUrl + "tcast/h5/family/members";
    }

    public static String getFeedbackUrl() {
        return ServerConfig.tcastBaseUrl + "tcast/h5/feedback";
    }

    public static String getMirroringCastUrl() {
        return ServerConfig.tcastBaseUrl + "tcast/h5/guide/mirroring";
    }

    public static String getVideoCastUrl() {
        return ServerConfig.tcastBaseUrl + "tcast/h5/guide/video";
    }

    public static String getRemoteCastUrl() {
        return ServerConfig.tcastBaseUrl + "tcast/h5/guide/remote";
    }

    public CloudFunctionDao getCloudFunctionDao() {
        return NscreenDatabase.getInstance(AppContextHolder.getContext()).getCloudFunctionDao();
    }

    private static String deviceId() {
        return DeviceSupportChecker.getSystemProperty("persist.nscreen.deviceid", "");
    }

    /** Runs the task once the TV holds a device id: now, or after the next registration. */
    public synchronized void runWhenReady(Runnable task) {
        if (!deviceId().isEmpty()) {
            task.run();
        } else {
            whenReady.add(task);
        }
    }

    /** Registers the TV if it has no device id yet, then runs onDone (may be null). */
    public void refresh(Runnable onDone) {
        if (!deviceId().isEmpty()) {
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        Context context = AppContextHolder.getContext();
        DeviceIdApi.Client client = new DeviceIdApi.Client();
        client.setTimestamp(System.currentTimeMillis());
        DeviceIdApi.Param param = new DeviceIdApi.Param();
        param.setClientType(AppConfig.getClientType(context));
        param.setDnum(AppConfig.getDnum(context));
        ApiExecutor.execute(new DeviceIdApi(client, param, "").build(), new ApiSubscriber<DeviceIdResp>() {
            @Override
            public void onNext(DeviceIdResp resp) {
                if (resp.getData() != null && resp.getData().getDeviceId() != null) {
                    DeviceSupportChecker.setSystemProperty("persist.nscreen.deviceid", resp.getData().getDeviceId());
                    List<Runnable> tasks;
                    synchronized (ConnectionManager.this) {
                        tasks = new ArrayList<>(whenReady);
                        whenReady.clear();
                    }
                    for (Runnable task : tasks) {
                        task.run();
                    }
                }
                if (onDone != null) {
                    onDone.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.warn(TAG, "register failed: " + e);
            }
        });
    }

    /** Registers if needed, then reports the current function code. */
    public void update(Runnable onDone) {
        refresh(() -> {
            report(AppConfig.getFunctionCode());
            if (onDone != null) {
                onDone.run();
            }
        });
    }

    public void report(String functionCode) {
        if (deviceId().isEmpty()) {
            return;
        }
        DeviceUpdateApi.Client client = new DeviceUpdateApi.Client();
        client.setId(deviceId());
        client.setTimestamp(System.currentTimeMillis());
        DeviceUpdateApi.Param param = new DeviceUpdateApi.Param();
        param.setDnum(AppConfig.getDnum(AppContextHolder.getContext()));
        param.setFunctionCode(functionCode);
        ApiExecutor.execute(new DeviceUpdateApi(client, param, "").build(), new ApiSubscriber<DeviceUpdateResp>() {
            @Override
            public void onNext(DeviceUpdateResp resp) {
                AppLogger.info(TAG, "report: " + resp);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.warn(TAG, "report failed: " + e);
            }
        });
    }

    /** Keeps the new uuid and reports the TV again. */
    public void updateUuid(String uuid) {
        AppConfig.setUuid(uuid);
        report(AppConfig.getFunctionCode());
    }

    /** Uploads the remote screenshot at path for the phone with deviceId. */
    public void upload(Context context, String path, String deviceId) {
        if (path == null) {
            return;
        }
        ApiExecutor.execute(new UploadRemoteCaptureApi(new File(path), deviceId).build(), new ApiSubscriber<UploadRemoteCaptureResp>() {
            @Override
            public void onNext(UploadRemoteCaptureResp resp) {
                AppLogger.info(TAG, "upload: " + resp);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.warn(TAG, "upload failed: " + e);
            }
        });
    }
}
