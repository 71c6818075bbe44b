package com.hpplay.sdk.sink.pass;

import android.content.Context;

import com.hpplay.imsdk.IMEntrance;
import com.hpplay.sdk.sink.util.CastStateUtil;

/**
 * Sends a pass-through message to a cloud source over the IM channel, with that source's cast
 * state.
 */
public class NetCastPassSender {
    public NetCastPassSender(Context context) {
    }

    public void send(String sourceUid, int msgType, String content) {
        IMEntrance.getInstance().sendSingleMsg(msgType, content, sourceUid, CastStateUtil.getState(sourceUid));
    }
}
