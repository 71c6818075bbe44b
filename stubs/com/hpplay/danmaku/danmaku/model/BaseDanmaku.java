// Stands in for the repackaged outside library class com.hpplay.danmaku.danmaku.model.BaseDanmaku of the cast SDK.
package com.hpplay.danmaku.danmaku.model;

public class BaseDanmaku {
    public BaseDanmaku() {
    }
}
