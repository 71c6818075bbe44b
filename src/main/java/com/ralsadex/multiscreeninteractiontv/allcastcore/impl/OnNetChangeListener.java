package com.ralsadex.multiscreeninteractiontv.allcastcore.impl;

/**
 * 设备改名与网络变化回调接口
 */
public interface OnNetChangeListener {

    void onDeviceRename(String newName);

    void onNetChange(boolean isConnect);
}
