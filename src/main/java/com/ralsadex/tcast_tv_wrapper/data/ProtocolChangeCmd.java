/*
 * Reads a protocol type number from index 1 for code 258. type stays 0 when that element is
 * missing.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class ProtocolChangeCmd extends BaseCmd {

    public int type;

    @Override
    protected void parseInfo(String[] data) {
        if(data.length>1){
            type = Integer.parseInt(data[1]);
        }
    }

    @Override
    public int getCmd() {
        return 258;
    }

}
