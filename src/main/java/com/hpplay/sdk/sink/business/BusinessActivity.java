package com.hpplay.sdk.sink.business;

public class BusinessActivity {
    public BusinessActivity() {
    }
}
