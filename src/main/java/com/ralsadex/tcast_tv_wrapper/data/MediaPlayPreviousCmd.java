/*
 * Code 176 takes no arguments. The reply passes the code and a null argument to
 * CmdUtils.buildCommandString.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class MediaPlayPreviousCmd extends BaseCmd {

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), null);
    }

    @Override
    public int getCmd() {
        return 176;
    }

    @Override
    protected void parseInfo(String[] data) {
    }

}
