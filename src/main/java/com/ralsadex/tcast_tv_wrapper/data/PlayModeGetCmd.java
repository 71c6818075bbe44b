/*
 * Query code 234 takes no arguments. The reply sends the caller-set mode under code 182, the same
 * code MediaPlayModeCmd uses.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class PlayModeGetCmd extends BaseCmd {

    public int mode;

    @Override
    public int getCmd() {
        return 234;
    }

    @Override
    protected void parseInfo(String[] data) {

    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(182, mode);
    }

}
