package com.hpplay.sdk.sink.license;

public class LicenseChecker {
    public LicenseChecker() {
    }
    public boolean check() {
        return false;
    }
    private static LicenseChecker sInstance;
    public static synchronized LicenseChecker getInstance() {
        if (sInstance == null) {
            sInstance = new LicenseChecker();
        }
        return sInstance;
    }
    public boolean isLicenseValid() {
        return false;
    }
}
