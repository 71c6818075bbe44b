/*
 * Parses a type number and a JSON string, then replies under code 263 with that type plus a status
 * the caller sets.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class LaunchIntentCmd extends BaseCmd {

    public int type;
    public int status;
    public String json;

    @Override
    protected void parseInfo(String[] data) {
        // Both fields need three elements. A non-numeric type makes Integer.parseInt throw
        // NumberFormatException before json is assigned.
        if(data.length> 2){
            type = Integer.parseInt(data[1]);
            json = data[2];
        }
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), type, status);
    }

    @Override
    public int getCmd() {
        return 263;
    }

}
