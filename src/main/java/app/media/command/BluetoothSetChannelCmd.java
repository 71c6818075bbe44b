/*
 * Holds a channel, an optional address or a device name parsed from the tokens, and rebuilds a
 * command string headed by 251 through AppUtils.joinWithArrow.
 */
package app.media.command;

import android.text.TextUtils;
import android.util.Log;

import app.util.AppUtils;

public class BluetoothSetChannelCmd extends BaseCmd {


    public int channel;
    public String deviceName;
    public String address;

    @Override
    public void parse( String[] split) {
        // With exactly one argument, the value may be a channel number or, if it is not numeric, a
        // device name; for example ["x","5"] sets channel 5 and ["x","abc"] sets deviceName.
        if (split.length == 2) {
            try {
                channel = Integer.parseInt(split[1]);
            } catch (NumberFormatException e) {
                Log.i("BluetoothSetOrTChannel", "is nscreen china");
                deviceName = split[1];
            }
        } else if (split.length > 2) {
            channel = Integer.parseInt(split[1]);
            address = split[2];
        }
    }

    /**
     * Returns null whenever a device name was parsed; otherwise the address is appended only if it
     * is non-empty, so channel 3 with address A joins 251, 3 and A.
     */
    public String toCommand() {
        if (TextUtils.isEmpty(deviceName)) {
            if (TextUtils.isEmpty(address)) {
                return AppUtils.joinWithArrow(251, channel);
            } else {
                return AppUtils.joinWithArrow(251, channel, address);
            }
        }
        return null;
    }
}
