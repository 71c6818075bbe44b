/*
 * Ignores request fields and replies with the command code followed by mTVBody, whose value at
 * build time is the only payload.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class UpdateFunctionCodeCmd extends BaseCmd {
    public String mTVBody;

    @Override
    public int getCmd() {
        return 274;
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), mTVBody);
    }

    @Override
    protected void parseInfo(String[] data) {
    }
}
