package com.ralsadex.tcast.utils;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.IInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallbackListTest {
    /** A loop over the indices, as MediaSessionClientService notifies its listeners, reaches each live one after a dead one. */
    @Test
    public void aDeadCallbackSkipsNoLiveOne() {
        Binder dead = new Binder() {
            @Override
            public boolean isBinderAlive() {
                return false;
            }
        };
        IInterface gone = () -> dead;
        Binder first = new Binder();
        Binder second = new Binder();
        IInterface a = () -> first;
        IInterface b = () -> second;
        CallbackList<IInterface> list = new CallbackList<>();
        list.register(gone);
        list.register(a);
        list.register(b);
        List<IInterface> notified = new ArrayList<>();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            IInterface callback = list.get(i);
            if (callback != null) {
                notified.add(callback);
            }
        }
        assertEquals(Arrays.asList(a, b), notified);
        assertEquals(2, list.size());
    }
}
