// Stand-in for the HiSight sink engine's remote-control callback (vendor engine, not rebuilt).
package com.huawei.hisight.hisight.remotecontrol;

public interface RemoteControlListener {
    void onConnectedSuccess();

    void onConnectedFail();

    void onDisconnected();

    void onDataError();
}
