package com.hpplay.sdk.sink.feature.mediacontroller;

public interface IMediaController {
}
