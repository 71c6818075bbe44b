package com.hpplay.sdk.sink.account;

public class ShareManager {
    public ShareManager() {
    }
    private static ShareManager sInstance;
    public static synchronized ShareManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShareManager();
        }
        return sInstance;
    }
    public Object getShareInfo() {
        return null;
    }
}
