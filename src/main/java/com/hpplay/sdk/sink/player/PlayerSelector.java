package com.hpplay.sdk.sink.player;

import android.content.Context;

import com.hpplay.sdk.sink.decoder.DecodeSupportChecker;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.util.CastStateUtil;

/**
 * Picks the player of a cast: for pushed media the system player (choice 1) or the ijk player
 * (choice 2), for mirroring the native decoder mark (MirrorPlayer.MEDIACODEC, MIRROR_AUDIO for a
 * sound-only mirror).
 */
public class PlayerSelector {

    /** Media handed to an outside player gets the player choice set in the settings, if it has none. */
    public static void selectPlayer(OutParameters info) {
        if (info.playerChoice == 0) {
            info.playerChoice = DeviceStore.getPlayerChoice();
        }
    }

    /** The decoder mark of a mirror: below 51 is any decoder but the HiSilicon system ones. */
    public static int getPlayerLevel(Context context, OutParameters info) {
        return select(context, info);
    }

    public static int select(Context context, OutParameters info) {
        return info.mimeType == 101 ? MirrorPlayer.MIRROR_AUDIO : MirrorPlayer.MEDIACODEC;
    }

    /** Choice 2 plays on the ijk player where its library is there; everything else on the system player. */
    public static boolean shouldUseVariablePlayer(Context context, OutParameters info) {
        return info.playerChoice == 2 && CastStateUtil.isSupportIjkPlayer(context);
    }

    /** The GL decoder surface serves mirroring (player type 3) where the device lists H.264 decoders. */
    public static boolean canUseGLSurface(Context context, int playerType, int protocol) {
        return playerType == 3 && DecodeSupportChecker.hasDecodeList(context);
    }
}
