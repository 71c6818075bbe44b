package com.ralsadex.tcast.common.message;

/**
 * A cloud remote-control message from the message box: the device it is for, its action type
 * (001 family binding ... 007 detection) and the action's own parameters as JSON.
 */
public class RemoteControlBean {
    private String deviceId;
    private String deviceStatus;
    private String actionType;
    private String actionParams;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionParams() {
        return actionParams;
    }

    @Override
    public String toString() {
        return "RemoteControlBean{deviceId=" + deviceId + ", deviceStatus=" + deviceStatus + ", actionType="
                + actionType + ", actionParams=" + actionParams + "}";
    }

    /** The app to open (type 004), in the fields of a third-party player command. */
    public static class ActionParams {
        private String playType;
        private String appName;
        private String className;
        private String packageName;
        private String extra;
        private String action;
        private String link;
        private String flag;

        public String getPlayType() {
            return playType;
        }

        public String getAppName() {
            return appName;
        }

        public String getClassName() {
            return className;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getExtra() {
            return extra;
        }

        public String getAction() {
            return action;
        }

        public String getLink() {
            return link;
        }

        public String getFlag() {
            return flag;
        }
    }

    /** What to show on screen (type 006). */
    public static class ShowParams {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
