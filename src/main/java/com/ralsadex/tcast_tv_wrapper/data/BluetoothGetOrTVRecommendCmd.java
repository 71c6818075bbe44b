/*
 * Command 252, where one id has two uses. A numeric second field becomes num; any other value is
 * kept as tvBluetoothMac, and a third field becomes json. The response sends phoneBluetoothMac and
 * tvBluetoothMac when the phone MAC is non-empty, and otherwise sends num and json.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class BluetoothGetOrTVRecommendCmd extends BaseCmd {
    public String tvBluetoothMac;
    public String json;
    public String phoneBluetoothMac;
    public int num = -1;

    @Override
    public String buildResponseInfo() {
        String info;
        if (!TextUtils.isEmpty(phoneBluetoothMac)) {
            info = CmdUtils.buildCommandString(getCmd(), phoneBluetoothMac, tvBluetoothMac);
        } else {
            info = CmdUtils.buildCommandString(getCmd(), num, json);
        }
        return info;
    }

    @Override
    public int getCmd() {
        return 252;
    }

    @Override
    protected void parseInfo(String[] splits) {
        if (splits.length > 1) {
            try {
                // For "252>>ab", parseInt fails, so tvBluetoothMac becomes "ab" and num stays -1.
                num = Integer.parseInt(splits[1]);
            } catch (NumberFormatException nfe) {
                Log.i("BluetoothGetOrRecommend", "is nscreen china");
                tvBluetoothMac = splits[1];
            }
        }

        if (splits.length > 2) {
            json = splits[2];
        }
    }
}
