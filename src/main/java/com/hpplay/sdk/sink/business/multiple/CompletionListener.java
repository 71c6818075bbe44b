package com.hpplay.sdk.sink.business.multiple;

import com.hpplay.sdk.sink.player.OnCompletionListener;

public class CompletionListener implements OnCompletionListener {
    public CompletionListener() {
    }
}
