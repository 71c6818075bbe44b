/*
 * Reads a numeric type from the request and replies with the code, type, totalSpace and userSpace.
 * The two space values are 0 unless they are assigned before the reply is built.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

/**
 * 获取电视清理内容
 */
public class TVCleanInfoGetCmd extends BaseCmd {
    public int type = 0;
    public long totalSpace;
    public long userSpace;

    @Override
    public int getCmd() {
        return 248;
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), type, totalSpace, userSpace);
    }

    @Override
    protected void parseInfo(String[] data) {
        if(data.length > 1) {
            // The parsed type is echoed in the reply; non-numeric text throws
            // NumberFormatException.
            type = Integer.parseInt(data[1]);
        }
    }
}
