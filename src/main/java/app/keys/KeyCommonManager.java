package app.keys;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

public class KeyCommonManager {

    public static final String SERVICE_PACKAGE = "com.ralsadex.keycustomfunctionservice";
    public static final String SERVICE_ACTION = "com.ralsadex.keycustomfunctionservice.IKeyManagerlInterface";

    public static KeyCommonManager instance;
    /**
     * Null until KeyServiceConnection receives a connection; check before use.
     */
    public static KeyManagerInterface keyManager;
    public static Context context;

    /**
     * The first call binds the key service of the TV (KeyServiceConnection).
     */
    public static synchronized KeyCommonManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new KeyCommonManager();
            context = ctx.getApplicationContext();
            Intent intent = new Intent(SERVICE_ACTION);
            intent.setPackage(SERVICE_PACKAGE);
            context.bindService(intent, new KeyServiceConnection(), Context.BIND_AUTO_CREATE);
        }
        return instance;
    }

    /**
     * Hands the key code to the key service; dropped while it is not connected.
     */
    public void setKeyEvent(int keyCode) throws RemoteException {
        if (keyManager != null) {
            keyManager.setKeyMode(keyCode);
        }
    }
}
