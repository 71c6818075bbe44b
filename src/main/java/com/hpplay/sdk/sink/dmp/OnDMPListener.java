package com.hpplay.sdk.sink.dmp;

/**
 * Told what the DLNA media browser finds: servers that appear and vanish, and their folders.
 */
public interface OnDMPListener {
    void onAddDevice(DeviceBean device);

    void onAddFolders(FolderBean[] folders);

    void onRemoveDevice(String deviceID);
}
