// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): audio/video sync callback.
package com.huawei.castpluskit;

import android.os.IInterface;

public interface IAvSyncCallback extends IInterface {
    void onSyncData(int mediaType, long[] timestamps);
}
