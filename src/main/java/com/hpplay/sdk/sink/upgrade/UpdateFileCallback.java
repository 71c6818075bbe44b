package com.hpplay.sdk.sink.upgrade;

public class UpdateFileCallback {
    public UpdateFileCallback() {
    }
}
