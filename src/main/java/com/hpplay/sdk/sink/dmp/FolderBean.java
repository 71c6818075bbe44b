package com.hpplay.sdk.sink.dmp;

public class FolderBean {
    public FolderBean() {
    }
}
