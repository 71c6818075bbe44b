package com.hpplay.sdk.sink.preempt.bean;

/**
 * Whether a local device may connect: 200 yes, 453 it is on the rejected list.
 */
public class PreemptResult {
    public int code;

    @Override
    public String toString() {
        return "PreemptResult{code=" + code + "}";
    }
}
