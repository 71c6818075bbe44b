// Stand-in for the TV platform's VOD content-provider lookup: no platform here, so no provider is known.
package vod.cp.sdk.util.thread.count;

import android.content.Context;

public class ThreadCount {
    public static String getVodCp(Context context) {
        return null;
    }
}
