package com.hpplay.sdk.sink.api;

/**
 * A device in the preempt lists, as reported to the app: its id, name and list (1 allowed,
 * 2 rejected).
 */
public class PreemptInfo {
    public String id;
    public String name;
    public int listType;
}
