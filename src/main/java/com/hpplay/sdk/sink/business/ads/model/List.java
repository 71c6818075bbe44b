package com.hpplay.sdk.sink.business.ads.model;

public class List<T> {
    public List() {
    }
}
