package com.hpplay.sdk.sink.store;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncFileParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.business.player.PhotoView;
import com.hpplay.sdk.sink.business.view.PhotoSaveTipView;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Saves the photo a cast shows into the SDK's file folder ("sdcard_file"/photo), telling the photo
 * view each step with PhotoSaveTipView: the saving tip (the one that stays until it is replaced),
 * then saved or failed. A photo the core cached (a local path) is copied, a URL downloaded.
 */
public class PhotoDownloader {
    private static final String TAG = "PhotoDownloader";
    private final List<AsyncTask> tasks = new CopyOnWriteArrayList<>();

    public PhotoDownloader() {
    }

    /** Cancels the saves still running; their tips are not shown. True if any was running. */
    public boolean cancelAll() {
        boolean cancelled = false;
        for (AsyncTask task : tasks) {
            cancelled |= task.cancel(true);
        }
        tasks.clear();
        return cancelled;
    }

    private static PhotoDownloader sInstance;
    public static synchronized PhotoDownloader getInstance() {
        if (sInstance == null) {
            sInstance = new PhotoDownloader();
        }
        return sInstance;
    }

    /** Starts saving url on view's behalf; the task, or null when there is nothing to save. */
    public AsyncTask download(String url, PhotoView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            SinkLog.w(TAG, "download ignore, url: " + url);
            return null;
        }
        String name = Uri.parse(url).getLastPathSegment();
        String path = ContextPath.jointPath(ContextPath.getPath("sdcard_file"), "photo",
                System.currentTimeMillis() + "_" + (TextUtils.isEmpty(name) ? "photo" : name));
        SinkLog.i(TAG, "download " + url + " to " + path);
        PhotoSaveTipView.getInstance(view.getContext()).show(PhotoSaveTipView.TIP_TYPE_SHORT, view);
        AsyncTask[] task = new AsyncTask[1];
        File local = new File(url);
        if (local.isFile()) {
            task[0] = AsyncManager.getInstance().exeCallable(() -> {
                File target = new File(path);
                target.getParentFile().mkdirs();
                return Files.copy(local.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }, result -> onSaved(task[0], result != null, path, view));
        } else {
            task[0] = AsyncManager.getInstance().exeFileTask(new AsyncFileParameter(url, path),
                    p -> onSaved(task[0], p.out.resultType == AsyncFileParameter.RESULT_DOWNLOADED, path, view));
        }
        tasks.add(task[0]);
        return task[0];
    }

    private void onSaved(AsyncTask task, boolean saved, String path, PhotoView view) {
        tasks.remove(task);
        SinkLog.i(TAG, (saved ? "saved " : "save failed ") + path);
        PhotoSaveTipView.getInstance(view.getContext()).show(
                saved ? PhotoSaveTipView.TIP_TYPE_PHOTO_OK : PhotoSaveTipView.TIP_TYPE_PHOTO_FAIL, view);
    }
}
