package com.hpplay.sdk.sink.store;

public class DevPrefTimeComparator {
    public DevPrefTimeComparator() {
    }
}
