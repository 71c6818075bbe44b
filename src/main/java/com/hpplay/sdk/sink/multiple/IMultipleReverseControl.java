package com.hpplay.sdk.sink.multiple;

public interface IMultipleReverseControl {
}
