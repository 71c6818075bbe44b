// Stands in for the repackaged outside library class com.hpplay.imsdk.OnReceiveMessageListener of the cast SDK.
package com.hpplay.imsdk;

public interface OnReceiveMessageListener {
}
