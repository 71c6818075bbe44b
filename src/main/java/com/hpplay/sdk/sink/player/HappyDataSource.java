package com.hpplay.sdk.sink.player;

import java.util.Map;

/**
 * What HappyPlayer is asked to play: url, headers, media type, chosen player and speed.
 */
public class HappyDataSource {
    public String url;
    public Map<String, String> headers;
    public int mimeType = -1;
    public int playerChoice;
    public float speed = 1.0f;
}
