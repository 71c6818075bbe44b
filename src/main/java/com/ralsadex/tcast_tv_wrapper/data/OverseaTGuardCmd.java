/*
 * Reads an optional type and action, each checked separately, and replies under code 275 with a
 * caller-set body.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class OverseaTGuardCmd extends BaseCmd {


    public String type;
    public String action;

    public String mTVBody;

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), mTVBody);
    }

    @Override
    protected void parseInfo(String[] data) {
        // The checks are independent, so two elements set type but leave action null.
        if (data.length > 1) {
            type = data[1];
        }
        if (data.length > 2) {
            action = data[2];
        }
    }

    @Override
    public int getCmd() {
        return 275;
    }

}
