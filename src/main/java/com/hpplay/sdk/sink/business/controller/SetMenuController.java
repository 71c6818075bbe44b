package com.hpplay.sdk.sink.business.controller;

public class SetMenuController {
    public SetMenuController() {
    }
}
