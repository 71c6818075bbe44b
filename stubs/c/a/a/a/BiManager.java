// Stand-in for the BI SDK's report manager: the BI service is not available, so reports are logged only.
package c.a.a.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class BiManager {
    private static final String TAG = "BiManager";
    private static BiManager sInstance;
    private static boolean sInit;

    public static synchronized BiManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BiManager();
        }
        return sInstance;
    }

    public static boolean isInit() {
        return sInit;
    }

    public void init() {
        sInit = true;
    }

    public static void report(Map<String, String> map, BaseDataInfo info) {
        Log.d(TAG, "report " + info + " " + map);
    }
}
