/*
 * Reads a numeric state from the request and replies with the code, state, tvTotalSize and
 * tvAvalibleSize. The two sizes stay 0 unless they are assigned before the reply is built.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

/**
 * 获取电视的内存相关内容
 */
public class TVManageCmd extends BaseCmd {
    public int state = 0;
    public long tvTotalSize;
    public long tvAvalibleSize;

    @Override
    public int getCmd() {
        return 239;
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), state, tvTotalSize, tvAvalibleSize);
    }

    @Override
    protected void parseInfo(String[] data) {
        if(data.length > 1) {
            // Non-numeric text throws NumberFormatException and leaves state at 0.
            state = Integer.parseInt(data[1]);
        }
    }
}
