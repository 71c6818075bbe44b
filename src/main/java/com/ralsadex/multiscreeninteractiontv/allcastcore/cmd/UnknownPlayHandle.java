/*
 * Handles command 224 by launching media in an external or local player, using the command's index
 * to choose how. handle passes the command to handleImpl, which calls exUnknownPlay. That method
 * first refuses with a toast while channels are being scanned or HbbTV is active. It then maps
 * index 1 to 6 onto a StartExtPlayer launch or, for index 5, onto a choice made from the title.
 * exUnknownPlay itself never replies to the sender.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.cmd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.ff.component.utils.common.GsonUtils;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.Utils.ToastUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.CmdHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.CommunicationManager;
import com.ralsadex.tclnetplayerservice.StartExtPlayer;
import com.ralsadex.tclnetplayerservice.module.M3U8PlayerParam;

import app.core.MultiScreenApp;
import app.media.command.BaseCmd;
import app.media.command.PlayerSetupCmd;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理外部播放器
 */
public class UnknownPlayHandle extends CmdHandle {
    public static final String TAG = "UnknownPlayHandle";

    // ApplicationContext
    public final Context context = MultiScreenApp.appContext;

    /**
     * These values are compared with the command title ignoring case, so a title of "M3U8" or
     * "Share" matches as well.
     */
    public static final String M3U8 = "m3u8";
    public static final String SHARE = "share";
    public static final String PLAYER_NAME_METV = "metv";

    /**
     * 命令处理
     */
    @Override
    public boolean handle(int businessId, BaseCmd baseCmd) {
        boolean consume = false;
        if (baseCmd.cmdId == 224) {
            handleImpl(businessId, (PlayerSetupCmd) baseCmd);
            // The command is consumed whether or not a player actually starts.
            consume = true;
        }
        return consume;
    }

    private void handleImpl(int businessId, PlayerSetupCmd playerSetupCmd) {
        exUnknownPlay(businessId, playerSetupCmd);
    }

    private void exUnknownPlay(int businessId, PlayerSetupCmd playerSetupCmd) {
        Logger.d(TAG, "exUnknownPlay start");
        // Checks run in order, channel scan first and then HbbTV; either one stops the command
        // with only a toast.
        if (TVUtils.isScanningChannels()) {
            ToastUtils.toast(context, context.getResources().getString(R.string.no_sharing));
            return;
        }
        if (TVUtils.isHbbtv(context)) {
            ToastUtils.toast(context, context.getResources().getString(R.string.no_sharing_hbbtv));
            return;
        }
        // Indexes 1 to 4 and 6 each call a different StartExtPlayer callEXTplayer_ method with the
        // command's fields, and only 1 and 6 also pass the album; an index outside 1 to 6 does
        // nothing.
        if (1 == playerSetupCmd.index) {
            StartExtPlayer.getInstance().callEXTplayer_activity_class(context, playerSetupCmd.title, playerSetupCmd.artist, playerSetupCmd.player, playerSetupCmd.album, playerSetupCmd.cover, playerSetupCmd.thumb);
        } else if (2 == playerSetupCmd.index) {
            StartExtPlayer.getInstance().callEXTplayer_activity_data(context, playerSetupCmd.title, playerSetupCmd.artist, playerSetupCmd.player, playerSetupCmd.cover, playerSetupCmd.thumb);
        } else if (3 == playerSetupCmd.index) {
            StartExtPlayer.getInstance().callEXTplayer_activity_intent(context, playerSetupCmd.title, playerSetupCmd.artist, playerSetupCmd.player, playerSetupCmd.cover, playerSetupCmd.thumb);
        } else if (4 == playerSetupCmd.index) {
            StartExtPlayer.getInstance().callEXTplayer_broadcast(context, playerSetupCmd.title, playerSetupCmd.artist, playerSetupCmd.player, playerSetupCmd.cover, playerSetupCmd.thumb);
        } else if (5 == playerSetupCmd.index) {
            Log.d("LiveTV", "收到直播消息：==" + playerSetupCmd.title);
            // The metv title is only logged, and no player starts.
            if (PLAYER_NAME_METV.equalsIgnoreCase(playerSetupCmd.title)) {
                Log.d("LiveTV","收到直播消息：");
            } else if (M3U8.equalsIgnoreCase(playerSetupCmd.title)) {
                Log.d("LiveTV","m3u8片源：");
                List<MediaBean> mList = new ArrayList<>();
                MediaBean bean = new MediaBean();
                // Here thumb carries JSON for M3U8PlayerParam rather than an image. Its url goes
                // into the bean's artist and its name into its title before CommunicationManager
                // plays it. An empty thumb or a null parse result starts nothing.
                if (!TextUtils.isEmpty(playerSetupCmd.thumb)) {
                    String json = playerSetupCmd.thumb;
                    M3U8PlayerParam param = GsonUtils.getGson().fromJson(json, M3U8PlayerParam.class);
                    if (param != null) {
                        bean.artist = param.getUrl();
                        bean.title = param.getName();
                        mList.add(bean);
                        CommunicationManager.getInstance().play(businessId,bean);
                    }
                }
            } else if (SHARE.equalsIgnoreCase(playerSetupCmd.title)) {
                // The share title uses the same parsing and play path as m3u8.
                Log.d("LiveTV","share 片源：");
                List<MediaBean> mList = new ArrayList<>();
                MediaBean bean = new MediaBean();
                if (!TextUtils.isEmpty(playerSetupCmd.thumb)) {
                    String json = playerSetupCmd.thumb;
                    if (json != null) {
                        M3U8PlayerParam param = GsonUtils.getGson().fromJson(json, M3U8PlayerParam.class);
                        if (param != null) {
                            bean.artist = param.getUrl();
                            bean.title = param.getName();
                            mList.add(bean);
                            CommunicationManager.getInstance().play(businessId,bean);
                        }
                    }
                }
            } else {
                // For any other title, thumb is passed as the media for the local video player.
                StartExtPlayer.getInstance().startLocalVedioPlayer(context, playerSetupCmd.thumb);
            }
        } else if (6 == playerSetupCmd.index) {
            Logger.d(TAG, "callEXTplayer_activity_classData-pacName==before");
            // Index 6 uses the same fields as index 1, album included, but calls the classData
            // variant.
            StartExtPlayer.getInstance().callEXTplayer_activity_classData(context, playerSetupCmd.title, playerSetupCmd.artist, playerSetupCmd.player, playerSetupCmd.album, playerSetupCmd.cover, playerSetupCmd.thumb);
        }
    }
}
