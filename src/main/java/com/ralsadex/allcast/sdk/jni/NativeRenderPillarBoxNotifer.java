/*
 * Reports a clipped video size to the listener of the wrapped VideoFramePlayer as a
 * VIDEO_SIZE_CHANGE info event whose two string arguments are the width and height.
 */
package com.ralsadex.allcast.sdk.jni;

import android.os.RemoteException;

import airplay.audio.VideoFramePlayer;

import com.ralsadex.allcast.sdk.api.IPlayerListener;
import com.ralsadex.allcast.sdk.utils.ConstantUtil;
import com.ralsadex.allcast.sdk.utils.LogUtil;

public class NativeRenderPillarBoxNotifer {
    public VideoFramePlayer mAirPlayVideoFramePlayer;

    public NativeRenderPillarBoxNotifer(VideoFramePlayer airPlayVideoFramePlayer){
        mAirPlayVideoFramePlayer = airPlayVideoFramePlayer;
    }

    /**
     * The player must be set, since its logPrefix is read before any null check; a 1280x720 size
     * reaches the listener as {"1280", "720"}, and nothing is sent if the listener is null.
     */
    public void notifyVideoSizeOfPillarBoxClipped(int width, int height) {
        VideoFramePlayer player = mAirPlayVideoFramePlayer;
        LogUtil.i("APVideoFramePlayer", player.logPrefix + "notifyVideoSizeOfPillarBoxClipped, width: "
                + width + ", height: " + height);
        IPlayerListener listener = player.playerListener;
        if (listener != null) {
            try {
                listener.onPlayerInfo(ConstantUtil.PlayerType.VIDEO_SIZE_CHANGE,
                        new String[]{String.valueOf(width), String.valueOf(height)});
            } catch (RemoteException e) {
                // A remote failure is only printed, so the caller never sees it.
                e.printStackTrace();
            }
        }
    }
}
