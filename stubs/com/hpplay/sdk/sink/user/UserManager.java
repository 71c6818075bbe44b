// Stands in for the SDK's account sign-in service, which is not rebuilt: nobody is ever signed in.
package com.hpplay.sdk.sink.user;

public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }
}
