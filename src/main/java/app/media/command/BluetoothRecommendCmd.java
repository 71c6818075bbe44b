package app.media.command;

import android.text.TextUtils;
import android.util.Log;

import app.util.AppUtils;

public class BluetoothRecommendCmd  extends BaseCmd{
    public int channel = -1;
    public String deviceName, address;

    @Override
    public void parse( String[] split) {
        // Index 1 is either a numeric channel or, when it is not a number, a device name. channel
        // then stays -1.
        if (split.length > 1) {
            try {
                channel = Integer.parseInt(split[1]);
            } catch (NumberFormatException e) {
                Log.i("BluetoothGetOrRecommend", "is nscreen china");
                deviceName = split[1];
            }
        }
        // address is read whether or not index 1 parsed as a number.
        if (split.length > 2) address = split[2];
    }

    public String toCommand() {
        // the channel form is returned unless parse stored a device name
        if (TextUtils.isEmpty(deviceName)) {
            // channel is still -1 here when parse got no arguments.
            return AppUtils.joinWithArrow(252,channel,address);
        } else {
            return AppUtils.joinWithArrow(252,null,deviceName);
        }

    }
}
