package com.hpplay.sdk.sink.business.multiple;

import com.hpplay.sdk.sink.util.DelayedCastCallback;

public class RetryTimeoutCallback implements DelayedCastCallback {
    public RetryTimeoutCallback() {
    }
}
