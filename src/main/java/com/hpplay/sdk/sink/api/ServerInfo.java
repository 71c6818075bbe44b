package com.hpplay.sdk.sink.api;

public class ServerInfo {
}
