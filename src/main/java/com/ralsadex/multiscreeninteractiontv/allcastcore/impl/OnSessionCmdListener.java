/*
 * Callback that delivers a command's result code and message per session.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.impl;

/**
 * 会话命令响应回调接口
 */
public interface OnSessionCmdListener {

    void onCmdResult(int businessId, int result, String resultMsg);
}
