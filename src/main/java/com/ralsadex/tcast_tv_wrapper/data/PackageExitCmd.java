/*
 * Code 254 parses nothing. The caller fills packageName and exitId, and the reply sends them in
 * that order.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class PackageExitCmd extends BaseCmd {

    public String packageName;
    public String exitId;

    @Override
    public int getCmd() {
        return 254;
    }

    @Override
    protected void parseInfo(String[] data) {

    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), packageName, exitId);
    }

}
