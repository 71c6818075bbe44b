package com.hpplay.sdk.sink.business.multiple;

import com.hpplay.sdk.sink.player.OnSeekCompleteListener;

public class SeekCompleteListener implements OnSeekCompleteListener {
    public SeekCompleteListener() {
    }
}
