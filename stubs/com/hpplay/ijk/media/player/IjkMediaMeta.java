// Stands in for the repackaged outside library class com.hpplay.ijk.media.player.IjkMediaMeta of the cast SDK: stream metadata read from android.media.MediaFormat.
package com.hpplay.ijk.media.player;

import android.media.MediaFormat;

public class IjkMediaMeta {
    public static class IjkStreamMeta {
        private final MediaFormat mFormat;

        public IjkStreamMeta(MediaFormat format) {
            mFormat = format;
        }

        /** Codec short name from the mime type ("video/hevc" gives "hevc"). */
        public String getCodecShortNameInline() {
            String mime = getString(MediaFormat.KEY_MIME);
            return mime == null ? null : mime.substring(mime.indexOf('/') + 1);
        }

        public int getInt(String key) {
            return mFormat.containsKey(key) && mFormat.getValueTypeForKey(key) == MediaFormat.TYPE_INTEGER ? mFormat.getInteger(key) : 0;
        }

        public String getString(String key) {
            return mFormat.containsKey(key) && mFormat.getValueTypeForKey(key) == MediaFormat.TYPE_STRING ? mFormat.getString(key) : null;
        }
    }
}
