/*
 * Received as code 141 with no arguments. The reply carries mediaDuration, which the caller fills
 * in, under code 146 instead of getCmd().
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class MediaDurationGetCmd extends BaseCmd {

    public long mediaDuration = 0;

    @Override
    public int getCmd() {
        return 141;
    }

    @Override
    protected void parseInfo(String[] data) {

    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(146, mediaDuration);
    }

}
