package com.ralsadex.tcast.utils;

import android.content.Context;
import android.os.Environment;

import com.ralsadex.ff.component.utils.common.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** File helpers of the cast module, and where it keeps its files: downloads, screenshots and captures under one storage folder. */
public class FileUtils {
    private static final String STORAGE_PATH = new File(Environment.getExternalStorageDirectory(), "nscreen").getAbsolutePath();
    public static final String cachePath = STORAGE_PATH + "/cache";
    public static final String downloadDir = STORAGE_PATH + "/download";
    public static final File APK_DOWNLOAD_DIR = new File(downloadDir, "apk");
    public static final File DOCUMENT_DOWNLOAD_DIR = new File(downloadDir, "document");

    private FileUtils() {
    }

    /** The whole file, read in blocks of blockSize bytes; null when it cannot be read. */
    public static byte[] readBytes(File file, long blockSize) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(file.length(), Integer.MAX_VALUE));
            byte[] block = new byte[(int) blockSize];
            for (int n; (n = in.read(block)) != -1; ) {
                out.write(block, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static String getStoragePath() {
        return STORAGE_PATH;
    }

    public static File getScreenshotDir() {
        return dir(STORAGE_PATH + "/screenshot");
    }

    public static File getCaptureDir() {
        return dir(STORAGE_PATH + "/capture");
    }

    /** The last screenshot, which ScreenshotIntentService copies to this fixed name (made empty when absent). */
    public static File getScreenshotFile(Context context) {
        return create(new File(getScreenshotDir(), "Screenshot.png"));
    }

    public static File createScreenshotFile(Context context, long sessionId) {
        return create(new File(getScreenshotDir(), "screenshot_" + sessionId + ".png"));
    }

    private static File create(File file) {
        try {
            file.createNewFile();
        } catch (java.io.IOException e) {
            return null;
        }
        return file;
    }

    /** Sets the owner/other bits that an octal mode such as "777" or "644" gives. */
    public static void chmod(File file, String mode) {
        int bits = Integer.parseInt(mode, 8);
        file.setReadable((bits & 0444) != 0, (bits & 0044) == 0);
        file.setWritable((bits & 0222) != 0, (bits & 0022) == 0);
        file.setExecutable((bits & 0111) != 0, (bits & 0011) == 0);
    }

    /** On boot the screenshots and captures of the last run are removed. */
    public static void initOnBoot(Context context) {
        clear(getScreenshotDir());
        clear(getCaptureDir());
    }

    private static File dir(String path) {
        File dir = new File(path);
        dir.mkdirs();
        return dir;
    }

    private static void clear(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
