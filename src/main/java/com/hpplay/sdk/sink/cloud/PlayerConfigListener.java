package com.hpplay.sdk.sink.cloud;

public interface PlayerConfigListener {
    /** The player config (a JSONObject), or null when there is none. */
    void onResult(Object config);
}
