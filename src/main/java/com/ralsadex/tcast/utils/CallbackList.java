package com.ralsadex.tcast.utils;

import android.os.IInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The registered callbacks of a service, each once; a callback whose binder died is dropped. */
public class CallbackList<T extends IInterface> {
    private final List<T> callbacks = new CopyOnWriteArrayList<>();

    public void register(T callback) {
        for (T c : callbacks) {
            if (c.asBinder() == callback.asBinder()) {
                return;
            }
        }
        callbacks.add(callback);
    }

    public void unregister(T callback) {
        for (T c : callbacks) {
            if (c.asBinder() == callback.asBinder()) {
                callbacks.remove(c);
            }
        }
    }

    public int size() {
        return callbacks.size();
    }

    /**
     * The callback at index, or null when it is gone. One whose binder died is dropped and the one
     * that moves up to index is taken, so a loop over the indices skips no live callback.
     */
    public T get(int index) {
        if (index >= callbacks.size()) {
            return null;
        }
        T callback = callbacks.get(index);
        if (!callback.asBinder().isBinderAlive()) {
            callbacks.remove(callback);
            return get(index);
        }
        return callback;
    }
}
