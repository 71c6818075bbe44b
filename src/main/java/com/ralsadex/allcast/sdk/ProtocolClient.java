/*
 * Binds to the local ProtocolService and forwards each call to it through the IAllCast binder
 * proxy, with one shared instance from getInstance. init starts the bind; onServiceConnected then
 * stores the proxy, links a death recipient, calls the remote init and registers any observers
 * queued before the bind finished. Each forwarding method first requires status 2 and a non-null
 * proxy, otherwise returning null, false or nothing, and logs and swallows RemoteException.
 * Status, proxy and the observer set are shared with the binder callbacks under mBindLock, and
 * deInit, disconnect and binder death all end with status 0 and an empty observer set.
 */
package com.ralsadex.allcast.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ralsadex.allcast.sdk.api.IAllCast;
import com.ralsadex.allcast.sdk.api.IPlayerListener;
import com.ralsadex.allcast.sdk.api.IServerObserver;
import com.ralsadex.allcast.sdk.business.ConfigOptions;
import com.ralsadex.allcast.sdk.service.ProtocolService;
import com.ralsadex.allcast.sdk.utils.ConstantUtil;
import com.ralsadex.allcast.sdk.utils.LogUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProtocolClient {
    public static final String TAG = "ProtocolClient";
    public IAllCast mAllCastProxy;
    /**
     * Entries compare by observer hashCode, so this holds at most one entry per observer; the
     * registered flag records whether that observer has already been passed to the service.
     */
    public final Set<ServerObserverEntry> mServerObserverList = new HashSet<>(4);
    /**
     * Guards the binding status, the proxy and the observer set against the binder callbacks,
     * which arrive on another thread.
     */
    public final Object mBindLock = new Object();
    /**
     * Only set in init, before status can leave 0, so the unbind paths, which need a non-zero
     * status or a proxy, always find it set.
     */
    public Context mContext;
    // 0 = unbound, 1 = binding, 2 = bound
    public volatile int mServiceConnectStatus = 0;

    public ProtocolClient() {}

    /**
     * Status alone is not enough: onServiceConnected sets 2 before asInterface runs, so for that
     * moment this still returns false.
     */
    private boolean checkServiceAlive() {
        boolean isAlive = mServiceConnectStatus == 2 && mAllCastProxy != null;
        LogUtil.i(TAG, "checkServiceAlive, alive: " + isAlive);
        return isAlive;
    }

    /**
     * The remote deInit is only attempted when alive, but clearing observers and unbinding run
     * regardless, so a bind still pending (status 1) is also dropped.
     */
    public void deInit() {
        LogUtil.d(TAG, "deInit...");
        if (checkServiceAlive()) {
            try {
                mAllCastProxy.deInit();
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "deInit remoteException: " + e);
            }
        }
        synchronized (mBindLock) {
            mServerObserverList.clear();
        }
        unBindAllCastService();
    }

    /**
     * Null is returned both when not bound and when the remote call throws, so callers cannot tell
     * the two apart.
     */
    public Map<String, String> getAvailableNetworks() {
        LogUtil.d(TAG, "getAvailableNetworks...");
        if (!checkServiceAlive()) {
            return null;
        }
        Map<String, String> networks = null;
        try {
            networks = mAllCastProxy.getAvailableNetworks();
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getAvailableNetworks remoteException: " + e);
        }
        return networks;
    }

    /**
     * Same null contract as getAvailableNetworks: null when unbound or on RemoteException.
     */
    public ConfigOptions getOptions() {
        LogUtil.d(TAG, "getOptions...");
        if (!checkServiceAlive()) {
            return null;
        }
        ConfigOptions options = null;
        try {
            options = mAllCastProxy.getOptions();
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getOptions remoteException: " + e);
        }
        return options;
    }

    /**
     * Binding only starts from status 0; while binding (1) or bound (2) this returns true without
     * binding again, so repeated init calls are harmless. Status becomes 1 before bindService so a
     * concurrent init under the lock sees it.
     */
    public boolean init(Context context) {
        LogUtil.d(TAG, "init...");
        synchronized (mBindLock) {
            boolean bindResult = true;
            mContext = context.getApplicationContext();
            if (mServiceConnectStatus == 0) {
                Intent serviceIntent = new Intent();
                serviceIntent.setClass(mContext, ProtocolService.class);
                mServiceConnectStatus = 1;
                bindResult = mContext.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
            }
            return bindResult;
        }
    }

    /**
     * The entry is stored first so onServiceConnected can register it later if the service is not
     * yet bound. When already bound it is registered at once and the observer is told state 2
     * immediately. An observer already in the set keeps its old entry, yet is registered with the
     * service again.
     */
    public void registerServerObserver(IServerObserver observer) {
        synchronized (mBindLock) {
            LogUtil.d(TAG, "registerServerObserver, size: " + mServerObserverList.size());
            ServerObserverEntry entry = new ServerObserverEntry(observer, false);
            mServerObserverList.add(entry);
            if (!checkServiceAlive()) {
                return;
            }
            try {
                // Marked registered before the remote call, so if that call throws,
                // onServiceConnected will not retry this entry.
                entry.registered = true;
                mAllCastProxy.registerServerObserver(entry.observer);
                if (mServiceConnectStatus == 2) {
                    entry.observer.onServerState(2, "bind");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "registerServerObserver remoteException: " + e);
            }
        }
    }

    /**
     * Sends a result for one command id; dropped silently when the service is not alive.
     */
    public void responseCommand(int commandId, String result) {
        LogUtil.d(TAG, "responseCommand, businessId: " + commandId + ", cmd: " + result);
        if (!checkServiceAlive()) {
            return;
        }
        try {
            mAllCastProxy.responseCommand(commandId, result);
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "responseCommand remoteException: " + e);
        }
    }

    /**
     * Like responseCommand but without an id, passing the same result string to the service's
     * broadcast call.
     */
    public void responseCommandToAll(String result) {
        LogUtil.d(TAG, "responseCommandToAll, cmd: " + result);
        if (!checkServiceAlive()) {
            return;
        }
        try {
            mAllCastProxy.responseCommandToAll(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "responseCommand remoteException: " + e);
        }
    }

    /**
     * options is dereferenced for the log before the alive check, so it must not be null.
     */
    public void setOptions(ConfigOptions options) {
        LogUtil.d(TAG, "setOptions, options: " + options.toString());
        if (!checkServiceAlive()) {
            return;
        }
        try {
            mAllCastProxy.setOptions(options);
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "setOptions remoteException: " + e);
        }
    }

    /**
     * Returns the service's own result; false covers both not bound and a failed remote call.
     */
    public boolean setPresentationAsync(int businessId, int timeout, int flag, int playerSource,
        IPlayerListener listener) {
        LogUtil.d(TAG, "setPresentation, presentationId: " + businessId + ", businessId: " + timeout + ", castType: "
            + flag + ", playerSource: " + playerSource);
        if (!checkServiceAlive()) {
            return false;
        }
        try {
            return mAllCastProxy.setPresentationAsync(businessId, timeout, flag, playerSource, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "setPresentation remoteException: " + e);
            return false;
        }
    }

    public void start() {
        LogUtil.d(TAG, "start...");
        if (!checkServiceAlive()) {
            return;
        }
        try {
            mAllCastProxy.start();
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "start remoteException: " + e);
        }
    }

    /**
     * protocol is a bit mask, logged in binary: a value of 5 logs as 101.
     */
    public void start(@ConstantUtil.Protocol int protocol) {
        LogUtil.d(TAG, "start with protocols, supportProtocols: " + Integer.toBinaryString(protocol));
        if (!checkServiceAlive()) {
            return;
        }
        try {
            mAllCastProxy.start(protocol);
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "start remoteException: " + e);
        }
    }

    /**
     * Interface names, supportIps and the protocol mask are passed through unchanged.
     */
    public void start(String[] netInterfaceArr, int supportIps, @ConstantUtil.Protocol int protocol) {
        LogUtil.d(TAG, "start with interfaceNames, interfaceNames: " + Arrays.toString(netInterfaceArr)
            + ", supportIps: " + supportIps + ", supportProtocols: " + Integer.toBinaryString(protocol));
        if (!checkServiceAlive()) {
            return;
        }
        try {
            mAllCastProxy.start(netInterfaceArr, supportIps, protocol);
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "start remoteException: " + e);
        }
    }

    /**
     * Silently ignored when not bound, so a stop before the bind completes has no effect.
     */
    public void stop() {
        LogUtil.d(TAG, "stop...");
        if (!checkServiceAlive()) {
            return;
        }
        try {
            mAllCastProxy.stop();
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "stop remoteException: " + e);
        }
    }

    /**
     * Removal uses a throwaway entry that matches by observer hashCode. It happens locally even
     * when unbound, so an observer queued before binding will not be registered when the service
     * connects.
     */
    public void unregisterServerObserver(IServerObserver observer) {
        LogUtil.d(TAG, "unregisterServerObserver...");
        synchronized (mBindLock) {
            mServerObserverList.remove(new ServerObserverEntry(observer, false));
        }
        if (!checkServiceAlive()) {
            return;
        }
        try {
            mAllCastProxy.unregisterServerObserver(observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "unregisterServerObserver remoteException: " + e);
        }
    }

    /**
     * Forwards a new protocol mask under the same alive guard as start(int).
     */
    public void updateProtocols(@ConstantUtil.Protocol int protocol) {
        LogUtil.d(TAG, "startOnly with protocol, supportProtocols: " + Integer.toBinaryString(protocol));
        if (!checkServiceAlive()) {
            return;
        }
        try {
            mAllCastProxy.updateProtocols(protocol);
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "start remoteException: " + e);
        }
    }

    /**
     * Any non-zero status is unbound, including a bind still in progress; at status 0 this is a
     * no-op, so repeated deInit calls are harmless.
     */
    private void unBindAllCastService() {
        LogUtil.d(TAG, "unBindApiService...");
        synchronized (mBindLock) {
            if (mServiceConnectStatus != 0) {
                mContext.unbindService(this.mConnection);
                this.mAllCastProxy = null;
                mServiceConnectStatus = 0;
            }
        }
    }

    /**
     * After the remote process dies, this unbinds, unlinks itself, resets to status 0 and tells
     * each observer state 0 before clearing the set, so observers must register again after the
     * next init. A RemoteException from one observer stops the loop, but the set is still cleared.
     */
    public final IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            LogUtil.d(TAG, "binderDied...");
            synchronized (mBindLock) {
                // A null proxy means onServiceDisconnected or an unbind already reset the state,
                // so death arriving second does nothing.
                if (mAllCastProxy != null) {
                    mContext.unbindService(mConnection);
                    mAllCastProxy.asBinder().unlinkToDeath(mDeathRecipient, 0);
                    mAllCastProxy = null;
                    mServiceConnectStatus = 0;
                    if (mServerObserverList.size() > 0) {
                        try {
                            for (ServerObserverEntry entry : mServerObserverList) {
                                entry.observer.onServerState(0, "binder died");
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        mServerObserverList.clear();
                    }
                }
            }
        }
    };

    public final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d(TAG, "service connected...");
            synchronized (mBindLock) {
                try {
                    mServiceConnectStatus = 2;
                    mAllCastProxy = IAllCast.Stub.asInterface(service);
                    if (mAllCastProxy != null) {
                        service.linkToDeath(mDeathRecipient, 0);

                        if (checkServiceAlive()) {
                            mAllCastProxy.init();
                        }

                        if (mServerObserverList.size() > 0) {
                            for (ServerObserverEntry entry : mServerObserverList) {
                                // Entries already registered by registerServerObserver while bound
                                // are skipped, so no observer is registered twice here.
                                if (!entry.registered) {
                                    entry.registered = true;
                                    mAllCastProxy.registerServerObserver(entry.observer);
                                    entry.observer.onServerState(2, "bind");
                                }
                            }
                        }
                        return;
                    }
                    // With no usable proxy the bind is undone and each queued observer gets
                    // onServerTerminated(false) before the set is emptied.
                    LogUtil.e(TAG, "service is null");
                    unBindAllCastService();
                    if (mServerObserverList.size() > 0) {
                        for (ServerObserverEntry entry : mServerObserverList) {
                            entry.observer.onServerTerminated(false);
                        }
                        mServerObserverList.clear();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "onServiceConnected exception = " + e);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.d(TAG, "service disconnected...");
            synchronized (mBindLock) {
                if (!checkServiceAlive()) {
                    return;
                }
                mAllCastProxy = null;
                mServiceConnectStatus = 0;
                if (mServerObserverList.size() > 0) {
                    try {
                        for (ServerObserverEntry entry : mServerObserverList) {
                            entry.observer.onServerState(0, "binder unbind");
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    mServerObserverList.clear();
                }
            }
        }
    };

    /**
     * Pairs an observer with whether it has already been handed to the service.
     */
    public static class ServerObserverEntry {
        public IServerObserver observer;
        public boolean registered;

        public ServerObserverEntry(IServerObserver observer, boolean registered) {
            this.observer = observer;
            this.registered = registered;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ServerObserverEntry.class != obj.getClass()) {
                return false;
            }
            ServerObserverEntry entry = (ServerObserverEntry) obj;
            return entry.observer != null
                && this.observer != null
                && this.observer.hashCode() == entry.observer.hashCode();
        }

        @Override
        public int hashCode() {
            return this.observer == null ? -1 : this.observer.hashCode();
        }
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that creation happen once.
     */
    public static ProtocolClient getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final ProtocolClient instance = new ProtocolClient();
    }
}
