package com.hpplay.sdk.sink.transceiver;

public interface INotifyMirrorListener {
}
