package com.ralsadex.multiscreeninteractiontv;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import java.util.ArrayList;

/**
 * RemoteCallbackList that also keeps the order of registration, so the newest callback can be
 * found and the older ones dropped.
 */
public class TclRemoteCallbackList<E extends IInterface> extends RemoteCallbackList<E> {
    private final ArrayList<E> mOrder = new ArrayList<>();

    @Override
    public boolean register(E callback, Object cookie) {
        synchronized (mOrder) {
            if (!super.register(callback, cookie)) {
                return false;
            }
            remove(callback);
            mOrder.add(callback);
            return true;
        }
    }

    @Override
    public boolean unregister(E callback) {
        synchronized (mOrder) {
            remove(callback);
            return super.unregister(callback);
        }
    }

    @Override
    public void onCallbackDied(E callback, Object cookie) {
        synchronized (mOrder) {
            remove(callback);
        }
        super.onCallbackDied(callback, cookie);
    }

    /** Unregisters every callback. */
    public void clear() {
        clearOther(0);
    }

    /** Unregisters all but the newest {@code keep} callbacks. */
    public void clearOther(int keep) {
        synchronized (mOrder) {
            while (mOrder.size() > keep) {
                unregister(mOrder.get(0));
            }
        }
    }

    /** The newest registered callback, or null. */
    public E getLastBroadcastItem() {
        synchronized (mOrder) {
            return mOrder.isEmpty() ? null : mOrder.get(mOrder.size() - 1);
        }
    }

    private void remove(E callback) {
        for (int i = mOrder.size() - 1; i >= 0; i--) {
            if (mOrder.get(i).asBinder() == callback.asBinder()) {
                mOrder.remove(i);
            }
        }
    }
}
