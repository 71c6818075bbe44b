package com.ralsadex.tcast.biz.ffeducation;

import androidx.annotation.Keep;

import java.util.List;

/** How a phone asks the children's channel app to play: behavior, action and typed extras. */
@Keep
public class FFEducationBean {
    private String behavior;
    private String action;
    private List<Extra> extra_map;

    public String getBehavior() {
        return behavior;
    }

    public String getAction() {
        return action;
    }

    public List<Extra> getExtra_map() {
        return extra_map;
    }

    @Keep
    public static class Extra {
        private String type;
        private String key;
        private String value;

        public String getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
