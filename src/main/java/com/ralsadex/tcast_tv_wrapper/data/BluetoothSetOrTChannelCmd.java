/*
 * Command 251. With exactly two fields, the second is num if it is numeric and bluetoothMac
 * otherwise. With three or more fields, num and json are both read, and a non-numeric num there
 * throws and is logged by BaseCmd.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class BluetoothSetOrTChannelCmd extends BaseCmd {
    public String bluetoothMac;
    public String json;
    public int num;

    @Override
    public String buildResponseInfo() {
        String info = null;
        // When a MAC was parsed, info stays null; otherwise the response carries num, plus json
        // when json is non-empty.
        if (!TextUtils.isEmpty(bluetoothMac)) {

        } else if (TextUtils.isEmpty(json)) {
            info = CmdUtils.buildCommandString(getCmd(), num);
        } else {
            info = CmdUtils.buildCommandString(getCmd(), num, json);
        }
        return info;
    }

    @Override
    public int getCmd() {
        return 251;
    }

    @Override
    protected void parseInfo(String[] splits) {
        // String.split drops trailing empty strings, so "251>>5>>" yields two fields and lands in
        // this branch.
        if (splits.length == 2) {
            try {
                num = Integer.parseInt(splits[1]);
            } catch (NumberFormatException nfe) {
                Log.i("BluetoothSetOrTChannel", "is nscreen china");
                bluetoothMac = splits[1];
            }
        } else if (splits.length > 2) {
            num = Integer.parseInt(splits[1]);
            json = splits[2];
        }
    }
}
