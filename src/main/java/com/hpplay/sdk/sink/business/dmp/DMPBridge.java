/*
 * Connects media-server browsing to native code. The search, browse, start and stop calls pass
 * their arguments unchanged to private native methods. addDeviceInfo, notifyFolder and
 * removeDeviceInfo log each event and hand it to one OnDMPListener. Events that arrive before
 * setDMPListener, or after it was given null, are only logged.
 */
package com.hpplay.sdk.sink.business.dmp;

import com.hpplay.sdk.sink.dmp.DeviceBean;
import com.hpplay.sdk.sink.dmp.FolderBean;
import com.hpplay.sdk.sink.dmp.OnDMPListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class DMPBridge {
    private final String TAG = "DMPBridge";
    /**
     * Only one listener is held, and each setDMPListener call replaces the previous one.
     */
    private OnDMPListener mDMPListener;

    public void addDeviceInfo(DeviceBean deviceBean) {
        SinkLog.i(TAG, "addDeviceInfo " + deviceBean);
        if (mDMPListener != null) {
            mDMPListener.onAddDevice(deviceBean);
        }
    }

    /**
     * The error code is not logged or forwarded, because the body is empty.
     */
    public void notifyPublish(int errorCode) {
    }

    public void notifyFolder(FolderBean[] folders) {
        SinkLog.i(TAG, "notifyFolder");
        if (mDMPListener != null) {
            mDMPListener.onAddFolders(folders);
        }
    }

    /**
     * This only logs, so the media bean does not reach the listener.
     */
    public void notifyMedia(FolderBean media) {
        SinkLog.i(TAG, "notifyMedia");
    }

    public void removeDeviceInfo(String deviceID) {
        SinkLog.i(TAG, "removeDeviceInfo " + deviceID);
        if (mDMPListener != null) {
            mDMPListener.onRemoveDevice(deviceID);
        }
    }

    public void setDMPListener(OnDMPListener listener) {
        this.mDMPListener = listener;
    }

    /**
     * There are no Java-side checks, so null beans or IDs go straight to the native side.
     */
    public void search() {
        _search();
    }

    public void start(DeviceBean deviceBean, FolderBean media) {
        SinkLog.i(TAG, "start");
        _start(deviceBean, media);
    }

    public void stop() {
        SinkLog.i(TAG, "stop");
        _stop();
    }

    public void browseDevice(DeviceBean deviceBean) {
        _browseDevice(deviceBean);
    }

    public void browseFolder(String deviceID, String folderID) {
        _browseFolder(deviceID, folderID);
    }

    public void browseMedia(String deviceID, String folderID, FolderBean folder) {
        _browseMedia(deviceID, folderID, folder);
    }

    /*************** JNI function *************/

    private native void _search();

    private native void _browseDevice(DeviceBean device);

    private native void _browseFolder(String deviceID, String folderID);

    private native void _browseMedia(String deviceID, String folderID, FolderBean folder);

    private native void _start(DeviceBean device, FolderBean media);

    private native void _stop();
}
