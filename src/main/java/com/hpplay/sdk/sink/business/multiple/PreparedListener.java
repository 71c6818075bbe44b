package com.hpplay.sdk.sink.business.multiple;

import com.hpplay.sdk.sink.player.OnPreparedListener;

public class PreparedListener implements OnPreparedListener {
    public PreparedListener() {
    }
}
