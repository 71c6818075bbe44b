// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): the sink's auth mode.
package com.huawei.castpluskit;

public class AuthInfo {
    private final int authMode;
    private final String password;
    private final boolean isNewPassword;

    public AuthInfo(int authMode) {
        this(authMode, null, false);
    }

    public AuthInfo(int authMode, String password, boolean isNewPassword) {
        this.authMode = authMode;
        this.password = password;
        this.isNewPassword = isNewPassword;
    }

    public int getAuthMode() { return authMode; }
    public String getPassword() { return password; }
    public boolean isNewPassword() { return isNewPassword; }
}
