package com.hpplay.sdk.sink.util;

import android.webkit.MimeTypeMap;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells a pushed URL's media kind from its file suffix: first by the suffixes casts commonly use,
 * then ("...Format") by the platform's MIME type table.
 */
public class MimeTypeUtil {
    private static final Set<String> IMAGES = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"));
    private static final Set<String> AUDIOS = new HashSet<>(Arrays.asList(
            "mp3", "aac", "m4a", "wav", "flac", "ogg", "wma", "ape", "amr"));
    private static final Set<String> VIDEOS = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "mkv", "avi", "mov", "flv", "wmv", "ts", "m3u8", "3gp", "webm", "mpg", "mpeg", "rmvb"));

    public static boolean isImage(String url) {
        return IMAGES.contains(suffix(url));
    }

    public static boolean isAudio(String url) {
        return AUDIOS.contains(suffix(url));
    }

    public static boolean isVideo(String url) {
        return VIDEOS.contains(suffix(url));
    }

    public static boolean isImageFormat(String url) {
        return mimeType(url).startsWith("image/");
    }

    public static boolean isAudioFormat(String url) {
        return mimeType(url).startsWith("audio/");
    }

    private static String suffix(String url) {
        if (url == null) {
            return "";
        }
        url = url.split("[?#]", 2)[0];
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return url.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static String mimeType(String url) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix(url));
        return type == null ? "" : type;
    }
}
