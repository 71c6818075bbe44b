package com.hpplay.sdk.sink.preempt;

import android.content.Context;
import android.content.SharedPreferences;

import com.hpplay.sdk.sink.api.PreemptInfo;
import com.hpplay.sdk.sink.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.preempt.bean.PreemptDeviceInfo;
import com.hpplay.sdk.sink.preempt.model.PreemptDevice;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The remembered devices (allowed and rejected lists) and the user's last answer per device,
 * kept in the "hpplay_preempt" preferences.
 */
public class PreemptSaver {
    private static PreemptSaver sInstance;
    private final SharedPreferences devices;
    private final SharedPreferences options;

    private PreemptSaver(Context context) {
        devices = context.getSharedPreferences("hpplay_preempt", Context.MODE_PRIVATE);
        options = context.getSharedPreferences("hpplay_preempt_option", Context.MODE_PRIVATE);
    }

    public static synchronized PreemptSaver getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreemptSaver(context.getApplicationContext());
        }
        return sInstance;
    }

    public PreemptDevice toDevice(PreemptBean bean) {
        PreemptDevice device = new PreemptDevice();
        device.id = bean.key();
        device.name = bean.name != null ? bean.name : bean.deviceName;
        device.listType = 2;
        return device;
    }

    /** Saves the device on its own list. */
    public void saveDevice(PreemptDevice device) {
        saveDeviceWithType(device, device.listType);
    }

    public void saveDeviceWithType(PreemptDevice device, int listType) {
        if (device == null || device.id == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("name", device.name);
            o.put("alias", device.alias);
            o.put("listType", listType);
            devices.edit().putString(device.id, o.toString()).apply();
        } catch (Exception e) {
            // a device that cannot be written is not remembered
        }
    }

    public void saveInfo(PreemptInfo info) {
        saveDevice(PreemptDevice.fromInfo(info));
    }

    /** The remembered device, or null. */
    public PreemptDevice find(String id) {
        String json = id == null ? null : devices.getString(id, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            PreemptDevice device = new PreemptDevice();
            device.id = id;
            device.name = o.optString("name", null);
            device.alias = o.optString("alias", null);
            device.listType = o.optInt("listType");
            return device;
        } catch (Exception e) {
            return null;
        }
    }

    public PreemptDeviceInfo getSavedDevice(PreemptBean bean) {
        PreemptDevice device = find(bean.key());
        if (device == null) {
            return null;
        }
        PreemptDeviceInfo info = new PreemptDeviceInfo();
        info.deviceId = device.id;
        info.deviceName = device.name;
        info.alias = device.alias;
        return info;
    }

    /** The devices on a list (1 allowed, 2 rejected). */
    public List<PreemptDevice> loadDevices(int listType) {
        List<PreemptDevice> list = new ArrayList<>();
        for (Map.Entry<String, ?> e : devices.getAll().entrySet()) {
            PreemptDevice device = find(e.getKey());
            if (device != null && device.listType == listType) {
                list.add(device);
            }
        }
        return list;
    }

    /** Every remembered device, whichever list it is on; the device manager sorts them by list. */
    public List<PreemptDevice> getDevices(int source) {
        List<PreemptDevice> list = new ArrayList<>();
        for (String id : devices.getAll().keySet()) {
            PreemptDevice device = find(id);
            if (device != null) {
                list.add(device);
            }
        }
        return list;
    }

    /** The user's answer for the device: 1 accept, 2 reject, 3 ignore. */
    public void saveOption(PreemptBean bean, int option) {
        options.edit().putInt(bean.key(), option).apply();
    }

    public int getOption(PreemptBean bean) {
        return options.getInt(bean.key(), 0);
    }
}
