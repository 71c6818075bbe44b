/*
 * Receives the binding to the key service started by KeyCommonManager and stores the wrapped
 * binder in KeyCommonManager.keyManager. setKeyEvent needs that binder before it forwards any key.
 */
package app.keys;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public final class KeyServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("TKeyCommonManager", "onServiceConnected");
        KeyCommonManager.keyManager = KeyManagerInterface.KeyManagerStub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d("TKeyCommonManager", "onServiceDisconnected");
    }
}
