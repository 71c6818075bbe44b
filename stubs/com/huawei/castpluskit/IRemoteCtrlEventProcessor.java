// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): handles events the phone sends back.
package com.huawei.castpluskit;

import android.os.IInterface;

public interface IRemoteCtrlEventProcessor extends IInterface {
    boolean processRemoteCtrlEvent(RemoteCtrlEvent event);
}
