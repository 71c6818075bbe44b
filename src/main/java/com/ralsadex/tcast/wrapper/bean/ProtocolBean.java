package com.ralsadex.tcast.wrapper.bean;

/**
 * A protocol change request posted on the RxBus to CastService: action 1 restart with protocol, 2
 * stop, 3 restart with the default selection, 4 push the function code, 5 switch protocol in place.
 */
public class ProtocolBean {
    public final int action;
    public final int protocol;

    public ProtocolBean(int action, int protocol) {
        this.action = action;
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return "ProtocolBean{action=" + action + ", protocol=" + protocol + "}";
    }
}
