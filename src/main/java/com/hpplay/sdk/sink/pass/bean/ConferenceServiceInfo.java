package com.hpplay.sdk.sink.pass.bean;

public class ConferenceServiceInfo {
}
