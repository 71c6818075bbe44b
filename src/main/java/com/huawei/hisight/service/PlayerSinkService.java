/*
 * Exposes a bound Android service whose binder forwards screen-projection requests from client
 * processes to a single HiSightManager. onCreate builds a DeviceRegistry and hands it to the
 * manager. The binder then uses the same registry to turn device ids into ProjectionDevice objects
 * before calling the manager. Almost every call is tagged with the caller's process id. This lets
 * the manager tell callers apart, and it checks remote-control support per pid before events are
 * forwarded. Unbinding stops the service, and onDestroy releases the manager, the registry and the
 * cleaner in that order.
 */
package com.huawei.hisight.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.huawei.castpluskit.AuthInfo;
import com.huawei.castpluskit.ConnectRequestChoice;
import com.huawei.castpluskit.DeviceInfo;
import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.HiSightCapability;
import com.huawei.castpluskit.IAvSyncCallback;
import com.huawei.castpluskit.IDisplayInfoChangeProcessor;
import com.huawei.castpluskit.IEventListener;
import com.huawei.castpluskit.IPlayerSink;
import com.huawei.castpluskit.IRemoteCtrlEventProcessor;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.castpluskit.RemoteCtrlEvent;
import com.huawei.castpluskit.TrackControl;

import com.huawei.hisight.hisight.HiSightManager;

