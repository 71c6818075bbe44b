/*
 * Builds a user-info reply from the fields alone, since request fields are ignored. When isLogin
 * is 0, it adds account, nickname and head URL; any other value sends only the code and isLogin.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class UserCenterInfoGetCmd extends BaseCmd {
    public int isLogin = 0;
    public String userNickName;
    public String LoginAccount;
    public String headUrl;

    @Override
    public int getCmd() {
        return 245;
    }

    @Override
    public String buildResponseInfo() {
        // The reply order is account before nickname, which differs from the order of the field
        // declarations.
        if(isLogin == 0) {
            return CmdUtils.buildCommandString(getCmd(), isLogin, LoginAccount, userNickName, headUrl);
        }
        return CmdUtils.buildCommandString(getCmd(), isLogin);
    }

    @Override
    protected void parseInfo(String[] data) {
    }
}
