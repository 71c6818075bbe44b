/*
 * Command 278 that keeps the second field in info and returns that same value in its response
 * unless info is changed in between.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class FFKaraokeCmd extends BaseCmd {
    public String info;

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), info);
    }

    @Override
    protected void parseInfo(String[] splits) {
        if (splits.length > 1) {
            info = splits[1];
        }
    }

    @Override
    public int getCmd() {
        return 278;
    }
}
