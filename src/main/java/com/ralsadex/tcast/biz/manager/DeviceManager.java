package com.ralsadex.tcast.biz.manager;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.tcast.common.config.AppConfig;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** What the TV offers to phones: its function code, and the uuid that changes along with it. */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** After the cloud functions changed: a changed uuid is stored and reported to the server. */
    public void refresh() {
        String uuid = getUuid();
        if (!uuid.equals(AppConfig.getUuid())) {
            ConnectionManager.getInstance().updateUuid(uuid);
        }
    }

    /** Derived from the device id and the function code, so it changes when either does. */
    public String getUuid() {
        String seed = AppConfig.getDeviceId() + ":" + AppConfig.getFunctionCode();
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** True if an installed app opens Tencent video links. */
    public static boolean supportsTencentOpen() {
        Context context = AppContextHolder.getContext();
        return !context.getPackageManager().queryIntentActivities(new Intent("com.tencent.qqlivetv.open"), 0).isEmpty();
    }
}
