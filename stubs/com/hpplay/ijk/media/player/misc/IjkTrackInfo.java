// Stands in for the repackaged outside library class com.hpplay.ijk.media.player.misc.IjkTrackInfo of the cast SDK: one track of the stand-in decoder.
package com.hpplay.ijk.media.player.misc;

import android.media.MediaPlayer;

public class IjkTrackInfo implements ITrackInfo {
    private final int mTrackType;
    private final IjkMediaFormat mFormat;

    public IjkTrackInfo(MediaPlayer.TrackInfo info) {
        mTrackType = info.getTrackType();
        mFormat = new IjkMediaFormat(info.getFormat());
    }

    public IjkMediaFormat getFormat() {
        return mFormat;
    }

    public String getInfoInline() {
        return mTrackType + ", " + mFormat.getString("mime");
    }

    public int getTrackType() {
        return mTrackType;
    }
}
