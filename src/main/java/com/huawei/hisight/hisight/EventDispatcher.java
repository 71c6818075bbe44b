package com.huawei.hisight.hisight;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.Event;
import com.huawei.castpluskit.IEventListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sink.base.common.util.SinkLogger;

/** Hands each session's events to the listeners its client process registered. */
public class EventDispatcher {
    private static final String TAG = "HiSight-EventDispatcher";

    private final Map<Integer, RemoteCallbackList<IEventListener>> listeners = new ConcurrentHashMap<>();

    boolean register(int sessionId, IEventListener listener) {
        return listeners.computeIfAbsent(sessionId, id -> new RemoteCallbackList<>()).register(listener);
    }

    boolean unregister(int sessionId, IEventListener listener) {
        RemoteCallbackList<IEventListener> list = listeners.get(sessionId);
        return list != null && list.unregister(listener);
    }

    public void dispatchEvent(int sessionId, Event event) {
        deliver(sessionId, event.getEventId(), null, event);
    }

    void dispatchDisplayEvent(int sessionId, int eventId, DisplayInfo info) {
        deliver(sessionId, eventId, info, null);
    }

    private synchronized void deliver(int sessionId, int eventId, DisplayInfo info, Event event) {
        RemoteCallbackList<IEventListener> list = listeners.get(sessionId);
        if (list == null) {
            SinkLogger.warn(TAG, "no listener for session " + sessionId + ", event " + eventId);
            return;
        }
        int count = list.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    if (event != null) {
                        list.getBroadcastItem(i).onEvent(event);
                    } else {
                        list.getBroadcastItem(i).onDisplayEvent(eventId, info);
                    }
                } catch (RuntimeException e) {
                    SinkLogger.error(TAG, "listener failed: " + e);
                }
            }
        } finally {
            list.finishBroadcast();
        }
    }

    void release() {
        for (RemoteCallbackList<IEventListener> list : listeners.values()) {
            list.kill();
        }
        listeners.clear();
    }
}
