/*
 * Received as code 142 without arguments. It replies under code 147 with curPlayPosition, which
 * the caller sets, following the same pattern as the duration query.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class MediaPositionGetCmd extends BaseCmd {

    public long curPlayPosition = 0;

    @Override
    public int getCmd() {
        return 142;
    }

    @Override
    protected void parseInfo(String[] data) {

    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(147, curPlayPosition);
    }

}
