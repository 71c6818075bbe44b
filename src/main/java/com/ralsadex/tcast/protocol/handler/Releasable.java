package com.ralsadex.tcast.protocol.handler;

/** A handler holding resources that CastCommandDispatcher frees when it unregisters. */
public interface Releasable {
    void release();
}
