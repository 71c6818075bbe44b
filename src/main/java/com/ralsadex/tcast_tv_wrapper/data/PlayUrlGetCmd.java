/*
 * Code 257 replies with a constant 1, then the current url, which defaults to "". It appends
 * uniqueFlag only when that flag is non-empty.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import android.text.TextUtils;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class PlayUrlGetCmd extends BaseCmd {

    public String uniqueFlag;
    public String currentUrl = "";

    @Override
    public String buildResponseInfo() {

        String result;
        // For example, a null or "" flag gives code, 1, url, while the flag "abc" gives code, 1,
        // url, "abc".
        if(TextUtils.isEmpty(uniqueFlag)){
            result = CmdUtils.buildCommandString(getCmd(), 1 , currentUrl);
        }else{
            result = CmdUtils.buildCommandString(getCmd(),  1 , currentUrl, uniqueFlag);
        }
        return result;
    }

    @Override
    public int getCmd() {
        return 257;
    }

    @Override
    protected void parseInfo(String[] data) {


    }


}
