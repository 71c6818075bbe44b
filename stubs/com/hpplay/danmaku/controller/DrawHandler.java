// Stands in for the repackaged outside library class com.hpplay.danmaku.controller.DrawHandler of the cast SDK.
package com.hpplay.danmaku.controller;

import com.hpplay.danmaku.danmaku.model.BaseDanmaku;
import com.hpplay.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public DrawHandler() {
    }
    public static interface Callback {
        void drawingFinished();
        void prepared();
        void danmakuShown(BaseDanmaku p0);
        void updateTimer(DanmakuTimer p0);
    }
}