import sink.base.common.device.DeviceRegistry;
import sink.base.common.util.PackageUtils;
import sink.base.common.util.SinkCleaner;
import sink.base.common.util.SinkLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerSinkService extends Service {
    /**
     * Application context kept for resolving a caller's package name from its pid in recordLog.
     */
    private Context appContext;

    /**
     * Shared registry: the binder looks devices up here by id, and the manager was constructed
     * with the same instance.
     */
    private DeviceRegistry deviceRegistry;
    private HiSightManager hiSightManager;

    @Override
    public IBinder onBind(Intent intent) {
        SinkLogger.info("HiSight-SinkService", "onBind.");
        return new PlayerSinkBinder();
    }

    @Override
    public void onCreate() {
        SinkLogger.info("HiSight-SinkService", "onCreate.");
        super.onCreate();
        // The application context, not the service itself, goes to the manager and PackageUtils.
        appContext = getApplicationContext();
        deviceRegistry = new DeviceRegistry();
        hiSightManager = new HiSightManager(appContext, deviceRegistry);

        PackageUtils.init(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        SinkLogger.info("HiSight-SinkService", "onDestroy");
        super.onDestroy();
        // Release runs in the reverse order of creation: the manager, which holds the registry,
        // goes before the registry, and the cleaner goes last.
        hiSightManager.release();
        deviceRegistry.release();
        SinkCleaner.release();
    }

    @Override  
    public boolean onUnbind(Intent intent) {
        // Stopping on unbind ties the service's lifetime to its clients; once they are gone,
        // onDestroy releases the manager. Returning false means onRebind is not requested.
        SinkLogger.info("HiSight-SinkService", "onUnbind. ");

        stopSelf();
        return false;
    }

    /**
     * Binder implementation of the projection interface; each method validates its arguments,
     * captures the calling pid, and delegates to hiSightManager.
     */
    private class PlayerSinkBinder extends IPlayerSink.Stub {
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Reject callers that lack the HiSight access permission.
            if (checkCallingPermission("com.huawei.permission.HISIGHT_ACCESS") == PackageManager.PERMISSION_DENIED) {
                SinkLogger.info("HiSight-SinkService", "permission denied.");
                // Returning false without calling super means the requested method is never run
                // for a caller without the permission.
                return false;
            }

            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public boolean connectDevice(ProjectionDevice device) {
            // Devices failing isValidDevice are rejected here, so the manager only receives
            // devices that passed this check.
            if (!device.isValidDevice()) {            
                SinkLogger.error("HiSight-SinkService", "connect device failed caused by invalid parameter ");
                return false;
            }

            int pid = Binder.getCallingPid();
            // The uid is read only for the log line; only the pid is passed on.
            int uid = Binder.getCallingUid();

            SinkLogger.info("HiSight-SinkService", "connectDevice " + device.getDeviceName() + ", pid " + pid + ", uid " + uid);
            return hiSightManager.connectDevice(pid, device);
        }

        @Override
        public boolean disconnectDevice(String deviceId) {
            SinkLogger.info("HiSight-SinkService", "disconnectDevice .");

            if (TextUtils.isEmpty(deviceId)) {
                SinkLogger.info("HiSight-SinkService", "id is empty. ");  
                return false;
            }

            int pid = Binder.getCallingPid();

            ProjectionDevice device = deviceRegistry.findDevice(deviceId);
            if (device != null) {
                return hiSightManager.disconnectDevice(pid, device);
            } else {
                SinkLogger.error("HiSight-SinkService", "did not find the device");
            }

            return false;
        }

        @Override
        public boolean play(TrackControl trackControl) {
            // Each failure branch sets errMsg and falls through to the shared error log and false
            // return; only a found device returns early with the manager's result.
            String errMsg;

            if (null == trackControl) {
                errMsg = "play error.";
            } else {
                SinkLogger.info("HiSight-SinkService", "play " + trackControl.getTrackFlag());

                String id = trackControl.getTargetDeviceId();      
                if (TextUtils.isEmpty(id)) { 
                    errMsg = "id is empty\uff01";
                } else {
                    int pid = Binder.getCallingPid();
                    ProjectionDevice device = deviceRegistry.findDevice(trackControl.getTargetDeviceId());
                    if (device != null) {
                        return hiSightManager.play(pid, device);
                    } else {
                        errMsg = "not find this device";
                    }
                }
            }

            SinkLogger.error("HiSight-SinkService", errMsg);
            return false;        
        }

        @Override
        public boolean pause(TrackControl trackControl) {
            if (null == trackControl) {
                SinkLogger.error("HiSight-SinkService", "pause error.");
                return false;
            }
            
            SinkLogger.info("HiSight-SinkService", "pause " + trackControl.getTrackFlag());

            String id = trackControl.getTargetDeviceId();      
            if (TextUtils.isEmpty(id)) { 
                SinkLogger.info("HiSight-SinkService", "pause device is empty. ");
                return false;
            }

            int pid = Binder.getCallingPid();
            ProjectionDevice device = deviceRegistry.findDevice(trackControl.getTargetDeviceId());
            if (device != null) {
                return hiSightManager.pause(pid, device);
            } else {
                SinkLogger.error("HiSight-SinkService", "did not find the device");
            }

            return false;
        }

        @Override
        public boolean setHiSightSurface(Surface surface) {
            SinkLogger.info("HiSight-SinkService", "setHiSightSurface " + surface);

            // The null check comes first, so isValid is only called on a non-null surface.
            if (null == surface || !surface.isValid()) {
                SinkLogger.error("HiSight-SinkService", "surface invalid.");
                return false;
            }

            // The surface is stored per caller pid; this method takes no device id.
            int pid = Binder.getCallingPid();
            return hiSightManager.setSurface(pid, surface);
        }

        @Override
        public boolean setCapability(HiSightCapability remoteCapability) {
            int pid = Binder.getCallingPid();
            return hiSightManager.setCapability(pid, remoteCapability);
        }

        @Override
        public boolean registerCallback(IEventListener callback) {
            Log.d("HiSight-SinkService", "ITaskBinder registerCallback: " + (callback != null));

            if (null == callback) {
                return false;
            }

            int pid = Binder.getCallingPid();
            return hiSightManager.registerCallback(pid, callback);
        }

        @Override
        public boolean unregisterCallback(IEventListener callback) {
            Log.d("HiSight-SinkService", "ITaskBinder unregisterCallback: " + (callback != null));

            if (null == callback) {
                return false;
            }

            int pid = Binder.getCallingPid();
            return hiSightManager.unregisterCallback(pid, callback);
        }

        @Override
        public void setRemoteCtrlEventProcessor(IRemoteCtrlEventProcessor callback) {
            // Unlike registerCallback, a null processor is passed through to the manager rather
            // than rejected.
            Log.d("HiSight-SinkService", "setRemoteCtrlEventProcessor processor is null:" + (callback == null));

            int pid = Binder.getCallingPid();
            hiSightManager.setRemoteCtrlEventProcessor(pid, callback);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent keyEvent) {
            int pid = Binder.getCallingPid();

            String errMsg = null;
            if (!hiSightManager.isSupportRemoteCtrl(pid)) {
                errMsg = "device not support remote control.";
            } else if (keyEvent != null) {
                // Only timing and action are logged for key events; the full event goes to the
                // manager.
                SinkLogger.debug("HiSight-SinkService", "sendKeyEvent, timestamp: " + keyEvent.getEventTime() + 
                    " action: " + keyEvent.getAction());
                return hiSightManager.sendKeyEvent(pid, keyEvent);
            } else {
                errMsg = "event is null.";
            }

            SinkLogger.error("HiSight-SinkService", errMsg);
            return false;
        }

        @Override
        public boolean sendMotionEvent(MotionEvent motionEvent) {
            int pid = Binder.getCallingPid();
    
            String errMsg = null;
            if (!hiSightManager.isSupportRemoteCtrl(pid)) {
                errMsg = "device not support remote control.";
            } else if (motionEvent != null) {
                SinkLogger.debug("HiSight-SinkService", "sendMotionEvent, timestamp: " + motionEvent.getEventTime() + 
                    " action: " + motionEvent.getAction() + " X: " + motionEvent.getX()
                    + " Y: " + motionEvent.getY());
                return hiSightManager.sendMotionEvent(pid, motionEvent);
            } else {
                errMsg = "event is null.";
            }

            SinkLogger.error("HiSight-SinkService", errMsg);
            return false;
        }

        @Override
        public boolean sendRemoteCtrlEvent(RemoteCtrlEvent remoteCtrlEvent) {
            int pid = Binder.getCallingPid();

            String errMsg = null;
            if (!hiSightManager.isSupportRemoteCtrl(pid)) {
                errMsg = "device not support remote control.";
            } else if (remoteCtrlEvent != null) {
                SinkLogger.info("HiSight-SinkService", "sendRemoteCtrlEvent");
                return hiSightManager.sendRemoteCtrlEvent(pid, remoteCtrlEvent);
            } else {
                errMsg = "sendInputMethodEvent event is null";
            }

            SinkLogger.error("HiSight-SinkService", errMsg);
            return false;
        }

        @Override
        public boolean addAvSyncCallback(IAvSyncCallback callback) {
            Log.d("HiSight-SinkService", "ITaskBinder IAvSyncCallback: " + (callback != null));

            if (null == callback) {
                return false;
            }

            int pid = Binder.getCallingPid();
            return hiSightManager.addAvSyncCallback(pid, callback);
        }

        @Override
        public boolean removeAvSyncCallback(IAvSyncCallback callback) {
            Log.d("HiSight-SinkService", "ITaskBinder removeAvSyncCallback: " + (callback != null));

            if (null == callback) {
                return false;
            }

            int pid = Binder.getCallingPid();
            return hiSightManager.removeAvSyncCallback(pid, callback);
        }

        @Override
        public long[] readAvSyncData(int timeoutMs) {
            int pid = Binder.getCallingPid();
            return hiSightManager.readAvSyncData(pid, timeoutMs);
        }

        @Override
        public boolean writeAvSyncData(int timeoutMs, long[] data) {
            int pid = Binder.getCallingPid();
            return hiSightManager.writeAvSyncData(pid, timeoutMs, data);
        }

        @Override
        public boolean setDiscoverable(boolean discoverableMode, DeviceInfo deviceInfo) {
            int pid = Binder.getCallingPid();

            Log.d("HiSight-SinkService", "setDiscoverable " + discoverableMode);

            return hiSightManager.setDiscoverable(pid, discoverableMode, deviceInfo);
        }

        @Override
        public boolean setAuthMode(AuthInfo authInfo) {
            int pid = Binder.getCallingPid();

            Log.d("HiSight-SinkService", "setAuthMode");

            return hiSightManager.setAuthMode(pid, authInfo);
        }

        @Override
        public boolean setConnectRequestChooseResult(ConnectRequestChoice msg) {
            // This is the one forwarding method that does not pass the caller's pid to the
            // manager.
            return hiSightManager.setConnectRequestChooseResult(msg);
        }

        @Override
        public boolean deleteTrustedDevice(ProjectionDevice device) {
            SinkLogger.warn("HiSight-SinkService", "deleteTrustedDevice, do not use");
            return false;
        }

        @Override
        public List<ProjectionDevice> getTrustedDevices() {
            SinkLogger.warn("HiSight-SinkService", "getTrustedDevices, do not use");
            return null;
        }

        @Override
        public boolean getIsSupportRemoteCtrl() {
            int pid = Binder.getCallingPid();
            return hiSightManager.isSupportRemoteCtrl(pid);
        }

        @Override
        public void setDisplayInfoChangeProcessor(IDisplayInfoChangeProcessor callback) {
            SinkLogger.warn("HiSight-SinkService", "setDisplayInfoChangeProcessor, do not use");
        }

        @Override
        public boolean inputJsonDataForCast(int execResult, String jsonData) {
            SinkLogger.warn("HiSight-SinkService", "inputJsonDataForCast, do not use");
            return false;
        }

        @Override
        public boolean setSinkPlayerParameters(int param1, int param2, int param3, int param4) {
            int pid = Binder.getCallingPid();
            // The four parameters are forwarded unchanged with the caller's pid; their meaning is
            // defined by the manager.
            return hiSightManager.setSinkPlayerParameters(pid, param1, param2, param3, param4);
        }

        @Override
        public boolean recordLog(boolean start) {
            // The package name is looked up from the calling pid through PackageUtils, initialised
            // in onCreate. The literal is compared with equals on the constant side, so a null
            // lookup result counts as a mismatch and is denied.
            if (!"com.huawei.hdpartner".equals(PackageUtils.getPackageNameByPid(appContext, Binder.getCallingPid()))) {
                SinkLogger.warn("HiSight-SinkService", "record log: permission denied");
                return false;
            }

            // The result of SinkLogger.setRecordLog is returned as this method's result.
            if(!SinkLogger.setRecordLog(start)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public boolean setDisplayInfo(DisplayInfo displayInfo) {
            // A null DisplayInfo is rejected before any fields are read.
            if (displayInfo == null) {
                SinkLogger.error("HiSight-SinkService", "setDisplayInfo failed, displayInfo is null");
                return false;
            }

            int pid = Binder.getCallingPid();

            SinkLogger.warn("HiSight-SinkService", "setDisplayInfo in, pid is " + pid);
            // The display values are packed into a JSON object with keys width, height and
            // rotation, then sent to the manager as a string. Example: 1920, 1080 and rotation 0
            // produce {"width":1920,"height":1080,"rotation":0}.
            JSONObject playerInfo = new JSONObject();
            try {
                playerInfo.put("width", displayInfo.getVideoWidth());
                playerInfo.put("height", displayInfo.getVideoHeight());
                playerInfo.put("rotation", displayInfo.getDeviceRotation());
            } catch (JSONException e) {
                SinkLogger.error("HiSight-SinkService", "setDisplayInfo error: " + e.toString());
            }
            
            // The constant 0 and the JSON string are passed to setPlayerInfo along with the
            // caller's pid.
            return hiSightManager.setPlayerInfo(pid, 0, playerInfo.toString());
        }
    }
}
