// Stands in for the repackaged outside library class com.hpplay.ijk.media.player.misc.IjkStreamMeta of the cast SDK.
package com.hpplay.ijk.media.player.misc;

public class IjkStreamMeta {
    public IjkStreamMeta() {
    }
}
