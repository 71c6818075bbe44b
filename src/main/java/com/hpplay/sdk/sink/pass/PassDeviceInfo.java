package com.hpplay.sdk.sink.pass;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * A source that can take pass-through messages: its uid, the link it came over (1 local, 2 cloud),
 * the pass session on that link and the message types its "sm" list names.
 */
public class PassDeviceInfo {
    public String uid;
    public int linkType;
    public String sessionId;
    private final Set<Integer> types = new HashSet<>();

    public PassDeviceInfo(String uid, int linkType, String sm) {
        this.uid = uid;
        this.linkType = linkType;
        if (!TextUtils.isEmpty(sm)) {
            for (String type : sm.split(",")) {
                try {
                    types.add(Integer.parseInt(type.trim()));
                } catch (NumberFormatException ignored) {
                    // a malformed entry names no type
                }
            }
        }
    }

    public boolean isSupport(int type) {
        return types.contains(type);
    }

    @Override
    public String toString() {
        return "PassDeviceInfo{uid=" + uid + ", linkType=" + linkType + ", sessionId=" + sessionId + ", types=" + types + '}';
    }
}
