package com.ralsadex.tcast.biz.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/** Whether an installed app can open a downloaded document, by its file type. */
public class DocumentSupport {
    private DocumentSupport() {
    }

    public static boolean canOpen(Context context, String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String mime = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (mime == null) {
            return false;
        }
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), mime);
        return !context.getPackageManager().queryIntentActivities(view, 0).isEmpty();
    }
}
