/*
 * Stores the second incoming field as phoneName; if it is absent, phoneName keeps its previous
 * value, which is null on a new instance.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class SendPhoneNameCmd extends BaseCmd {
    public String phoneName;

    @Override
    public int getCmd() {
        return 189;
    }

    @Override
    protected void parseInfo(String[] data) {
        if(data.length > 1) {
            phoneName = data[1];
        }
    }
}
