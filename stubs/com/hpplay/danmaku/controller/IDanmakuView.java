// Stands in for the repackaged danmaku library's view contract com.hpplay.danmaku.controller.IDanmakuView of the cast SDK.
package com.hpplay.danmaku.controller;

public interface IDanmakuView {
    void start();
}
