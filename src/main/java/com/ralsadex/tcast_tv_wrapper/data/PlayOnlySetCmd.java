/*
 * Parses playOnly from index 1 for code 231. It stays 0 without that element.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class PlayOnlySetCmd extends BaseCmd {

    public int playOnly;

    @Override
    protected void parseInfo(String[] data) {
        if(data.length>1){
            playOnly = Integer.parseInt(data[1]);
        }
    }

    @Override
    public int getCmd() {
        return 231;
    }
}
