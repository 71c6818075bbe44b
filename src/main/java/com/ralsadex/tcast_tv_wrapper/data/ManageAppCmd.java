/*
 * Reads an app state and an optional package name, and keeps the whole incoming array. The reply
 * echoes the state with a caller-supplied responseInfo under code 223.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class ManageAppCmd extends BaseCmd {

    public String appState;
    public String packageName;
    public String responseInfo;
    public String[] infoArr;

    @Override
    protected void parseInfo(String[] data) {

        // Stored before any length check, so infoArr holds every element even when appState or
        // packageName stay null.
        infoArr = data;

        if(data.length > 1){
            appState = data[1];

            if(data.length > 2){
                packageName = data[2];
            }
        }

    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), appState, responseInfo);
    }

    @Override
    public int getCmd() {
        return 223;
    }
}
