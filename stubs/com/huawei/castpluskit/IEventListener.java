// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): the kit's event callback.
package com.huawei.castpluskit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IEventListener extends IInterface {
    boolean onDisplayEvent(int eventId, DisplayInfo info);

    boolean onEvent(Event event);

    abstract class Stub extends Binder implements IEventListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
