/*
 * Takes the text at index 1 of a received command. With fewer elements, inputStr keeps its initial
 * empty string.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class InputStrCmd extends BaseCmd {

    public String inputStr = "";

    @Override
    protected void parseInfo(String[] data) {
        if(data.length>1){
            inputStr = data[1];
        }
    }

    @Override
    public int getCmd() {
        return 155;
    }
}
