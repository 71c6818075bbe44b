/*
 * Query code 138 answers under code 144 with a status string that defaults to "OK".
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class PlayStatusGetCmd extends BaseCmd {

    public String status = "OK";

    @Override
    public int getCmd() {
        return 138;
    }

    @Override
    protected void parseInfo(String[] data) {

    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(144, status);
    }

}
