/*
 * Ignores request fields and replies with the fixed code 148 rather than its own code, followed by
 * currentTransportActions, which starts as PLAY.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

/**
 * 143 : 获取数字电影播放状态，暂停或者播放
 */
public class TransportActionGetCmd extends BaseCmd {
    public String currentTransportActions = "PLAY";

    @Override
    public int getCmd() {
        return 143;
    }

    @Override
    protected void parseInfo(String[] data) {
        // 不需要解析
    }

    @Override
    public String buildResponseInfo() {
         // Because the code is fixed here instead of coming from getCmd(), changing getCmd() does
         // not change the reply code.
         return CmdUtils.buildCommandString(148, currentTransportActions);
    }
}
