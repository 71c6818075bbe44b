package com.hpplay.sdk.sink.pass;

public class PassBean {
}
