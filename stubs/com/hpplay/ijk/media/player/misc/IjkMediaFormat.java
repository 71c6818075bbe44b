// Stands in for the repackaged outside library class com.hpplay.ijk.media.player.misc.IjkMediaFormat of the cast SDK.
package com.hpplay.ijk.media.player.misc;

public class IjkMediaFormat {
    public IjkStreamMeta mMediaFormat;
    public IjkMediaFormat() {
    }
    public String getString(String p0) {
        return null;
    }
}
