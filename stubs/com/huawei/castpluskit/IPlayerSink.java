// Stand-in for the Huawei Cast+ kit's sink interface (vendor AIDL, not served by any registry). The Stub's
// transactions carry the calls whose arguments are plain values; the kit's parcelable types are passed in-process.
package com.huawei.castpluskit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import java.util.List;

public interface IPlayerSink extends IInterface {
    boolean connectDevice(ProjectionDevice device) throws RemoteException;
    boolean disconnectDevice(String deviceId) throws RemoteException;
    boolean play(TrackControl trackControl) throws RemoteException;
    boolean pause(TrackControl trackControl) throws RemoteException;
    boolean setHiSightSurface(Surface surface) throws RemoteException;
    boolean setCapability(HiSightCapability capability) throws RemoteException;
    boolean registerCallback(IEventListener callback) throws RemoteException;
    boolean unregisterCallback(IEventListener callback) throws RemoteException;
    void setRemoteCtrlEventProcessor(IRemoteCtrlEventProcessor callback) throws RemoteException;
    boolean sendKeyEvent(KeyEvent keyEvent) throws RemoteException;
    boolean sendMotionEvent(MotionEvent motionEvent) throws RemoteException;
    boolean sendRemoteCtrlEvent(RemoteCtrlEvent event) throws RemoteException;
    boolean addAvSyncCallback(IAvSyncCallback callback) throws RemoteException;
    boolean removeAvSyncCallback(IAvSyncCallback callback) throws RemoteException;
    long[] readAvSyncData(int timeoutMs) throws RemoteException;
    boolean writeAvSyncData(int timeoutMs, long[] data) throws RemoteException;
    boolean setDiscoverable(boolean discoverable, DeviceInfo deviceInfo) throws RemoteException;
    boolean setAuthMode(AuthInfo authInfo) throws RemoteException;
    boolean setConnectRequestChooseResult(ConnectRequestChoice choice) throws RemoteException;
    boolean deleteTrustedDevice(ProjectionDevice device) throws RemoteException;
    List<ProjectionDevice> getTrustedDevices() throws RemoteException;
    boolean getIsSupportRemoteCtrl() throws RemoteException;
    void setDisplayInfoChangeProcessor(IDisplayInfoChangeProcessor callback) throws RemoteException;
    boolean inputJsonDataForCast(int execResult, String jsonData) throws RemoteException;
    boolean setSinkPlayerParameters(int param1, int param2, int param3, int param4) throws RemoteException;
    boolean recordLog(boolean start) throws RemoteException;
    boolean setDisplayInfo(DisplayInfo displayInfo) throws RemoteException;

    abstract class Stub extends Binder implements IPlayerSink {
        public static final String DESCRIPTOR = "com.huawei.castpluskit.IPlayerSink";
        public static final int TRANSACTION_disconnectDevice = FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_getIsSupportRemoteCtrl = FIRST_CALL_TRANSACTION + 21;
        public static final int TRANSACTION_inputJsonDataForCast = FIRST_CALL_TRANSACTION + 23;
        public static final int TRANSACTION_setSinkPlayerParameters = FIRST_CALL_TRANSACTION + 24;
        public static final int TRANSACTION_recordLog = FIRST_CALL_TRANSACTION + 25;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPlayerSink asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPlayerSink ? (IPlayerSink) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            boolean result;
            switch (code) {
                case TRANSACTION_disconnectDevice:
                    data.enforceInterface(DESCRIPTOR);
                    result = disconnectDevice(data.readString());
                    break;
                case TRANSACTION_getIsSupportRemoteCtrl:
                    data.enforceInterface(DESCRIPTOR);
                    result = getIsSupportRemoteCtrl();
                    break;
                case TRANSACTION_inputJsonDataForCast:
                    data.enforceInterface(DESCRIPTOR);
                    result = inputJsonDataForCast(data.readInt(), data.readString());
                    break;
                case TRANSACTION_setSinkPlayerParameters:
                    data.enforceInterface(DESCRIPTOR);
                    result = setSinkPlayerParameters(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    break;
                case TRANSACTION_recordLog:
                    data.enforceInterface(DESCRIPTOR);
                    result = recordLog(data.readInt() != 0);
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }
    }
}
