// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): display-change callback.
package com.huawei.castpluskit;

import android.os.IInterface;

public interface IDisplayInfoChangeProcessor extends IInterface {
}
