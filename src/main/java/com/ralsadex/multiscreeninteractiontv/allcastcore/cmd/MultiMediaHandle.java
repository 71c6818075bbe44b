/*
 * Routes media-control commands from a phone session, mostly to CommunicationManager. handle casts
 * the BaseCmd to the class each id uses and calls a small method that forwards businessId and the
 * command unchanged. A few ids are answered directly: 143 echoes the command's action, 230 and 234
 * reply with a zero value, and several ids are accepted with no work at all. The object passed in
 * must be of the class cast for its id, or a ClassCastException is thrown before any handling
 * starts.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.cmd;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.allcastcore.CmdHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.CommunicationManager;

import app.util.AppUtils;

import app.media.command.BaseCmd;
import app.media.command.BrightnessCmd;
import app.media.command.CountCmd;
import app.media.command.DelayCmd;
import app.media.command.HeartbeatCmd;
import app.media.command.HideCmd;
import app.media.command.ImagePreloadCmd;
import app.media.command.LayerCmd;
import app.media.command.MediaPlayCmd;
import app.media.command.MediaPlayListCmd;
import app.media.command.OffsetCmd;
import app.media.command.OkStatusCmd;
import app.media.command.PlayCmd;
import app.media.command.PlayIndexSetCmd;
import app.media.command.PointCmd;
import app.media.command.PreparePlayCmd;
import com.ralsadex.tcast_tv_wrapper.data.PlayUrlGetCmd;
import app.media.command.ResumeCmd;
import app.media.command.SeekCmd;
import com.ralsadex.tcast_tv_wrapper.data.BackwardCmd;
import app.media.command.StopCmd;
import app.media.command.TimeoutCmd;
import app.media.command.TransformCmd;
import app.media.command.TransitionCmd;

public class MultiMediaHandle extends CmdHandle {

    public static final String TAG = "MultiMediaHandle";

    @Override
    public boolean handle(int businessId, BaseCmd baseCmd) {
        switch (baseCmd.cmdId) {
            case 237:
                handleImageMove(businessId, (PointCmd) baseCmd);
                break;
            case 236:
                handleImageScaleSet(businessId, (TransformCmd) baseCmd);
                break;
            case 235:
                handlePlayIndexSet(businessId, (PlayIndexSetCmd) baseCmd);
                break;
            case 180:
                handlePicRotate(businessId, (LayerCmd) baseCmd);
                break;
            case 158:
                handleSavePic(businessId, (HideCmd) baseCmd);
                break;
            case 256:
                handleImagePreload(businessId, (ImagePreloadCmd) baseCmd);
                break;
            case 134:
                handlePlay(businessId, (MediaPlayCmd) baseCmd);
                break;
            case 229:
                handlePlayList(businessId, (MediaPlayListCmd) baseCmd);
                break;
            case 132:
                // Ids 132, 103 and 104 all reach handSeek, reading position, offset and time from
                // three different command classes; no unit conversion is done here.
                handSeek(businessId, ((SeekCmd) baseCmd).position);
                break;
            case 178:
                // handlePlayFirst and handlePlayLast have empty bodies, so 178 and 179 return true
                // with no effect.
                handlePlayFirst(businessId, (StopCmd) baseCmd);
                break;
            case 179:
                handlePlayLast(businessId, (ResumeCmd) baseCmd);
                break;
            case 133:
                handlePlayPrepare(businessId, (PreparePlayCmd) baseCmd);
                break;
            case 139:
                handleStateGet(businessId, (TransitionCmd) baseCmd);
                break;
            case 143:
                handleTransportActionGet(businessId, (PlayCmd) baseCmd);
                break;
            case 138:
                handleStatusGet(businessId, (OkStatusCmd) baseCmd);
                break;
            case 142:
                handlePosGet(businessId, (DelayCmd) baseCmd);
                break;
            case 103:
                handSeek(businessId, ((OffsetCmd) baseCmd).offset);
                break;
            case 104:
                handSeek(businessId, ((BackwardCmd) baseCmd).time);
                break;
            case 141:
                handleDurationGet(businessId, (TimeoutCmd) baseCmd);
                break;
            case 129:
                handStop(businessId);
                break;
            case 135:
                handlePause(businessId, (HeartbeatCmd) baseCmd);
                break;
            case 257:
                handlePlayUrlGet(businessId, (PlayUrlGetCmd) baseCmd);
                break;
            case 230:
                // The BrightnessCmd only supplies the value, which is always 0; the reply is
                // joinWithArrow(230, 0).
                BrightnessCmd brightnessCmd = new BrightnessCmd();
                brightnessCmd.brightness = 0;
                ProtocolClient.getInstance().responseCommand(businessId, AppUtils.joinWithArrow(230, brightnessCmd.brightness));
                break;
            case 234:
                CountCmd countCmd = new CountCmd();
                countCmd.count = 0;
                // The reply's leading id is 182, not the incoming 234, and the count is always 0.
                ProtocolClient.getInstance().responseCommand(businessId, AppUtils.joinWithArrow(182, countCmd.count));
                break;
            // These ids return true so the caller treats them as consumed, though nothing runs for
            // them.
            case 176:
            case 177:
            case 182:
            case 231:
                // accepted without further handling
                break;
            default:
                // Unknown ids return false without touching CommunicationManager.
                return false;
        }
        return true;
    }

    private void handlePlayList(int businessId, MediaPlayListCmd mediaPlayListCmd) {
        Logger.d(TAG, "handlePlayList businessId=" + businessId + "  ;MediaPlayListCmd=" + mediaPlayListCmd.toString());

        // Logged with toString first; CommunicationManager owns the playlist handling and any
        // reply.
        CommunicationManager.getInstance().playList(businessId, mediaPlayListCmd);
    }


    private void handlePlayUrlGet(int businessId, PlayUrlGetCmd resetCmd) {
        // Any reply for 257 comes from CommunicationManager; nothing is sent from this class.
        CommunicationManager.getInstance().handlePlayingUrlGet(businessId, resetCmd);
    }

    private void handlePlayFirst(int businessId, StopCmd stopCmd) {
        //Nothing to do
    }

    private void handlePlayLast(int businessId, ResumeCmd resumeCmd) {
        //Nothing to do
    }

    private void handlePlay(int businessId, MediaPlayCmd mediaPlayCmd) {
        Logger.d(TAG, "handlePlay businessId=" + businessId + "  ;mediaPlayCmd=" + mediaPlayCmd.toString());

        // The command is logged, then forwarded unchanged; play state lives in
        // CommunicationManager.
        CommunicationManager.getInstance().play(businessId, mediaPlayCmd);
    }


    private void handlePicRotate(int businessId, LayerCmd layerCmd) {
        // Forwards the LayerCmd as is; no rotation is computed here.
        CommunicationManager.getInstance().picRotate(businessId, layerCmd);
    }


    private void handlePlayPrepare(int businessId, PreparePlayCmd preparePlayCmd) {
        Logger.d(TAG, "handlePlayPrepare businessId=" + businessId + "  ;preparePlayCmd=" + preparePlayCmd.toString());

        // Logged and forwarded unchanged, like handlePlay.
        CommunicationManager.getInstance().preparePlay(businessId, preparePlayCmd);
    }

    /**
     * The single path for the three seek ids; the value goes to CommunicationManager.seek as a
     * long.
     */
    private void handSeek(int businessId, long position) {
        CommunicationManager.getInstance().seek(businessId, position);
    }

    private void handleImagePreload(int businessId, ImagePreloadCmd imagePreloadCmd) {
        Logger.d(TAG, "handleImagePreload  businessId=" + businessId + "  ;cmd=" + imagePreloadCmd.toString());

        // Logged, then forwarded to CommunicationManager.imagePreload.
        CommunicationManager.getInstance().imagePreload(businessId, imagePreloadCmd);
    }

    /**
     * Empty body, so id 158 is consumed with no action.
     */
    private void handleSavePic(int businessId, HideCmd hideCmd) {
        //Nothing to do
    }

    private void handlePlayIndexSet(int businessId, PlayIndexSetCmd playIndexSetCmd) {
        Logger.d(TAG, "handlePlayIndexSet businessId=" + businessId + "  ;playIndexSetCmd=" +
                playIndexSetCmd.toString());

        // Logged with the full command, then forwarded to CommunicationManager.playIndex.
        CommunicationManager.getInstance().playIndex(businessId, playIndexSetCmd);
    }

    private void handleImageScaleSet(int businessId, TransformCmd transformCmd) {
        // Forwarded unchanged; scaling is done inside CommunicationManager.
        CommunicationManager.getInstance().imageScale(businessId, transformCmd);
    }

    private void handleImageMove(int businessId, PointCmd pointCmd) {
        // Forwarded unchanged; the move is done inside CommunicationManager.
        CommunicationManager.getInstance().imageMove(businessId, pointCmd);
    }

    private void handStop(int businessId) {
        Logger.d(TAG, "handleStop businessId=" + businessId);
        // Always passes false as the second argument to stop.
        CommunicationManager.getInstance().stop(businessId, false);
    }

    private void handleStateGet(int businessId, TransitionCmd transitionGetCmd) {
        // Always passes false as the first argument, followed by the session and the command.
        CommunicationManager.getInstance().handlePlayStateGet(false, businessId, transitionGetCmd);

    }


    private void handleTransportActionGet(int businessId, PlayCmd getTransportActionCmd) {
        // Answers from the incoming command alone: reply id 148 followed by the action the phone
        // sent, with no lookup of player state.
        ProtocolClient.getInstance().responseCommand(businessId, AppUtils.joinWithArrow(148, getTransportActionCmd.action));

    }

    private void handleStatusGet(int businessId, OkStatusCmd statusGetCmd) {
        // The status reply is built inside CommunicationManager.
        CommunicationManager.getInstance().handlePlayStatusGet(businessId, statusGetCmd);

    }

    /**
     * 获取当前播放位置
     *
     * @param businessId
     */
    private void handlePosGet(int businessId, DelayCmd posGetCmd) {
        // Forwards the session and command; CommunicationManager supplies the position.
        CommunicationManager.getInstance().handlePosGet(businessId, posGetCmd);
    }


    private void handleDurationGet(int businessId, TimeoutCmd durationTimeout) {
        // Forwards the session and command; CommunicationManager supplies the duration.
        CommunicationManager.getInstance().handleDurationGet(businessId, durationTimeout);
    }

    /**
     * 暂停
     *
     * @param businessId
     */
    private void handlePause(int businessId, HeartbeatCmd pauseCmd) {
        // Only businessId is passed, so the contents of the HeartbeatCmd are ignored.
        CommunicationManager.getInstance().pause(businessId);
    }
}
