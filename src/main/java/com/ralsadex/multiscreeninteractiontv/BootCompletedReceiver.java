/*
 * On the first broadcast it gets in a process, the receiver deletes the app's internal files
 * directory and two recorded audio files at the external storage root, then starts a foreground
 * service through TVUtils. A static flag makes every later broadcast in the same process return
 * early. Deletion is recursive and depth-first.
 */
package com.ralsadex.multiscreeninteractiontv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class BootCompletedReceiver extends BroadcastReceiver {
    public static final String TAG = "BootCompletedReceiver";
    /**
     * Static, so it resets only when the process restarts.
     */
    public static boolean isReceive = false;

    public static final String SHAREDPREFERENCES_NAME = "first_vod";

    /**
     * A null or missing target returns quietly and a plain file is deleted directly. A directory
     * has its children removed first, because File.delete fails on a non-empty directory.
     */
    public void deleteFile(File file) {
        Logger.d(TAG, "deleteFile  ");
        if (null == file) {
            Logger.d(TAG, "deleteFile null == file");
            return;
        }
        Logger.d(TAG, "deleteFile  " + file.getAbsolutePath());
        if (!file.exists()) {
            Logger.d(TAG, "!file.exists()  ");
            return;
        }

        if (file.isFile()) {
            Logger.d(TAG, "file.delete()  " + file.delete() + "  :" + file.getAbsolutePath());
            return;
        }

        if (file.isDirectory()) {
            // listFiles returns null on an I/O error; in that case only deleting the directory
            // itself is tried.
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (File childFile : childFiles) {
                deleteFile(childFile);
            }
            file.delete();  // 删除所有文件
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i(TAG, "BootCompletedReceiver isReceive=" + isReceive + ", action=" + intent.getAction());
        // 接收开机启动广播
        if (isReceive) {
            return;
        }
        isReceive = true;

        // The files directory itself is removed as well as its contents.
        deleteFile(context.getFilesDir());
        // External files are touched only while storage is mounted.
        if (Environment.getExternalStorageState() != null &&
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String externalStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
            deleteFile(new File(externalStorageDirectory, "recordAudio.pcm"));
            deleteFile(new File(externalStorageDirectory, "recordAudio.wav"));
        }
        TVUtils.startForegroundService(context);
    }

    public void resetScreenshotFlag(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
            Context.MODE_PRIVATE).edit();
        // apply writes firstIn=true in the background without reporting failure.
        editor.putBoolean("firstIn", true);
        editor.apply();
    }
}
