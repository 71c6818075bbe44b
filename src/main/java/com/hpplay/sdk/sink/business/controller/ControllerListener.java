package com.hpplay.sdk.sink.business.controller;

public interface ControllerListener {
}
