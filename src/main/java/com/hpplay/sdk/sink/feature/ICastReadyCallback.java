/*
 * Callback receiving a CastReadyBean and returning an int status code.
 */
package com.hpplay.sdk.sink.feature;

public interface ICastReadyCallback {

    int CAST_OCCUPIED = 453;
    int CAST_READY = 200;
    /**
     * Evaluates to 10000.
     */
    int CAST_BADREQUEST_UNSTARNDARD = CAST_READY * 50;

    int onCastReady(CastReadyBean data);
}
