/*
 * Holds the seven values that GetReleaseLogApi's constructor reads. Each setter returns this, so a
 * request can be built in one chain, for example new
 * GetReleaseLogReq().setPackageName(p).setVersionCode(3).setAll(true). Object fields that are
 * never set stay null.
 */
package com.ralsadex.tclnetplayerservice.http.req;

public class GetReleaseLogReq {
    public String packageName;
    /**
     * Boxed Integer, so an unset version code stays null rather than becoming 0.
     */
    public Integer versionCode;
    /**
     * Primitive, so it defaults to false. Its accessors are isAll() and setAll(boolean), and a
     * rename must keep GetReleaseLogApi's constructor in step.
     */
    public boolean isAll;
    public String clientType;
    public String countryCode;
    public String clientCode;
    public String dnum;

    public String getPackageName() {
        return packageName;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public boolean isAll() {
        return isAll;
    }

    public String getClientType() {
        return clientType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getDnum() {
        return dnum;
    }

    public GetReleaseLogReq setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public GetReleaseLogReq setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public GetReleaseLogReq setAll(boolean all) {
        isAll = all;
        return this;
    }

    public GetReleaseLogReq setClientType(String clientType) {
        this.clientType = clientType;
        return this;
    }

    public GetReleaseLogReq setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public GetReleaseLogReq setClientCode(String clientCode) {
        this.clientCode = clientCode;
        return this;
    }

    public GetReleaseLogReq setDnum(String dnum) {
        this.dnum = dnum;
        return this;
    }
}
