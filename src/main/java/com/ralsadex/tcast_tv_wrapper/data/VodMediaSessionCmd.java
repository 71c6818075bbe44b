/*
 * Keeps the second request field as mPhoneBody and replies with the command code followed by
 * mTVBody. The two bodies are independent, so the reply holds whatever mTVBody is set to before
 * building.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

/**
 * 268: 获取播放相关的信息，包含title, position, duration, state/flag
 */
public class VodMediaSessionCmd extends BaseCmd {
    public String mPhoneBody;
    public String mTVBody;

    @Override
    public int getCmd() {
        return 268;
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), mTVBody);
    }

    @Override
    protected void parseInfo(String[] data) {
        // With only one entry, mPhoneBody keeps its prior value.
        if (data.length > 1) {
            mPhoneBody = data[1];
        }
    }
}
