package com.ralsadex.tclnetplayerservice.module;

/**
 * Gson model of a live or shared stream sent by the phone (external player command 224).
 */
public class M3U8PlayerParam {
    public String url;
    public String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
