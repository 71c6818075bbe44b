// Stands in for the repackaged outside library class com.hpplay.imsdk.OnConnectServerListener of the cast SDK.
package com.hpplay.imsdk;

public interface OnConnectServerListener {
}
