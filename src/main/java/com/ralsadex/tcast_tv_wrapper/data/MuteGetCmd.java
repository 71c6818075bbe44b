/*
 * Query code 140 takes no arguments. The reply carries the caller-set mute flag under code 131,
 * the code MuteSetCmd uses.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class MuteGetCmd extends BaseCmd {

    public boolean mute;

    @Override
    public int getCmd() {
        return 140;
    }

    @Override
    protected void parseInfo(String[] data) {

    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(131, mute);
    }

}
