package com.hpplay.sdk.sink.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import com.hpplay.sdk.sink.util.decoder.Decoder;

/** The device as the platform describes it: maker, model, board, CPU cores and H.264 decoder. */
public class DeviceInfoUtil {
    private static final Decoder DECODER = new Decoder();

    /** The name of the first H.264 decoder the platform offers, "" when there is none. */
    public static String getAVCName() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return info.getName();
                    }
                }
            }
        } catch (Exception e) {
            // no codec list on this device
        }
        return "";
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static Decoder getDecoder() {
        return DECODER;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
