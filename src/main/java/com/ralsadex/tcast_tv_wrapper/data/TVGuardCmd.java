/*
 * Reads a numeric type from the request but replies with only the code and state, so type never
 * appears in the reply.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class TVGuardCmd extends BaseCmd {
    public int type = 0;
    public int state = 0;

    @Override
    public int getCmd() {
        return 247;
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), state);
    }

    @Override
    protected void parseInfo(String[] data) {
        if(data.length > 1) {
            // Stays 0 when the field is absent; non-numeric text throws NumberFormatException.
            type = Integer.parseInt(data[1]);
        }
    }
}
