package com.ralsadex.component.hpplaycast.allcast;

import com.hpplay.sdk.sink.api.CastInfo;
import com.ralsadex.component.middleware.media.IMediaSessionCallback;

/**
 * The service that hosts a CastController: it offers voice control while a cast plays and learns
 * what is cast.
 */
public interface CastServiceHost {
    /** A cast started: voice control is offered. */
    void register();

    /** The cast ended: voice control is withdrawn. */
    void unregister();

    void setCastInfo(CastInfo castInfo);

    IMediaSessionCallback getMediaSessionCallback();
}
