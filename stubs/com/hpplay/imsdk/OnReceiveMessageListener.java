// Stands in for the repackaged outside library class com.hpplay.imsdk.OnReceiveMessageListener of the cast SDK.
package com.hpplay.imsdk;

/** Gets each IM message: its type and its content. */
public interface OnReceiveMessageListener {
    void onMsg(int type, String msg);
}
