/*
 * Reads phoneImei and phoneName for code 160. Both require three elements; otherwise both stay
 * null.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class PersonalTVConnCmd extends BaseCmd {

    public String phoneImei;
    public String phoneName;

    @Override
    protected void parseInfo(String[] data) {
        if(data.length>2){
            phoneImei = data[1];
            phoneName = data[2];
        }
    }

    @Override
    public int getCmd() {
        return 160;
    }


}
