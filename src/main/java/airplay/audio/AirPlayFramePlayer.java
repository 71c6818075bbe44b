package airplay.audio;

/**
 * What PlayerRegistry does with every player it hands out: give it the view's listener once the
 * presentation is granted, and close it.
 */
public interface AirPlayFramePlayer {
    void setPlayerListener(PlayerInfo playerInfo);

    void close(boolean isNeedDeleted);
}
