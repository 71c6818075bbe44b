package media.hbbtv.state;

/**
 * HbbTV state reported by the TV's HbbTV engine. The first five constants are the engine's codes
 * 0 to 4 in order (4: an HbbTV application is on screen); NO_EXIST stands after them.
 */
public enum HbbtvState {
    EN_TCL_HBBTV_IDLE,
    EN_TCL_HBBTV_INITIALIZED,
    EN_TCL_HBBTV_APP_LOADING,
    EN_TCL_HBBTV_APP_HIDDEN,
    EN_TCL_HBBTV_APP_RUNNING,
    EN_TCL_HBBTV_NO_EXIST
}
