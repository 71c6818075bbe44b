package com.hpplay.sdk.sink.util;

public class MimeTypeUtil {
    public MimeTypeUtil() {
    }
    public static boolean isAudio(String p0) {
        return false;
    }
    public static boolean isAudioFormat(String p0) {
        return false;
    }
    public static boolean isImage(String p0) {
        return false;
    }
    public static boolean isImageFormat(String p0) {
        return false;
    }
    public static boolean isVideo(String p0) {
        return false;
    }
}
