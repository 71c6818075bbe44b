package cast.core.player.base.presentation;

/** Player events of a presentation (0 stop, 2 prepared, 3 pause, 4 start, 9 position...). */
public interface OnPlayerInfoListener {
    void onPlayerInfo(int type, String[] keyValueList);
}
