/*
 * Parses a media type and a numeric angle for code 133, each optional. toString shows both along
 * with cmd.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class PreparePlayCmd extends BaseCmd {

    public String mediaType;
    public int angle;

    @Override
    protected void parseInfo( String[] data) {

        if(data.length>1){
            mediaType = data[1];
        }
        // With two elements, mediaType is set and angle keeps 0. A non-numeric angle throws
        // NumberFormatException after mediaType is already set.
        if(data.length>2){
            angle = Integer.parseInt(data[2]);
        }
    }

    @Override
    public String toString() {
        return "PreparePlayCmd{" +
                "mediaType='" + mediaType + '\'' +
                ", angle=" + angle +
                ", cmd=" + cmd +
                '}';
    }

    @Override
    public int getCmd() {
        return 133;
    }
}
