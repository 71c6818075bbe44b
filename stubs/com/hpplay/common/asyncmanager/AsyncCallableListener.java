// Stands in for the repackaged async task library of the cast SDK (com.hpplay.common.asyncmanager).
package com.hpplay.common.asyncmanager;

public interface AsyncCallableListener {
    void onCallResult(Object result);
}
