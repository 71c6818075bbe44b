package com.hpplay.sdk.sink.api;

/**
 * A connected phone as reported to onConnect/onDisconnect.
 */
public class ClientInfo {
    public String clientID;
    public String name;
    public String ip;
    public int protocol;
}
