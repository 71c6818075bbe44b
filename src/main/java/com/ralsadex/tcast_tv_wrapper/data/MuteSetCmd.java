/*
 * Sets mute only when index 1 is exactly "true". "TRUE", "1" or a missing argument leave it false.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class MuteSetCmd extends BaseCmd {

    public boolean mute = false;

    @Override
    public int getCmd() {
        return 131;
    }

    @Override
    protected void parseInfo(String[] data) {
        if(data.length>1){
            mute = "true".equals(data[1]);
        }
    }

}
