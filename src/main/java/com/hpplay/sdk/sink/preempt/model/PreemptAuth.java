package com.hpplay.sdk.sink.preempt.model;

/**
 * The preempt rules' answer for a cast: 200 allowed, 499 ask the user, 453 rejected device.
 */
public class PreemptAuth {
    public int authResult;
    public PreemptDevice device;
}
