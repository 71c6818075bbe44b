package com.hpplay.sdk.sink.middleware;

import android.os.Message;

import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.business.BusinessManager;

/**
 * A cast held back while the player screen was busy: delivered once the state is 0 or 4, else
 * tried again every 200 ms; after retryLimit tries it is delivered anyway. arg1 counts the tries,
 * arg2 is the server id, obj the cast.
 */
public class ReverseHandlerCallback implements android.os.Handler.Callback {
    private final OutsideReverseControl mOwner;

    public ReverseHandlerCallback(OutsideReverseControl owner) {
        mOwner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != mOwner.delayMessageId) {
            return false;
        }
        CastInfo castInfo = (CastInfo) msg.obj;
        int state = BusinessManager.getInstance().getState();
        if (state == 0 || state == 4) {
            mOwner.onCast(msg.arg2, castInfo);
        } else if (msg.arg1 + 1 >= mOwner.retryLimit) {
            mOwner.pendingCast = null;
            if (mOwner.serverListener != null) {
                mOwner.serverListener.onCast(msg.arg2, castInfo);
            }
        } else if (mOwner.handler != null) {
            mOwner.handler.sendMessageDelayed(mOwner.handler.obtainMessage(mOwner.delayMessageId,
                    msg.arg1 + 1, msg.arg2, castInfo), mOwner.delayMillis);
        }
        return true;
    }
}
