package com.ralsadex.tcast.protocol.handler;

import com.ralsadex.tcast_tv_wrapper.data.BaseCmd;

/** Handles the TCast commands it knows; CastCommandDispatcher hands each command to its handlers. */
public abstract class CommandHandler {
    /** Returns true when the command was this handler's and has been handled. */
    public abstract boolean handleCommand(int businessId, BaseCmd baseCmd);
}
