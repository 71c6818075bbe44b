/*
 * Starts voice features for two commands. Command 157 sets a flag on the shared
 * SaudioserverManager unless channels are being scanned, and command 233 named "pcm_text" starts
 * the voice recognition service with the command's data. handle returns true for both ids and
 * false for any other.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.cmd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.SaudioserverManager;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.Utils.ToastUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.CmdHandle;

import app.core.MultiScreenApp;
import app.media.command.BaseCmd;
import app.media.command.NamedIndexCmd;

public class VoiceHandle extends CmdHandle {

    public String TAG = VoiceHandle.class.getSimpleName();
    public Context context = MultiScreenApp.appContext;

    /**
     * 命令处理
     */
    @Override
    public boolean handle(int businessId, BaseCmd baseCmd) {
        boolean consume = false;
        // 语音命令ID
        if (baseCmd.cmdId == 157) {
            startTclvoice();
            consume = true;
        } else if (baseCmd.cmdId == 233) {
            startTclvoiceText((NamedIndexCmd) baseCmd);
            consume = true;
        }
        return consume;
    }

    private void startTclvoice() {
        // While channels are being scanned, the user gets a toast and the flag is left unchanged.
        if (TVUtils.isScanningChannels()) {
            ToastUtils.toast(context, context.getString(R.string.no_voice));
            return;
        }
        try {
            // Any exception from getting the manager or setting the flag is logged at info level
            // and is not rethrown.
            SaudioserverManager.getInstance().isOpenGoogleKatniss = true;
        } catch (Exception e) {
            Logger.i(TAG, "VOICE_INPUT  Exception" + e);
        }
    }

    private void startTclvoiceText(NamedIndexCmd cmd) {
        // Any other name, or an empty one, does nothing.
        if (!TextUtils.isEmpty(cmd.name)) {
            if (cmd.name.equals("pcm_text")) {
                Logger.d(TAG, "VOICE_LANGUAGE  -----------");
                Intent intent = new Intent();
                // The explicit component and action select one service. Its extras are actiontype
                // taken from the command's index, audiosource fixed to "pcm_text", and value only
                // when extra is not empty.
                intent.setComponent(new ComponentName("com.ralsadex.voicecontrol", "com.ralsadex.naturelanguage.nlp.service.VoiceRecService"));
                intent.setAction("com.ralsadex.VoiceRecService");
                intent.putExtra("actiontype", cmd.index);
                intent.putExtra("audiosource", "pcm_text");
                if (!TextUtils.isEmpty(cmd.extra)) {
                    intent.putExtra("value", cmd.extra);
                }
                // No reply is sent to the sender after the service is started.
                context.startService(intent);
            }
        }

    }
}
