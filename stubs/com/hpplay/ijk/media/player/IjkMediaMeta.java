// Stands in for the repackaged outside library class com.hpplay.ijk.media.player.IjkMediaMeta of the cast SDK.
package com.hpplay.ijk.media.player;

public class IjkMediaMeta {
    public IjkMediaMeta() {
    }
    public static class IjkStreamMeta {
        public IjkStreamMeta() {
        }
        public String getCodecShortNameInline() {
            return null;
        }
        public Object getInt(String p0) {
            return null;
        }
        public Object getString(String p0) {
            return null;
        }
    }
}
