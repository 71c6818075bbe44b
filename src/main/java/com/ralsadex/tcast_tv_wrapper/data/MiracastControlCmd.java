/*
 * Parses a type number and an IP address string. It replies under code 260 with the type and a
 * caller-set status, the same shape as the launch-intent command.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class MiracastControlCmd extends BaseCmd {

    public int type;
    public String ipAddr;
    public int status;

    @Override
    protected void parseInfo(String[] data) {
        // Needs three elements; otherwise type stays 0 and ipAddr stays null.
        if(data.length>2){
            type = Integer.parseInt(data[1]);
            ipAddr = data[2];
        }
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), type, status);
    }

    @Override
    public int getCmd() {
        return 260;
    }

}
