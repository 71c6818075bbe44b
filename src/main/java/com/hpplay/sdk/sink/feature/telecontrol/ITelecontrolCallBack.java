package com.hpplay.sdk.sink.feature.telecontrol;

public interface ITelecontrolCallBack {
}
