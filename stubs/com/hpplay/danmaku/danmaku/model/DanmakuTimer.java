// Stands in for the repackaged outside library class com.hpplay.danmaku.danmaku.model.DanmakuTimer of the cast SDK.
package com.hpplay.danmaku.danmaku.model;

public class DanmakuTimer {
    public DanmakuTimer() {
    }
}
