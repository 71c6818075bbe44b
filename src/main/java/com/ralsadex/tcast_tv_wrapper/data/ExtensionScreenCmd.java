/*
 * Command 276 that keeps the second field in mPhoneBody and replies with mTVBody. mTVBody is
 * filled only from outside through its public field, and is otherwise null.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class ExtensionScreenCmd extends BaseCmd {

    public String mPhoneBody;

    public String mTVBody;

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), mTVBody);
    }

    @Override
    protected void parseInfo(String[] splits) {
        if (splits.length > 1) {
            mPhoneBody = splits[1];
        }
    }

    @Override
    public int getCmd() {
        return 276;
    }
}
