/*
 * Parses a source number and an optional inputId from the request. The reply carries num and json,
 * and it is built only when json is non-empty.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import android.text.TextUtils;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

/**
 * 获取源列表并返回，或选择并切换源。
 */
public class TVSourceHandleCmd extends BaseCmd {
    public int num;
    public String inputId;
    public String json;

    @Override
    public int getCmd() {
        return 269;
    }

    @Override
    public String buildResponseInfo() {
        if(!TextUtils.isEmpty(json)) {
            return CmdUtils.buildCommandString(getCmd(), num, json);
        }
        // With json null or empty, no reply string is built and null is returned.
        return null;
    }

    @Override
    protected void parseInfo(String[] data) {
        if(data.length > 1) {
            num = Integer.parseInt(data[1]);
        }
        // inputId is read only when a third entry exists, whether or not num was parsed from the
        // second.
        if(data.length > 2) {
            inputId = data[2];
        }
    }
}
