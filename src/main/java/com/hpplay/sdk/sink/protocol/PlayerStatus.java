package com.hpplay.sdk.sink.protocol;

public class PlayerStatus {
    public int playerStatus;
    public String sourceIp;
    public PlayerStatus() {
    }
}
