package com.hpplay.sdk.sink.decoder;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.hpplay.sdk.sink.upgrade.support.ContextPath;

import java.io.File;

/**
 * What the device decodes: its H.264 decoders (handed to the native mirror decoder) and whether
 * the downloaded ffmpeg library (ijk_update/liblbffmpeg.so) is there.
 */
public class DecodeSupportChecker {
    private static final String AVC = "video/avc";

    /** Names of the device's H.264 decoders, comma separated; "" when none. */
    public static String getDecodeList(Context context) {
        StringBuilder list = new StringBuilder();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (AVC.equalsIgnoreCase(type)) {
                    if (list.length() > 0) {
                        list.append(',');
                    }
                    list.append(info.getName());
                    break;
                }
            }
        }
        return list.toString();
    }

    /** The first H.264 decoder, or null. */
    public static String getDecodeName(Context context) {
        String list = getDecodeList(context);
        return list.isEmpty() ? null : list.split(",")[0];
    }

    public static boolean hasDecodeList(Context context) {
        return !getDecodeList(context).isEmpty();
    }

    public static boolean isDecodeSupported(Context context) {
        return getDecodeName(context) != null;
    }

    /** The ffmpeg decoder serves this device once its library has been unpacked. */
    public static boolean isSupported(Context context) {
        return new File(ContextPath.jointPath(ContextPath.jointPath(ContextPath.getPath("data_file"), "ijk_update"), "liblbffmpeg.so")).exists();
    }
}
