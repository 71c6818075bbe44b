package com.hpplay.sdk.sink.business.view;

import android.os.Message;
import android.widget.Toast;

import com.hpplay.sdk.sink.business.widget.ToastUtil;
import com.hpplay.sdk.sink.util.Resource;

/** Messages of a MirrorTipView: 1 hides the menu, 2 hides the PIN code, 3 tells of a weak network. */
public class MessageCallback implements android.os.Handler.Callback {
    private final MirrorTipView owner;

    public MessageCallback(MirrorTipView owner) {
        this.owner = owner;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.hideMenuView();
                return true;
            case 2:
                owner.hidePinCode();
                return true;
            case 3:
                ToastUtil.showToast(owner.context, Resource.getString("KEY_restore_mirror_when_network_bad"), Toast.LENGTH_LONG);
                return true;
            default:
                return false;
        }
    }
}
