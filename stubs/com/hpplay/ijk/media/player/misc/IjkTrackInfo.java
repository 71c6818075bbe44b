// Stands in for the repackaged outside library class com.hpplay.ijk.media.player.misc.IjkTrackInfo of the cast SDK.
package com.hpplay.ijk.media.player.misc;

import android.media.MediaFormat;

public class IjkTrackInfo implements ITrackInfo {
    public IjkTrackInfo() {
    }
    public android.media.MediaFormat getFormat() {
        return null;
    }
    public Object getInfoInline() {
        return null;
    }
    public int getTrackType() {
        return 0;
    }
}
