/*
 * Reply-only command: request fields are ignored, and detailInfo is appended only when isSuccess
 * is 0.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

// 获取片库历史和收藏
public class VideoHistoryGetCmd extends BaseCmd {
    public int isSuccess = 0;
    public String detailInfo;

    @Override
    public String buildResponseInfo() {
        // isSuccess defaults to 0, so an untouched instance replies with the code, 0 and
        // detailInfo.
        if(isSuccess == 0) {
            return CmdUtils.buildCommandString(getCmd(), isSuccess, detailInfo);
        }
        return CmdUtils.buildCommandString(getCmd(), isSuccess);
    }

    @Override
    public int getCmd() {
        return 246;
    }

    @Override
    protected void parseInfo(String[] data) {
    }
}
