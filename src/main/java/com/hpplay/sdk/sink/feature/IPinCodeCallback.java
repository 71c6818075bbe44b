package com.hpplay.sdk.sink.feature;

/** Told the receiver's PIN code whenever it is made or changes. */
public interface IPinCodeCallback {
    void onPinCode(String pinCode);
}
