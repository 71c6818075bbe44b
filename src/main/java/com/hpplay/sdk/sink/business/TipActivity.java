package com.hpplay.sdk.sink.business;

public class TipActivity {
    public TipActivity() {
    }
}
