package com.ralsadex.MultiScreenInteraction_TV;

import com.huawei.castpluskit.PlayerClient;

/**
 * The start's lines for a phone of the Cast+ kit, whose part the kit's stand-in (PlayerClient) plays (the
 * kit's network protocol is not rebuilt):
 * <pre>
 *   huawei IP PORT ID NAME   a phone at IP (its cast control port PORT), of that id and name, asks to connect
 *   huawei pin ID DIGITS     its user sends the PIN that the TV shows
 *   huawei leave ID          it leaves
 * </pre>
 */
final class CastPlusPhone {
    private CastPlusPhone() {
    }

    static String command(String[] args) {
        PlayerClient kit = PlayerClient.getInstance();
        switch (args[0]) {
            case "pin":
                return "huawei phone " + args[1] + " PIN " + (kit.phoneSendsPin(args[1], args[2]) ? "taken" : "refused");
            case "leave":
                return "huawei phone " + args[1] + (kit.phoneLeaves(args[1]) ? " leaves" : " is not there");
            default:
                boolean taken = kit.phoneAsks(args[2], args[3], args[0], Integer.parseInt(args[1]));
                return "huawei phone " + args[2] + " (" + args[3] + ") at " + args[0] + ":" + args[1]
                        + (taken ? " asks to connect" : " not taken (no Cast+ service, or the TV is not discoverable)");
        }
    }
}
