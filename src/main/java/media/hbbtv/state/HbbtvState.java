package media.hbbtv.state;

/**
 * HbbTV engine states. The first five follow the native codes 0 to 4; 4 is a running application.
 */
public enum HbbtvState {
    EN_TCL_HBBTV_IDLE,
    EN_TCL_HBBTV_INIT,
    EN_TCL_HBBTV_LOADING,
    EN_TCL_HBBTV_LOADED,
    EN_TCL_HBBTV_RUNNING,
    EN_TCL_HBBTV_NO_EXIST
}
