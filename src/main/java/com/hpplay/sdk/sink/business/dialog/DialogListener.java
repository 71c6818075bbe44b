package com.hpplay.sdk.sink.business.dialog;

public interface DialogListener {
}
