/*
 * Static switch for error logging: logError writes to Log.e only after setEnabled(true), because
 * the flag starts false.
 */
package app.log;

import android.util.Log;

public class DebugLog
{
    public static boolean enabled;

    public static void setEnabled(boolean enabled)
    {
        DebugLog.enabled = enabled;
    }

    public static void logError(String tag, String msg)
    {
        if (enabled)
            Log.e(tag, msg);
    }
}
