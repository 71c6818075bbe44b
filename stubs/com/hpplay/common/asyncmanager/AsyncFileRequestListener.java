// Stands in for the repackaged async task library of the cast SDK (com.hpplay.common.asyncmanager).
package com.hpplay.common.asyncmanager;

public interface AsyncFileRequestListener {
    void onDownloadFinish(AsyncFileParameter parameter);
}
