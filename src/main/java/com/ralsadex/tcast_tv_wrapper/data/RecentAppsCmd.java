/*
 * Keeps the second incoming field as mPhoneBody and replies with the command code followed by
 * mTVBody, which is set separately from the received body.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class RecentAppsCmd extends BaseCmd{
    public String mPhoneBody;
    public String mTVBody;
    @Override
    public int getCmd() {
        return 273;
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), mTVBody);
    }

    @Override
    protected void parseInfo(String[] data) {
        // With fewer than two entries, mPhoneBody keeps its previous value.
        if(data.length > 1) {
            mPhoneBody = data[1];
        }
    }
}
