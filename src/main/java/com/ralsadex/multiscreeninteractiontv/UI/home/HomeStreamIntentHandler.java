/*
 * Holds shared constants for the home stream: behavior names, tag types, jump types, and a table
 * from tag labels to tag types.
 */
package com.ralsadex.multiscreeninteractiontv.UI.home;

import java.util.HashMap;
import java.util.Map;

public class HomeStreamIntentHandler {

    public static final String TAG = "HomeStreamIntentHandler";
    public static final String BEHAVIOR_H5 = "h5";
    public static final String BEHAVIOR_APP = "app";

    //打标所对应的type
    public static final int TAG_AD = 1;//广告
    public static final int TAG_DIVERSION = 2;//导流
    public static final int TAG_NEW_FEATURE = 3;//新功能
    public static final int TAG_APP_DISTRIBUTION = 4;//应用分发
    public static final int TAG_ACTIVITY = 5;//活动
    public static final int TAG_GUIDE = 6;//引导

    //不跳转
    public static final int TYPE_NOT_JUMP = -1;
    public static final int TYPE_CHANNEL_DETAIL = 31;
    public static final int TYPE_DETAIL = 32;
    public static final int TYPE_APP = 33;

    /**
     * Built once in the static initializer; looking up a label that is not listed returns null
     * rather than a tag type.
     */
    public static final Map<String, Integer> tagMap;

    static {
        tagMap = new HashMap<>();
        tagMap.put("广告", TAG_AD);
        tagMap.put("导流", TAG_DIVERSION);
        tagMap.put("新功能", TAG_NEW_FEATURE);
        tagMap.put("应用分发", TAG_APP_DISTRIBUTION);
        tagMap.put("活动", TAG_ACTIVITY);
        tagMap.put("引导", TAG_GUIDE);

    }
}
