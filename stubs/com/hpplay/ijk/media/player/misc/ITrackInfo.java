// Stands in for the repackaged outside library class com.hpplay.ijk.media.player.misc.ITrackInfo of the cast SDK.
package com.hpplay.ijk.media.player.misc;

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_AUDIO = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 0;
    Object getFormat();
    Object getInfoInline();
    int getTrackType();
}
