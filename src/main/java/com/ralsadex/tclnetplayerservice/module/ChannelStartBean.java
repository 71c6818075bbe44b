/*
 * Describes what to open, parsed from JSON: a behavior type, package and activity names, an
 * action, a title, a URI and two lists of string maps. Each extra_map entry is a small map holding
 * "key", "value" and sometimes "type". The helper methods scan these entries to pull out a
 * reserves string or a video id, or to tell whether the app source is the app market.
 */
package com.ralsadex.tclnetplayerservice.module;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralsadex.multiscreeninteractiontv.Logger;

import java.util.List;
import java.util.Map;

public class ChannelStartBean {
	public final static String TAG = "ChannelStartBean";

	/**
	 * Holds the same string, "topic", as BEHAVIOR_TYPE_TOPIC, so a behavior value cannot tell the
	 * two apart.
	 */
	public static final String BEHAVIOR_TYPE_SUBJECT = "topic";

	public static final String BEHAVIOR_TYPE_BROADCAST = "broadcast";

	public static final String BEHAVIOR_TYPE_ACTIVITY = "activity";

	public static final String BEHAVIOR_TYPE_SERVICE = "service";

	public static final String BEHAVIOR_TYPE_AD = "ad";

	public static final String BEHAVIOR_TYPE_TOPIC = "topic";

	public static final String APPSOURCE_TYPE_APPMARKET = "appmarket2";
	public static final String APPSOURCE_TYPE_GOOGLEPALY = "googleplay";

	/**
	 * Fixed field names read from each extra_map entry: the entry's name, its value and its value
	 * type.
	 */
	public static final String MAP_KEY = "key";
	public static final String MAP_VALUE = "value";
	public static final String MAP_TYPE = "type";

    public static final String MAPKEY_APPSOURCE = "appstore";

	@SerializedName("behavior")
	public String behavior;

	@SerializedName("activity_name")
	public String activity_name;

	@SerializedName("package_name")
	public String package_name;

	@SerializedName("action")
	public String action;

	/**
	 * The JSON key is apksource, while the field and its accessors use appsource.
	 */
	@SerializedName("apksource")
	public String appsource;

	@SerializedName("bundle_map")
	public List<Map<String, String>> bundle_map;

	@SerializedName("extra_map")
	public List<Map<String, String>> extra_map;

	@SerializedName("title")
	public String title;

	@SerializedName("uri")
	public String uri;

	public ChannelStartBean() {
	}

	public String getAction() {
		return action;
	}

	public ChannelStartBean(String activity) {
	}

	public String getActivityname() {
		return activity_name;
	}

	public String getAppSource() {
		return appsource;
	}
    
    /**
     * Builds an activity-launch description by setting behavior to BEHAVIOR_TYPE_ACTIVITY. The
     * remaining fields stay null.
     */
    public ChannelStartBean(String package_name, String activity_name) {
        this.behavior = BEHAVIOR_TYPE_ACTIVITY;
        this.package_name = package_name;
        this.activity_name = activity_name;
    }

	public String getBehavior() {
		return behavior;
	}

	public List<Map<String,String>> getBundlemap() {
		return bundle_map;
	}

	public List<Map<String,String>> getExtramap() {
		return extra_map;
	}

	public String getPackagename() {
		return package_name;
	}

	/**
	 * Returns the value of the first extra_map entry whose key is "reserves" and whose type is
	 * "string", both matched ignoring case, with a non-empty value. Entries with an empty value
	 * are skipped and the scan continues. For example, [{key:"Reserves", type:"STRING", value:""},
	 * {key:"reserves", type:"string", value:"7"}] yields "7". With no match or a null list, it
	 * returns "0".
	 */
	public String getReserves(){
		if(extra_map != null){
			for (Map<String, String> map : extra_map) {
				if(map != null){
					String type = map.get(MAP_TYPE);
					String key = map.get(MAP_KEY);
					String value = map.get(MAP_VALUE);
					if("reserves".equalsIgnoreCase(key) && "string".equalsIgnoreCase(type)){
						if(!TextUtils.isEmpty(value)){
							Logger.i(TAG, " key = " + key + ", return value = "+ value);
							return value;
						}
					}
				}
			}
		}
		return "0";
	}
	
	public String getTitle() {
		return title;
	}

	public String getUri() {
		return uri;
	}

	public static final String KEY_VODIEID = "vid111";

	/**
	 * Returns the "value" of the first extra_map entry whose key equals KEY_VODIEID exactly, with
	 * case counted. That result is null if the matching entry has no "value". With no match or a
	 * null list, it returns the empty string rather than null.
	 */
	public String getVideoIDFromExtraMap() {
		Logger.i(TAG, "extra_map:" + extra_map);
		if (extra_map != null) {
			for (Map<String, String> map : extra_map) {
				String type = map.get(MAP_TYPE);
				String key = map.get(MAP_KEY);
				Logger.i(TAG, "key:" + key);
				if (key != null && KEY_VODIEID.equals(key)) {
					return map.get(MAP_VALUE);
				}
			}
		}
		return "";
	}

    /**
     * True only when some extra_map entry has key "appstore" and value "appmarket2".
     * TextUtils.equals compares without throwing on null, so an entry missing either field simply
     * does not match.
     */
    public boolean isAppMarket() {
        if (extra_map != null && extra_map.size() > 0) {
            for (Map<String, String> map : extra_map) {
                if (map != null) {
                    String key = map.get(MAP_KEY);
                    String value = map.get(MAP_VALUE);
                    if (TextUtils.equals(MAPKEY_APPSOURCE, key) && TextUtils.equals(APPSOURCE_TYPE_APPMARKET, value)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

	public void setAction(String action) {
		this.action = action;
	}

	public void setActivityname(String activity_name) {
		this.activity_name = activity_name;
	}

	public void setAppSource(String appSource) {
		this.appsource = appSource;
	}

	public void setBehavior(String behavior) {
		this.behavior = behavior;
	}

	public void setBundlemap(List<Map<String, String>> maplist) {
		this.bundle_map = maplist;
	}
	
	public void setExtramap(List<Map<String, String>> maplist) {
		this.extra_map = maplist;
	}

	public void setPackagename(String package_name) {
		this.package_name = package_name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	/**
	 * As a side effect, logs behavior, action and every non-null map in extra_map and bundle_map.
	 * The returned string holds only behavior and action.
	 */
	@Override
	public String toString(){
		Logger.i(TAG, "behavior= "+behavior+"\n action="+action);
		if(extra_map != null){
			for (Map<String, String> map : extra_map) {
				if(map != null){
					Logger.i(TAG, "extra_map: "+map.toString());
				}
			}
		}
		
		if(bundle_map != null){
			for (Map<String, String> map : bundle_map) {
				if(map != null){
					Logger.i(TAG, "bundle_map: "+map.toString());
				}
			}
		}
		
		return "behavior= "+behavior+"\n action="+action;
	}
}
