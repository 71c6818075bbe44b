/*
 * Opens a URL sent from the phone (command 270) in the com.ralsadex.browser package, waking the
 * screen first when it is dreaming. If that package is not installed, the store helper is opened
 * for it instead. Any exception during the launch is printed and swallowed.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.cmd;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.CmdHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.TCastHelper;

import app.media.command.BaseCmd;
import app.media.command.TextCmd;

public class BrowserHandle extends CmdHandle {
    private void handleBrowser(TextCmd cmd) {
        if (!TextUtils.isEmpty(cmd.text)) {
            try {
                if (TVUtils.isDreaming(TCastHelper.getInstance().getContext())) {
                    TVUtils.wakeupScreen(TCastHelper.getInstance().getContext());
                    try {
                        // Blocks the handling thread for two seconds after wakeupScreen, giving
                        // the screen time to come up before the browser starts.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (TVUtils.isAppInstalled(TCastHelper.getInstance().getContext(), "com.ralsadex.browser")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK lets startActivity run when the context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(cmd.text));
                    intent.setPackage("com.ralsadex.browser");
                    TCastHelper.getInstance().getContext().startActivity(intent);
                } else {
                    TVUtils.startGooglePlay(TCastHelper.getInstance().getContext(), "com.ralsadex.browser");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean handle(int sessionId, BaseCmd baseCmd) {
        // Claims id 270 even when the text is empty, in which case nothing is opened.
        if (baseCmd.cmdId == 270) {
            TextCmd cmd = (TextCmd) baseCmd;
            handleBrowser(cmd);
            return true;
        }
        return false;
    }
}
