/*
 * Reads bizType and a phone payload from the request and replies with bizType and mTVBody, so the
 * reply echoes the received bizType.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

/**
 * 视频传输（磁盘传输）
 */
public class VideoTransGetDataCmd extends BaseCmd {
    public int bizType;
    public String mPhoneBody;
    public String mTVBody;

    @Override
    public int getCmd() {
        return 265;
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), bizType, mTVBody);
    }

    @Override
    protected void parseInfo(String[] data) {
        // Both fields are read together only when three or more entries exist; two entries leave
        // bizType at 0 and mPhoneBody unset.
        if(data.length > 2) {
            bizType = Integer.parseInt(data[1]);
            mPhoneBody = data[2];
        }
    }
}
