package com.hpplay.sdk.sink.util;

import android.text.TextUtils;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import java.util.ArrayList;
import java.util.List;

/**
 * The ports the cast server may use (mirror RTP and the like), as the host app set them
 * (LelinkCastImpl option 60): a range "start-end" or a list "p1,p2,...". None set: the core picks.
 */
public class ServerPortManager {
    private static final String TAG = "ServerPortManager";
    private static ServerPortManager sInstance;
    private int[] ports;
    private boolean loaded;

    public static synchronized ServerPortManager getInstance() {
        if (sInstance == null) {
            sInstance = new ServerPortManager();
        }
        return sInstance;
    }

    public synchronized int[] getServerPorts() {
        if (!loaded) {
            ports = parse(DeviceStore.getServerPorts());
            loaded = true;
        }
        return ports;
    }

    /** The host app set other ports: they are read again at the next server start. */
    public synchronized void reload() {
        loaded = false;
    }

    /** The server stopped for good: the ports it held are given up until it starts again. */
    public synchronized void releaseDeviceId() {
        SinkLog.i(TAG, "releaseDeviceId");
        loaded = false;
    }

    static int[] parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        try {
            if (value.contains("-")) {
                String[] range = value.split("-");
                for (int p = Integer.parseInt(range[0].trim()); p <= Integer.parseInt(range[1].trim()); p++) {
                    list.add(p);
                }
            } else {
                for (String p : value.split(",")) {
                    if (!p.trim().isEmpty()) {
                        list.add(Integer.parseInt(p.trim()));
                    }
                }
            }
        } catch (Exception e) {
            SinkLog.w(TAG, "invalid ports " + value);
            return null;
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }
}
