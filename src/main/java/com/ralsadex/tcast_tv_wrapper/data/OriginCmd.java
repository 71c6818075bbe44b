/*
 * Wraps the raw received string. getCmd returns the inherited cmd, or -2 when cmd is negative, so
 * for example -1 becomes -2.
 */
package com.ralsadex.tcast_tv_wrapper.data;

/**
 * 初始的指令
 */

public class OriginCmd extends BaseCmd {

    public String originStr;

    public OriginCmd(String originStr){
        this.originStr = originStr;
    }

    @Override
    public int getCmd() {
        if(cmd<0){
            return -2;
        }
        return cmd;
    }

    @Override
    protected void parseInfo(String[] data) {
    }

}
