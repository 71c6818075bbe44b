/*
 * Holds player details parsed from a play request and builds one of two replies. A non-empty
 * responseInfo takes priority; otherwise a status reply is built only for runType 1.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import android.text.TextUtils;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

// 内部判断是播放还是停止
public class UnknownPlayCmd extends BaseCmd {
    public String apkURL;
    public String fileName = "";
    public String playerParam;
    public String playerName;
    public String action;
    public String className;
    public String packageName;
    // 这个字段的含义是用不用远程播放器，1表示不用，2表示用
    public int runType;

    public int status;
    public String responseInfo;

    @Override
    public int getCmd() {
        return 224;
    }

    @Override
    public String buildResponseInfo() {
        // responseInfo wins over runType, so a set responseInfo with runType 1 still replies with
        // responseInfo alone.
        if(!TextUtils.isEmpty(responseInfo)) {
            return CmdUtils.buildCommandString(getCmd(), responseInfo);
        }
        if(runType == 1) {
            return CmdUtils.buildCommandString(getCmd(), runType, playerName, fileName, status);
        }
        // Any other runType, such as 2 or the default 0, without responseInfo returns null.
        return null;
    }

    @Override
    protected void parseInfo(String[] data) {
        // All seven fields are read only when at least eight entries exist. Shorter input leaves
        // every field unchanged, and fileName is never parsed here.
        if (data.length > 7) {
            runType = Integer.parseInt(data[1]);
            playerName = data[2];
            apkURL = data[3];
            packageName = data[4];
            className = data[5];
            action = data[6];
            playerParam = data[7];
        }
    }
}
