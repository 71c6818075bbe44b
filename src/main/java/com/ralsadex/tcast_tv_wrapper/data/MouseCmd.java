/*
 * Parses two pointer offsets for code 151 as shorts.
 */
package com.ralsadex.tcast_tv_wrapper.data;

/**
 * 鼠标事件
 */

public class MouseCmd extends BaseCmd {

    public short shiftX;
    public short shiftY;

    @Override
    protected void parseInfo(String[] data) {
        if(data.length>2){
            // Short.parseShort throws NumberFormatException for values outside -32768..32767, e.g.
            // "40000".
            shiftX = Short.parseShort(data[1]);
            shiftY = Short.parseShort(data[2]);
        }
    }

    @Override
    public int getCmd() {
        return 151;
    }
}
