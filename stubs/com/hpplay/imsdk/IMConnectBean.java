// Stands in for the repackaged outside library class com.hpplay.imsdk.IMConnectBean of the cast SDK.
package com.hpplay.imsdk;

/** What an IM connection is opened with. */
public class IMConnectBean {
    public String appid;
    public String capability;
    public String imUrl;
    public int sdkVersion;
    public String token;
    public String uid;
}
