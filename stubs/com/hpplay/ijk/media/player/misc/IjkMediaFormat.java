// Stands in for the repackaged outside library class com.hpplay.ijk.media.player.misc.IjkMediaFormat of the cast SDK: a track's format read from android.media.MediaFormat.
package com.hpplay.ijk.media.player.misc;

import android.media.MediaFormat;

import com.hpplay.ijk.media.player.IjkMediaMeta;

public class IjkMediaFormat {
    public final IjkMediaMeta.IjkStreamMeta mMediaFormat;

    public IjkMediaFormat(MediaFormat format) {
        mMediaFormat = format == null ? null : new IjkMediaMeta.IjkStreamMeta(format);
    }

    public String getString(String key) {
        return mMediaFormat == null ? null : mMediaFormat.getString(key);
    }
}
