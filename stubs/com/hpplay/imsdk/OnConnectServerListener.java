// Stands in for the repackaged outside library class com.hpplay.imsdk.OnConnectServerListener of the cast SDK.
package com.hpplay.imsdk;

/** Told whether the IM connection came up. */
public interface OnConnectServerListener {
    void onConnect(boolean connected);
}
