/*
 * Abstract base for handlers of incoming commands; handle returns whether the handler consumed the
 * command.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore;

import app.media.command.BaseCmd;

/**
 * 控制中心接收的指令，对指令做处理
 */
public abstract class CmdHandle {
    public abstract boolean handle(int businessId, BaseCmd cmd);
}
