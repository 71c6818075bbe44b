/*
 * Downloads the picture URL given as the first execute() argument into the app's private files
 * directory, under the name AdUtil.getFileName derives, and deletes the partly written file when
 * AdUtil reports that the download failed.
 */
package com.ralsadex.adsdk.core;

import android.os.AsyncTask;

import com.ralsadex.adsdk.database.SelfLog;

import java.io.File;

public class ApkPictureLoad extends AsyncTask<String, Void, Void> {
    private static final String TAG = "ApkPictureLoad";
    private boolean mIsDone;

    public ApkPictureLoad() {

    }
    @Override
    public Void doInBackground(String... voids) {
        String path;

        String mStrFileName;
        mStrFileName = AdUtil.getFileName(voids[0]);

        // A null name skips the download entirely, and nothing is written or logged.
        if (mStrFileName != null) {
            File file;
            path = AdUtil.getContext().getFilesDir().getAbsolutePath() + "/" + mStrFileName;

            mIsDone = AdUtil.downLoadPicture(voids[0], path);
            SelfLog.show(TAG, "filePath:" + path + "\n  down url:" + voids[0]);
            if (!mIsDone) {
                file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        return null;
    }
}
