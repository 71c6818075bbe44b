// Stand-in for the BI SDK's report header (app key, secret, package, app name, channel); the SDK is not available.
package c.a.a.a;

public class BaseDataInfo {
    private String appKey;
    private String secret;
    private String packageName;
    private String appName;
    private String channel;

    public void setAppKey(String appKey) { this.appKey = appKey; }
    public void setSecret(String secret) { this.secret = secret; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setChannel(String channel) { this.channel = channel; }

    @Override
    public String toString() {
        return packageName + "/" + appName + "/" + channel;
    }
}
