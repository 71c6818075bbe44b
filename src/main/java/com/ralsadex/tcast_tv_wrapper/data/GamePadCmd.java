/*
 * Command 262 that needs at least three fields: the second becomes the integer type and the third
 * json. With fewer fields, both keep their defaults.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class GamePadCmd extends BaseCmd {
    public int type;
    public String json;

    @Override
    protected void parseInfo(String[] splits) {
        int pt = 1;
        if (splits.length > 2) {
            type = Integer.parseInt(splits[pt++]);
            json = splits[pt++];
        }
    }

    @Override
    public int getCmd() {
        return 262;
    }
}
