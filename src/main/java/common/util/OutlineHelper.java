package common.util;

import android.os.Bundle;

import com.ralsadex.allcast.sdk.utils.LogUtil;

/**
 * Small helpers of the player callbacks: one log line with a prefix, and a Bundle of string pairs.
 */
public class OutlineHelper {
    public static void appendAndLog(StringBuilder builder, String prefix, String message, String tag) {
        builder.append(prefix).append(message);
        LogUtil.i(tag, builder.toString());
    }

    public static Bundle bundleOf(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }
}
