package com.hpplay.sdk.sink.business.multiple;

import android.os.Message;
import android.text.TextUtils;

import com.hpplay.sdk.sink.business.BusinessManager;

/** Message 1 finishes the music screen of the play whose key it carries, if no newer play took it over. */
public class HandlerMessageCallback implements android.os.Handler.Callback {
    private final MultipleAudioPlayer mOwner;

    public HandlerMessageCallback(MultipleAudioPlayer owner) {
        mOwner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        if (mOwner.playInfo == null || TextUtils.equals((String) msg.obj, mOwner.playInfo.getKey())) {
            BusinessManager.getInstance().finishMusic();
        }
        return true;
    }
}
