package app.keys;

import android.content.Context;

public class KeyCommonManager {

    public static KeyCommonManager instance;
    /**
     * Null until KeyServiceConnection receives a connection; check before use.
     */
    public static KeyManagerInterface keyManager;
    public static Context context;
}
