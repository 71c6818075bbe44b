/*
 * Keeps an application Context set by init and uses it to start player activities and to send
 * broadcasts within the app. gotoMediaCenterPlayer picks a playlist MIME type from the media type
 * and starts a VIEW intent. It hands m3u8 and share media to gotoSocMediaPlayer, which launches
 * TCLM3U8PlayerActivity with the first playlist item. writeMyUTF broadcasts a string and a
 * business id to the app's own package, and isTopActivityType compares a session's media type with
 * the name of the foreground activity. The launch and broadcast methods return without acting
 * until init has run.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.PlayerService;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.UI.player.TCLM3U8PlayerActivity;
import com.ralsadex.tclnetplayerservice.module.MediaCommunicationBean;

import java.util.ArrayList;
import java.util.List;

public class PlayServiceHelper {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile PlayServiceHelper playServiceHelper;

    public Context mContext;

    public final String TYPE_AUDIO = "Audio";
    public final String TYPE_VIDEO = "Video";
    public final String TYPE_IMAGE = "Image";
    public final String TYPE_M3U8 = "m3u8";
    public final String TYPE_SHARE = "share";

    public String TAG = PlayServiceHelper.class.getSimpleName();

    public PlayServiceHelper() {
    }

    public static PlayServiceHelper getInstance() {
        if (playServiceHelper == null) {
            synchronized (PlayServiceHelper.class) {
                if (playServiceHelper == null) {
                    playServiceHelper = new PlayServiceHelper();
                }
            }
        }
        return playServiceHelper;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Case-insensitive: true for video, audio, share and m3u8, false for images and anything else.
     * A null mediaType throws NullPointerException.
     */
    public boolean canDelayedPlay(String mediaType) {
        if (mediaType.equalsIgnoreCase(TYPE_VIDEO) || mediaType.equalsIgnoreCase(TYPE_AUDIO) || mediaType.equalsIgnoreCase(TYPE_SHARE) || mediaType.equalsIgnoreCase(TYPE_M3U8)) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new list on each call, so a caller may change it without affecting later calls.
     */
    public List<String> getPlayerSupportType() {
        List<String> typeList = new ArrayList<>();
        typeList.add("video/3gp");
        typeList.add("video/mp4");
        typeList.add("video/rmvb");
        typeList.add("video/wmv");
        typeList.add("video/avi");
        typeList.add("video/mkv");
        typeList.add("video/mpeg");
        typeList.add("video/x-msvideo");
        typeList.add("video/mpeg2");
        typeList.add("video/x-ms-wmv");
        typeList.add("video/x-ms-avi");
        typeList.add("video/x-divx");
        typeList.add("video/divx");
        typeList.add("video/mpg");
        typeList.add("video/3gpp");
        typeList.add("audio/mpeg");
        typeList.add("audio/x-ms-wma");
        typeList.add("audio/mp3");
        typeList.add("audio/aac");
        typeList.add("audio/wav");
        typeList.add("audio/mid");
        typeList.add("audio/ogg");
        typeList.add("audio/flac");
        typeList.add("audio/mp4");
        typeList.add("image/jpg");
        typeList.add("image/gif");
        typeList.add("image/png");
        typeList.add("image/bmp");
        typeList.add("image/webp");
        typeList.add("image/jpeg");
        typeList.add("image/png");
        return typeList;
    }

    public void gotoMediaCenterPlayer(boolean isDlnaPlay, ArrayList<MediaBean> mLists, int playPosition, String mediaType, boolean isDLNA) {
        if (mContext == null) {
            Logger.d(TAG, "gotoMediaCenterPlayer mContext == null");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsMediaBean", true);
        String mimeType = "";
        // playApp is 4 for DLNA plays and 1 otherwise.
        if (isDlnaPlay) {
            bundle.putInt("playApp", 4);
        } else {
            bundle.putInt("playApp", 1);
        }

        bundle.putInt("index", playPosition);
        bundle.putParcelableArrayList("playlist", mLists);
        // The checks use contains in the order audio, image, video, so a type string holding
        // several of these words takes the first match. A type that matches none still starts the
        // intent, with an empty MIME type.
        if (mediaType.contains(TYPE_AUDIO)) {
            mimeType = "application/vnd.tcl.playlist-audio";
        } else if (mediaType.contains(TYPE_IMAGE)) {
            mimeType = "application/vnd.tcl.playlist-image";
        } else if (mediaType.contains(TYPE_VIDEO)) {
            mimeType = "application/vnd.tcl.playlist-video";
        } else if (mediaType.contains(TYPE_M3U8) || mediaType.contains(TYPE_SHARE)) {
            // m3u8 and share media skip the VIEW intent, and isDlnaPlay is not passed on.
            PlayServiceHelper.getInstance().gotoSocMediaPlayer(mLists, playPosition, mediaType, isDLNA);
            return;
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Context that is not
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        intent.setType(mimeType);
        mContext.startActivity(intent);
        Logger.d(TAG, "startActivity    end");
    }

    public void gotoSocMediaPlayer(ArrayList<MediaBean> mList, int playPosition, String mediaType, boolean isDLNA) {
        if (mContext == null) {
            Logger.d(TAG, "gotoSocMediaPlayer mContext == null");
            return;
        }

        // For image, video and audio only a log line is written and nothing is started.
        if (mediaType.contains(TYPE_IMAGE)) {
            Logger.d(TAG, "----------> startPlayActivity   ===>  跳转到图片播放器" + "  isDLNA = " + isDLNA);
        } else if (mediaType.contains(TYPE_VIDEO)) {
            Logger.d(TAG, "----------> startPlayActivity   ===>  跳转到视频播放器" + "  isDLNA = " + isDLNA);
        } else if (mediaType.contains(TYPE_AUDIO)) {
            Logger.d(TAG, "----------> startPlayActivity   ===>  跳转到音乐播放器" + "  isDLNA = " + isDLNA);
        } else if (mediaType.contains(TYPE_M3U8) || mediaType.contains(TYPE_SHARE)) {
            Intent mediaPlayer = new Intent(mContext, TCLM3U8PlayerActivity.class);
            Bundle mediaM3u8Bundle = new Bundle();
            // Needs a non-empty list; only the first item is passed, under mediaBean, with the
            // type string as shareType.
            mediaM3u8Bundle.putParcelable("mediaBean", mList.get(0));
            mediaM3u8Bundle.putString("shareType", mediaType);
            mediaPlayer.putExtras(mediaM3u8Bundle);
            // setPackage keeps the intent within this app.
            mediaPlayer.setPackage(mContext.getPackageName());
            mediaPlayer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(mediaPlayer);
        }
    }

    public void writeMyUTF(String type, String businessId, String source) throws Exception {
        Logger.i(TAG, "writeMyUTF  str==" + type);
        if (mContext != null) {
            // setPackage limits the broadcast to this app's own package.
            Intent writeIntent = new Intent("com.ralsadex.multi.writeMyUTF");
            writeIntent.putExtra("extra_writeMyUTF", type);
            writeIntent.putExtra("extra_businessIds", businessId);
            writeIntent.setPackage(mContext.getPackageName());
            // A string containing 145>>STOPPED clears mediaPlayUrl before the broadcast goes out,
            // so the current play URL is forgotten.
            if (type.contains(String.valueOf(145) + ">>STOPPED")) {
                PlayerService.mediaPlayUrl = "";
            }
            mContext.sendBroadcast(writeIntent);
        }
    }

    /**
     * True only when the lowercased foreground activity name contains the word for the bean's
     * type: video, audio, or m3u8 for both m3u8 and share beans. Image beans always give false,
     * and the media type comparison is case-sensitive, unlike canDelayedPlay.
     */
    public boolean isTopActivityType(MediaCommunicationBean bean) {
        String topActivityName = TVUtils.getCunrrentRunningActivity(mContext);
        Logger.d(TAG, "isTopActivityType " + topActivityName);
        if (topActivityName != null) {
            if (bean.getMediaType().equals(TYPE_VIDEO) &&
                    topActivityName.toLowerCase().contains("video")) {
                return true;
            } else if (bean.getMediaType().equals(TYPE_AUDIO) &&
                    topActivityName.toLowerCase().contains("audio")) {
                return true;
            } else if ((bean.getMediaType().equals(TYPE_M3U8) || bean.getMediaType().equals(TYPE_SHARE)) &&
                    topActivityName.toLowerCase().contains("m3u8")) {
                return true;
            }
        }
        return false;
    }
}
