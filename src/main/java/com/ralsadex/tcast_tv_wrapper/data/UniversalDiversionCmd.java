/*
 * Passes a raw payload: the second request field becomes mPhoneBody, and the reply is the command
 * code followed by mTVBody, which is independent of what was received.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

/**
 * 通用投送（数据传输）
 */
public class UniversalDiversionCmd extends BaseCmd {
    public String mPhoneBody;
    public String mTVBody;
    @Override
    public int getCmd() {
        return 271;
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), mTVBody);
    }

    @Override
    protected void parseInfo(String[] data) {
        // Only the second entry is kept; any later entries are dropped.
        if(data.length > 1) {
            mPhoneBody = data[1];
        }
    }
}
