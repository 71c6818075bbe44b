// Stands in for the repackaged outside library class com.hpplay.imsdk.IMConnectBean of the cast SDK.
package com.hpplay.imsdk;

public class IMConnectBean {
    public Object appid;
    public Object capability;
    public String imUrl;
    public int sdkVersion;
    public Object token;
    public Object uid;
    public IMConnectBean() {
    }
}
