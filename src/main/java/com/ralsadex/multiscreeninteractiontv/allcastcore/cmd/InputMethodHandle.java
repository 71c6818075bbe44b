/*
 * Delivers text typed on a phone into the TV's input method. handle stores the text and session id
 * from command 155. handleImpl then broadcasts the text at once when this app's SoftKeyboard is
 * the default input method, or otherwise asks TVUtils.changeIM to switch. The constructor
 * registers this object with InputMethodManager, so the callbacks below resend the stored text or
 * reply to the session. Only one businessId is kept, so replies always go to whichever session
 * sent the latest 155.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.cmd;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.CmdHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.InputMethodManager;

import app.core.MultiScreenApp;
import app.media.command.BaseCmd;
import app.media.command.MessageCmd;

public class InputMethodHandle extends CmdHandle implements InputMethodManager.OnAssistInputListener {

    public String TAG = InputMethodHandle.class.getSimpleName();

    public Context mContext;
    /**
     * Last text received, kept so onAvailable can broadcast it later; each new 155 command
     * overwrites it.
     */
    public String tvinputStr;
    /**
     * Session that sent the latest 155 command; the listener callbacks reply to it, and it stays 0
     * before any command arrives.
     */
    public int mCurrentBusinessId;

    public InputMethodHandle() {
        mContext = MultiScreenApp.appContext;
        InputMethodManager.getInstance().setOnAssistInputListener(this);
    }

    @Override
    public boolean handle(int businessId, BaseCmd baseCmd) {
        switch (baseCmd.cmdId) {
            case 155:
                mCurrentBusinessId = businessId;
                MessageCmd message = (MessageCmd) baseCmd;
                handleImpl(message.message);
                break;
            default:
                return false;
        }
        return true;
    }


    private void handleImpl(String gettvinput) {
        this.tvinputStr = gettvinput;
        String defaultInput = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // Matches the "package/class" form that DEFAULT_INPUT_METHOD holds, so the comparison asks
        // whether this app's SoftKeyboard is the current input method.
        String id = mContext.getPackageName() + "/com.ralsadex.multiscreeninteractiontv.stringinput.SoftKeyboard";
        if (defaultInput.equals(id)) {
            Intent it = new Intent("com.ralsadex.input.send.charset");
            it.putExtra("value", gettvinput);
            it.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(it);
        } else {
            // The text is not broadcast in this branch; it stays in tvinputStr for onAvailable to
            // send once the input method reports available.
            try {
                Logger.i(TAG, gettvinput);
                TVUtils.changeIM(true, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.i(TAG, "IpMessageConst.INPUTSTR Exception=" + e);

            }
        }
        // Runs in both branches, after either the broadcast or the switch request.
        InputMethodManager.getInstance().startCloseInput();
    }

    @Override
    public void onAvailable() {
        // Nothing is sent if no text has arrived yet or the last text was empty.
        if (!TextUtils.isEmpty(tvinputStr)) {
            Intent it = new Intent("com.ralsadex.input.send.charset");
            it.putExtra("value", tvinputStr);
            it.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(it);
        }
    }

    @Override
    public void onUnavailable() {
        // The reply is the bare id 250 with no payload.
        ProtocolClient.getInstance().responseCommand(mCurrentBusinessId, String.valueOf(250));
    }

    @Override
    public void onSnedInputMsg(String msg) {
        // The reply is the id joined to msg with ">>"; for example, msg "abc" gives "249>>abc".
        ProtocolClient.getInstance().responseCommand(mCurrentBusinessId,
                String.valueOf(249) + ">>" + msg);
    }
}
