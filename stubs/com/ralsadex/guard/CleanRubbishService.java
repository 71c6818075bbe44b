// Stands in for the com.ralsadex.guard system app's one-key clean service (IOneKeyCleanInterface).
package com.ralsadex.guard;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.File;
import java.util.List;

/**
 * startClean (transaction 1) deletes the cache files of the listed packages that it can reach (the
 * cache folder of the app that binds it) and reports the bytes freed; scan (transaction 2) reports
 * the bytes that cache holds. Both answer through the caller's listener binder. It kills no
 * process, so the memory freed is 0.
 */
public class CleanRubbishService extends Service {
    public static final String ACTION = "com.ralsadex.tvweishi.CleanRubbishService";
    public static final String PACKAGE = "com.ralsadex.guard";
    private static final String DESCRIPTOR = "com.ralsadex.guard.tvweishi.IOneKeyCleanInterface";
    private static final String LISTENER = "com.ralsadex.guard.tvweishi.IOneKeyCleanCompleteListener";
    private static final int ON_SCANNING_COMPLETE = 2;
    private static final int ON_CLEAN_COMPLETE = 3;

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1 && code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            IBinder listener = data.readStrongBinder();
            String appId = data.readString();
            List<String> packages = code == 1 ? data.createStringArrayList() : null;
            // the guard app works in its own process: the one-way call returns before the answer
            new Thread(() -> answer(listener, code, appId, packages), "guard-clean").start();
            return true;
        }
    };

    private void answer(IBinder listener, int code, String appId, List<String> packages) {
        Parcel answer = Parcel.obtain();
        try {
            answer.writeInterfaceToken(LISTENER);
            answer.writeString(appId);
            if (code == 1) {
                answer.writeLong(packages != null && packages.contains(getPackageName()) ? clean(getCacheDir()) : 0);
                answer.writeLong(0);
            } else {
                answer.writeLong(size(getCacheDir()));
            }
            if (listener != null) {
                listener.transact(code == 1 ? ON_CLEAN_COMPLETE : ON_SCANNING_COMPLETE, answer, null, IBinder.FLAG_ONEWAY);
            }
        } catch (RemoteException e) {
            android.util.Log.w("CleanRubbishService", "listener gone: " + e);
        } finally {
            answer.recycle();
        }
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /** Deletes what the folder holds (not the folder) and returns the bytes freed. */
    private static long clean(File dir) {
        long freed = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                long length = size(child);
                clean(child);
                if (child.delete()) {
                    freed += length;
                }
            }
        }
        return freed;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
