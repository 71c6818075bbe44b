package com.hpplay.sdk.sink.business.multiple;

import com.hpplay.sdk.sink.player.OnErrorListener;

public class ErrorListener implements OnErrorListener {
    public ErrorListener() {
    }
}
