// Stands in for the repackaged outside library class com.hpplay.ijk.media.player.misc.ITrackInfo of the cast SDK.
package com.hpplay.ijk.media.player.misc;

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;
    IjkMediaFormat getFormat();
    String getInfoInline();
    int getTrackType();
}
