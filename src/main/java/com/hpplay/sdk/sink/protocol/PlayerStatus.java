package com.hpplay.sdk.sink.protocol;

public class PlayerStatus {
    public Object playerStatus;
    public String sourceIp;
    public PlayerStatus() {
    }
}
