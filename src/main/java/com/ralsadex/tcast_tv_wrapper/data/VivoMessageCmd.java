/*
 * Reads a json string from the second field and, only when it is also present, a bitmap string
 * from the third; reply building is not overridden.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class VivoMessageCmd extends BaseCmd {
    public String json;
    public String bitmapStr;

    @Override
    public int getCmd() {
        return 261;
    }

    @Override
    protected void parseInfo(String[] data) {
        if(data.length > 1) {
            json = data[1];
            // Because this check is nested, bitmapStr is never set without json.
            if(data.length > 2) {
                bitmapStr = data[2];
            }
        }
    }
}
