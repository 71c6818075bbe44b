/*
 * Holds shared constants for the ad UI, such as close reasons, render error messages, result and
 * error codes, show types and ad slot identifiers. It also has three static helpers: one formats a
 * timestamp, one divides a duration, and one hashes a file to a lowercase MD5 hex string.
 * MaterialLoadTool compares video info codes against the MEDIA_INFO values here, and its failure
 * messages equal the BI_RENDER_ERROR strings. The class holds no state.
 */
package com.ralsadex.adsdk.ui.base;

import com.ralsadex.adsdk.database.SelfLog;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UiConstant {
    private static final String TAG = "UiConstant";
    public static final String EXTRA_SYSTEM_DIALOG_REASON_KEY = "reason";
    public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    public static final String BI_CLOSE_TIMER = "倒计时结束";
    public static final String BI_CLOSE_CLICK = "点击跳转";
    public static final String BI_CLOSE_BACK = "返回键结束";
    public static final String BI_CLOSE_COMPLETE = "播放结束";
    public static final String BI_CLOSE_HOME = "HOME按键";
    public static final String BI_CLOSE_LOSE_FOCUS = "丢失界面焦点";
    public static final String BI_CLOSE_NULL = "无物料返回";
    public static final String BI_CLOSE_EXCPE = "异常退出";
    public static final String BI_CLOSE_UNSUPPORT = "物料类型不支持";
    public static final String BI_CLOSE_HSOT = "宿主应用主动关闭";
    public static final String BI_RENDER_ERROR_IMG_LOADING = "图片加载异常";
    public static final String BI_RENDER_ERROR_VIDEO_LOAD = "加载视频异常";
    public static final String BI_RENDER_ERROR_VIDEO_OUTTIME = "加载视频超时";
    public static final String BI_RENDER_ERROR_VIDEO_DURTION = "获取视频时长异常";
    public static final String BI_RENDER_ERROR_IMG_ONLINE = "在线图片获取失败";
    public static final String BI_RENDER_ERROR_IMG_LOCAL = "本地图片获取失败";
    public static final int ERROR_FAIL_END = 102;
    public static final int SHOW_SUCESS_START = 100;
    public static final int SHOW_SUCESS_END = 101;
    public static final int ADSDK_UI_ERROR_END = 1001;
    public static final int ADSDK_UI_ERROR_NULL = 1002;
    public static final int ADSDK_UI_ERROR_NOTIME = 1003;
    public static final int ADSDK_UI_ERROR_VIEW = 1004;
    public static final int ADSDK_UI_ERROR_TYPE = 1005;
    public static final int ADSDK_UI_ERROR_INTERVAL = 1006;
    public static final int ADSDK_UI_ERROR_LOAD = 1007;
    public static final int ADSDK_UI_ERROR_MULTI_NO = 1008;
    public static final int ADS_SHOWTYPE_CORNER_RECTANGLE = 4;
    public static final int ADS_SHOWTYPE_CORNER_SQUARE = 3;
    public static final int ADS_SHOWTYPE_FULL = 1;
    public static final int ADS_SHOWTYPE_BANNER = 2;
    public static final String BUNDLE_CALLBCAK_TYPE_TIME = "showTime";
    /**
     * These three info codes have the same values, 1002 to 1004, as ADSDK_UI_ERROR_NULL, NOTIME
     * and VIEW, so a code only has meaning with the callback it came from.
     */
    public static final int MEDIA_INFO_VIDEO_DECODE_CONTINUOUS_ERR = 1004;
    public static final int MEDIA_INFO_VIDEO_UNSUPPORT = 1003;
    public static final int MEDIA_INFO_AUDIO_UNSUPPORT = 1002;
    public static final String FINISH_AD_BROADCAST = "com.ralsadex.ad.finish_show_ad_activity_receiver";
    public static final int AD_LOSE_HEAR = 103;
    public static final int AD_HEAR_BEAT = 999;
    public static final String ONLINE_GIF_NAME = "online.gif";
    public static final String SP_AI_GUIDE = "isShowAiGuide";
    public static final String ADID_LAUNCHER = "launcher_splash";
    public static final String ADID_LAUNCHER_FFALCON = "uo_launcher_splash";
    public static final String ADID_MULTI_FRONT = "pre-duopin-ad";
    public static final String ADID_MULTI_DEHIND = "new_duoping-shipin";
    public static final String ADID_FRONT = "pre_movie_Ad";
    public static final String ADID_PAUSE = "pause_Ad";
    public static final String ADID_CORNER = "corner_sign_Ad";
    public static final String ADID_AI = "ai_voice";
    public static final String ADID_MINIFULL = "mini_splash_Ad";
    public static final String FILE_IMG_GIF = ".gif";

    public UiConstant() {
    }

    /**
     * A curTime of 0 means the current time. For example, dateUtil(0L, "yyyy-MM-dd") formats now
     * in the default locale. A new formatter is made on every call, so no non-thread-safe
     * SimpleDateFormat is shared between threads.
     */
    public static String dateUtil(Long curTime, String formatType) {
        SelfLog.show("UiConstant", "dateUtil curTime=" + curTime);
        if (curTime == 0L) {
            curTime = System.currentTimeMillis();
        }

        SimpleDateFormat format = new SimpleDateFormat(formatType, Locale.getDefault());
        // The Long is passed to Format.format(Object), and DateFormat treats a Number as epoch
        // milliseconds.
        String time = format.format(curTime);
        SelfLog.show("UiConstant", "dateUtil time111=" + time);
        return time;
    }

    /**
     * Integer division that yields 0 unless both arguments are at least 1, which also rules out
     * division by zero. For example, (15500, 1000) gives 15, (500, 1000) gives 0 and (15500, 0)
     * gives 0.
     */
    public static int getVideoTime(int duration, int flag) {
        return duration >= 1 && flag >= 1 ? duration / flag : 0;
    }

    /**
     * Returns "" for a missing path, a path that is not a regular file, or when no MD5 digest was
     * obtained. Otherwise the file is hashed in 1024-byte chunks and returned as 32 lowercase hex
     * characters.
     */
    public static String getFileMD5(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            SelfLog.show("UiConstant", "file no exists");
            return "";
        } else if (!file.isFile()) {
            SelfLog.show("UiConstant", "file no file");
            return "";
        } else {
            byte[] buffer = new byte[1024];
            MessageDigest digest = null;
            FileInputStream stream = null;

            int read;
            try {
                digest = MessageDigest.getInstance("MD5");
                FileInputStream fileStream = new FileInputStream(file);
                stream = fileStream;

                while((read = fileStream.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream even when the read loop throws.
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (digest == null) {
                SelfLog.show("UiConstant", "digest is null");
                return "";
            } else {
                byte[] md5Bytes = digest.digest();
                return toHexString(md5Bytes);
            }
        }
    }

    /**
     * Writes two lowercase hex characters per byte, high nibble first. The masks drop sign
     * extension, so byte -1 gives (0xFF & 240) >> 4 = 15 and 0xFF & 15 = 15, which is "ff". Byte
     * 10 gives "0a". A null array gives "", and an empty array also gives "".
     */
    public static String toHexString(byte[] bytes) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        if (bytes == null) {
            return "";
        } else {
            // The capacity is exactly two characters per byte, so the builder never grows.
            StringBuilder builder = new StringBuilder(2 * bytes.length);
            byte[] array = bytes;
            int length = bytes.length;

            for(int i = 0; i < length; ++i) {
                byte b = array[i];
                builder.append(hexDigits[(b & 240) >> 4]);
                builder.append(hexDigits[b & 15]);
            }

            return builder.toString();
        }
    }
}
