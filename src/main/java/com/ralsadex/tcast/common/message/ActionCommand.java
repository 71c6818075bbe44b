package com.ralsadex.tcast.common.message;

/** A remote-control command of a cloud message (type 005): its action and that action's data. */
public class ActionCommand {
    private String action;
    private String data;

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }
}
