/*
 * Reads a list size, a current index and a playlist string for code 229. toString shows all three.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class MediaPlayListCmd extends BaseCmd {

    public int listSize;
    public int playIndex;
    public String playList;

    @Override
    public int getCmd() {
        return 229;
    }

    @Override
    protected void parseInfo(String[] data) {
        // All three need four elements, e.g. [x,"3","1",list] sets listSize 3 and playIndex 1. A
        // bad number throws NumberFormatException and leaves the later fields unset.
        if(data.length>3){
            listSize = Integer.parseInt(data[1]);
            playIndex = Integer.parseInt(data[2]);
            playList = data[3];
        }
    }

    @Override
    public String toString() {
        return "MediaPlayListCmd{" +
                "listSize=" + listSize +
                ", playIndex=" + playIndex +
                ", playList='" + playList + '\'' +
                '}';
    }
}
