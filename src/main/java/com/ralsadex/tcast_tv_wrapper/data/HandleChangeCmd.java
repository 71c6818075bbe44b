/*
 * Command 159 that reads a phone name and a unique flag from the incoming text. Its response
 * carries a long list of device fields that the parse step does not set.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class HandleChangeCmd extends BaseCmd {
    public String phoneName;
    public String uniqueFlag;

    public String clientType;
    public String appVersion;
    public String softWareVersion;
    public String dNum;
    public String mac;
    public String secret;
    public String bluetoothMac;
    public String functionCode;
    public String mLanguage = "";
    public String mSNCode = "";
    public String mClientCode = "";
    public String mCountryCode = "";
    public String p2pMac;
    public String activeMac;
    public String deviceId;

    /**
     * Builds a request for id 223, which CmdFactory maps to ManageAppCmd, from the literal GET and
     * the given package name; it reads none of this object's fields.
     */
    public String buildApk2Info(String packageName) {
        String info = CmdUtils.buildCommandString(223,
                "GET",
                packageName);
        return info;
    }

    @Override
    public String buildResponseInfo() {
        // The argument order defines the response layout: the fixed 1 and 0 sit between
        // bluetoothMac and functionCode, and fields left unassigned pass their null or empty
        // defaults.
        String info = CmdUtils.buildCommandString(getCmd(),
                clientType,
                appVersion,
                softWareVersion,
                dNum,
                mac,
                secret,
                bluetoothMac,
                1,
                0,
                functionCode,
                mLanguage,
                mSNCode,
                mClientCode,
                mClientCode,
                mCountryCode,
                p2pMac,
                activeMac,
                deviceId
        );
        return info;
    }

    @Override
    protected void parseInfo(String[] splits) {
        if (splits.length > 1) {
            phoneName = splits[1];
        }

        // Index 2 is skipped, so uniqueFlag comes from the fourth field; with exactly three
        // fields, only phoneName is set.
        if (splits.length > 3) {
            uniqueFlag = splits[3];
        }
    }

    @Override
    public int getCmd() {
        return 159;
    }
}
