package com.hpplay.sdk.sink.business.multiple;

import com.hpplay.sdk.sink.player.OnInfoListener;

public class InfoListener implements OnInfoListener {
    public InfoListener() {
    }
}
