// Stands in for the repackaged outside library class com.hpplay.common.ad.ADFileManager of the cast SDK.
package com.hpplay.common.ad;

import android.content.Context;

import com.hpplay.common.asyncmanager.AsyncFileParameter;
import com.hpplay.common.asyncmanager.AsyncManager;

import java.io.File;

/**
 * The cache of ad files, one file per MD5 in the app's cache folder: an ad is played from there
 * once it has been downloaded in full.
 */
public class ADFileManager {
    private static ADFileManager sInstance;
    private final File dir;

    private ADFileManager(Context context) {
        dir = new File(context.getCacheDir(), "hpplay_ad");
    }

    public static synchronized ADFileManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ADFileManager(context);
        }
        return sInstance;
    }

    /** The stand-in writes no debug log of its own. */
    public void setDebug(boolean debug) {
    }

    /** The cached file of the ad, or null while it is not cached. */
    public String getADPath(ADInputBean bean, int type) {
        File file = file(bean);
        return file != null && file.isFile() ? file.getAbsolutePath() : null;
    }

    public void downloadAdVideo(ADInputBean bean, int type) {
        File file = file(bean);
        if (file == null || file.isFile() || bean.url == null) {
            return;
        }
        File part = new File(dir, bean.md5 + ".part");
        AsyncManager.getInstance().exeFileTask(new AsyncFileParameter(bean.url, part.getAbsolutePath()), p -> {
            if (p.out.resultType == AsyncFileParameter.RESULT_DOWNLOADED) {
                part.renameTo(file);
            } else {
                part.delete();
            }
        });
    }

    private File file(ADInputBean bean) {
        return bean == null || bean.md5 == null || bean.md5.isEmpty() ? null : new File(dir, bean.md5.toLowerCase());
    }
}
