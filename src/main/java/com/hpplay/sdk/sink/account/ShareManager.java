package com.hpplay.sdk.sink.account;

/** The share info the app asks for (getOption 393347); nothing in the SDK shows what it holds, so there is none. */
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
