/*
 * Mutes the TV while a call is in progress on a connected phone and restores the volume
 * afterwards, as a lazily created singleton. handle accepts command 238, whose level carries the
 * call state and whose extra carries the phone name. Each session's SessionInfo holds a mute flag,
 * set only when this class lowered the volume, and only flagged sessions are restored later. All
 * dialog work is posted to TCastHelper's main handler, so the single mMuteDialog is created and
 * touched only on that thread.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.cmd;

import android.text.TextUtils;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.MuteDialog;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.VolumeChangeAnim;
import com.ralsadex.multiscreeninteractiontv.allcastcore.CmdHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.TCastHelper;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.SessionInfoManager;

import app.media.command.BaseCmd;
import app.media.command.VolumeSetCmd;

public class CallingMessageHandle extends CmdHandle {
    public static final String TAG = "CallingHandle";
    /**
     * Created lazily on the main thread and reused for both the muting message and the restore
     * message.
     */
    public MuteDialog mMuteDialog;
    public static volatile CallingMessageHandle callingMessageHandle;

    public static CallingMessageHandle getInstance() {
        if (callingMessageHandle == null) {
            synchronized (CallingMessageHandle.class) {
                if (callingMessageHandle == null) {
                    callingMessageHandle = new CallingMessageHandle();
                }
            }
        }
        return callingMessageHandle;
    }

    // state 0 = call ended, 1 = call started, 2 = call cancelled
    private void handleCalling(int sessionId, int msg, String cmd) {
        if (msg == 0) {
            resumeVolume(sessionId);
        } else if (1 == msg) {
            // Mutes only when the TV is not already muted and the volume is above 5. At 5 or
            // below, or when the session has no SessionInfo, nothing changes and the mute flag
            // stays false.
            if (!TVUtils.isMute(TCastHelper.getInstance().getContext())) {
                if (TVUtils.getVolume(TCastHelper.getInstance().getContext()) > 5) {
                    SessionInfoManager.SessionInfo sessionInfo = SessionInfoManager.getInstance().getSessionInfo(sessionId);
                    if (sessionInfo != null) {
                        // The name from the command only fills in a missing phonename and never
                        // replaces one already known.
                        if (TextUtils.isEmpty(sessionInfo.phonename) && !TextUtils.isEmpty(cmd)) {
                            sessionInfo.phonename = cmd;
                        }
                        TCastHelper.getInstance().getMainHandler().post(() -> {
                            if (mMuteDialog == null) {
                                mMuteDialog = new MuteDialog(TCastHelper.getInstance().getContext());
                            }
                            if (!mMuteDialog.isShowing()) {
                                mMuteDialog.show(false, sessionInfo.phonename);
                            }
                        });
                        VolumeChangeAnim.changeVolume(TCastHelper.getInstance().getContext(),false);
                        // The flag lets a later call-ended message tell that this session caused
                        // the mute.
                        sessionInfo.mute = true;
                    }
                }
            }
        } else if (2 == msg) {
            // A cancelled call only closes the dialog. The volume is not restored and the mute
            // flag stays set, so a later call-ended message still restores it.
            SessionInfoManager.SessionInfo sessionInfo = SessionInfoManager.getInstance().getSessionInfo(sessionId);
            if (sessionInfo != null) {
                if (sessionInfo.mute) {
                    TCastHelper.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMuteDialog != null) {
                                mMuteDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Dismisses any showing dialog unconditionally, then restores the volume only for a session
     * flagged as muted.
     */
    private void resumeVolume(int sessionId) {
        Logger.d(TAG, "resumeVolume");
        TCastHelper.getInstance().getMainHandler().post(() -> {
            if (mMuteDialog != null && mMuteDialog.isShowing()) {
                mMuteDialog.dismiss();
            }

        });
        SessionInfoManager.SessionInfo sessionInfo = SessionInfoManager.getInstance().getSessionInfo(sessionId);
        if (sessionInfo != null) {
            if (sessionInfo.mute) {
                handleVolume(sessionInfo);

            }
        }
    }

    @Override
    public boolean handle(int sessionId, BaseCmd baseCmd) {
        if (baseCmd.cmdId == 238) {
            VolumeSetCmd volumeSetCmd = (VolumeSetCmd) baseCmd;
            handleCalling(sessionId, volumeSetCmd.level, volumeSetCmd.extra);
            return true;
        }
        return false;
    }

    public void handleVolume(SessionInfoManager.SessionInfo sessionInfo) {
        // Clears the flag on the main thread. When isVolumeChange reports true, the volume is left
        // as it is and no dialog appears. Otherwise the volume is raised again, and if no dialog
        // is already showing, a restore dialog shows for 3000 ms.
        TCastHelper.getInstance().getMainHandler().post(() -> {
            sessionInfo.mute = false;
            if (!TVUtils.isVolumeChange(TCastHelper.getInstance().getContext())) {
                if (mMuteDialog == null) {
                    mMuteDialog = new MuteDialog(TCastHelper.getInstance().getContext());
                }
                if (!mMuteDialog.isShowing()) {
                    mMuteDialog.show(true, TCastHelper.getInstance().getContext().getString(R.string.resume_volume));
                    TCastHelper.getInstance().getMainHandler().postDelayed(() -> {
                        if (mMuteDialog != null) {
                            mMuteDialog.dismiss();
                        }
                    }, 3000);
                }
                VolumeChangeAnim.changeVolume(TCastHelper.getInstance().getContext(),true);
            }

        });
    }
}
