package com.hpplay.sdk.sink.dmp;

public interface OnDMPListener {
    Object onAddDevice(DeviceBean p0);
    Object onAddFolders(FolderBean[] p0);
    Object onRemoveDevice(String p0);
}
