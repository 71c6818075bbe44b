package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.remote.OnRemoteListener;
import com.hpplay.sdk.sink.feature.IMediaPlayerCallback;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.transceiver.IHostSetChangeListener;
import com.hpplay.sdk.sink.transceiver.INotifyMirrorListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.Arrays;

/**
 * setOption codes that LelinkCastImpl hands on by number. Each returns 0 when taken and -1 when
 * the value is wrong or the code is one this receiver does not offer.
 */
public class SinkOptionHandler {
    private static final String TAG = "SinkOptionHandler";

    private SinkOptionHandler() {
    }

    /** The multi-mirror switch: 1 lets several phones mirror at once. */
    public static int setOption0x10059(Object[] values) {
        SinkLog.i(TAG, "setOption0x10059 " + Arrays.toString(values));
        if (!(values[0] instanceof Integer)) {
            return invalid("0x10059", values);
        }
        Session.getInstance().enableMirrorMultiChannel = (Integer) values[0] == 1;
        return 0;
    }

    public static int setOption0x10060(Object[] values) {
        return invalid("0x10060", values);
    }

    public static int setOption0x10061(Object[] values) {
        return invalid("0x10061", values);
    }

    /** The listener told about mirror casts (transceiver). */
    public static int setOption0x10063(Object[] values) {
        SinkLog.i(TAG, "setOption0x10063 " + Arrays.toString(values));
        if (values[0] != null && !(values[0] instanceof INotifyMirrorListener)) {
            return invalid("0x10063", values);
        }
        Session.getInstance().mNotifyMirrorListener = (INotifyMirrorListener) values[0];
        return 0;
    }

    /** The listener of the central control service (transceiver). */
    public static int setOption0x10064(Object[] values) {
        SinkLog.i(TAG, "setOption0x10064 " + Arrays.toString(values));
        if (values[0] != null && !(values[0] instanceof OnRemoteListener)) {
            return invalid("0x10064", values);
        }
        Session.getInstance().mRemoteListener = (OnRemoteListener) values[0];
        return 0;
    }

    public static int setOption0x10065(Object[] values) {
        return invalid("0x10065", values);
    }

    public static int setOption0x10066(Object[] values) {
        return invalid("0x10066", values);
    }

    /** The listener told when a source changes the host setting (transceiver). */
    public static int setOption0x10067(Object[] values) {
        SinkLog.i(TAG, "setOption0x10067 " + Arrays.toString(values));
        if (values[0] != null && !(values[0] instanceof IHostSetChangeListener)) {
            return invalid("0x10067", values);
        }
        Session.getInstance().mHostSetChangeListener = (IHostSetChangeListener) values[0];
        return 0;
    }

    public static int setOption0x10068(Object[] values) {
        return invalid("0x10068", values);
    }

    public static int setOption0x10069(Object[] values) {
        return invalid("0x10069", values);
    }

    public static int setOption0x10071(Object[] values) {
        return invalid("0x10071", values);
    }

    public static int setOption0x60069(Object[] values) {
        return invalid("0x60069", values);
    }

    public static int setOption0x60085(Object[] values) {
        return invalid("0x60085", values);
    }

    public static int setOption0x60092(Object[] values) {
        return invalid("0x60092", values);
    }

    /** The app's player callback (LelinkCast.setPlayerCallback), told of starts, seeks, stops and sizes. */
    public static int setOption0x60101(Object[] values) {
        SinkLog.i(TAG, "setOption0x60101 " + Arrays.toString(values));
        if (values[0] != null && !(values[0] instanceof IMediaPlayerCallback)) {
            return invalid("0x60101", values);
        }
        Session.getInstance().mMediaPlayerCallback = (IMediaPlayerCallback) values[0];
        return 0;
    }

    public static int setOption0x60102(Object[] values) {
        return invalid("0x60102", values);
    }

    public static int setOption0x60103(Object[] values) {
        return invalid("0x60103", values);
    }

    public static int setOption0x60104(Object[] values) {
        return invalid("0x60104", values);
    }

    public static int setOption0x60105(Object[] values) {
        return invalid("0x60105", values);
    }

    public static int setOption0x60106(Object[] values) {
        return invalid("0x60106", values);
    }

    public static int setOption0x60107(Object[] values) {
        return invalid("0x60107", values);
    }

    public static int setOption0x60108(Object[] values) {
        return invalid("0x60108", values);
    }

    public static int setOption0x60110(Object[] values) {
        return invalid("0x60110", values);
    }

    private static int invalid(String code, Object[] values) {
        SinkLog.w(TAG, "setOption" + code + " not taken: " + Arrays.toString(values));
        return -1;
    }
}
