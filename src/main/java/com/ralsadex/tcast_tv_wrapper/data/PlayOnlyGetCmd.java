/*
 * Code 230 parses index 1 into playOnly and echoes that value back. It reports 0 when the element
 * is absent, unless the caller overwrites the field first.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class PlayOnlyGetCmd extends BaseCmd {

    public int playOnly;

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), playOnly);
    }

    @Override
    protected void parseInfo(String[] data) {
        if(data.length>1){
            playOnly = Integer.parseInt(data[1]);
        }
    }

    @Override
    public int getCmd() {
        return 230;
    }
}
