// Stand-in for the native DLNA media browser (DMP) behind DMPBridge: a Robolectric shadow for a network with no media servers, so searches and browses find nothing.
package com.hpplay.sdk.sink.business.dmp;

import com.hpplay.sdk.sink.dmp.DeviceBean;
import com.hpplay.sdk.sink.dmp.FolderBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DMPBridge.class, isInAndroidSdk = false)
public class ShadowDMPBridge {
    @Implementation
    protected void _search() {
    }

    @Implementation
    protected void _browseDevice(DeviceBean device) {
    }

    @Implementation
    protected void _browseFolder(String deviceID, String folderID) {
    }

    @Implementation
    protected void _browseMedia(String deviceID, String folderID, FolderBean folder) {
    }

    @Implementation
    protected void _start(DeviceBean device, FolderBean media) {
    }

    @Implementation
    protected void _stop() {
    }
}
