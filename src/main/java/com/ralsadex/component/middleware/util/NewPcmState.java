package com.ralsadex.component.middleware.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's switches and state kept across restarts: the cloud function switches (protocols,
 * multi-sink, ads), the home page's first-jump choice, the VOD player's play state, and a small
 * JSON cache. Values live in one SharedPreferences file.
 */
public final class NewPcmState {
    private static final String PREFS = "new_pcm_state";
    private static final NewPcmState INSTANCE = new NewPcmState();
    private static final Cache CACHE = new Cache();

    private NewPcmState() {
    }

    public static NewPcmState getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setCloudFunctionValue(String key, boolean value) {
        prefs().edit().putBoolean("cloud." + key, value).apply();
    }

    public boolean getCloudFunctionValue(String key) {
        return prefs().getBoolean("cloud." + key, false);
    }

    private static boolean cloud(String key, boolean def) {
        return prefs().getBoolean("cloud." + key, def);
    }

    public void put(String key, Object value) {
        prefs().edit().putString(key, String.valueOf(value)).apply();
    }

    public static boolean isAllProtocolEnabled() {
        return cloud("all_protocol", true);
    }

    public static boolean isThirdPartyProtocolEnabled() {
        return cloud("third_party_protocol", true);
    }

    public static boolean isHuaweiCastEnabled() {
        return cloud("huawei_cast", true);
    }

    public static boolean isCastPlusSupported() {
        return cloud("cast_plus", true);
    }

    public static boolean isMultiSinkSupported() {
        return cloud("multi_sink_support", false);
    }

    public static boolean isMultiSinkEnabled() {
        return cloud("multi_sink", false);
    }

    public static boolean isAdEnabled() {
        return cloud("ad", false);
    }

    public static boolean isShieldCloudFunctionRequest() {
        return prefs().getBoolean("shield_cloud_function_request", false);
    }

    public static void setShieldCloudFunctionRequest(boolean shield) {
        prefs().edit().putBoolean("shield_cloud_function_request", shield).apply();
    }

    public static boolean hasNewPcm() {
        return prefs().getBoolean("has_new_pcm", false);
    }

    public static void setHasNewPcm(boolean has) {
        prefs().edit().putBoolean("has_new_pcm", has).apply();
    }

    public static boolean isLocalFirstJumpToHomePage() {
        return !prefs().contains("allow_jump_to_home_page");
    }

    public static boolean isAllowJumpToHomePage() {
        return prefs().getBoolean("allow_jump_to_home_page", false);
    }

    public static void setAllowJumpToHomePage(boolean allow) {
        prefs().edit().putBoolean("allow_jump_to_home_page", allow).apply();
    }

    public static boolean isFirstJumpingToHomePageTip() {
        return prefs().getBoolean("first_jumping_tip", true);
    }

    public static void setFirstJumpingToHomePageTip(boolean first) {
        prefs().edit().putBoolean("first_jumping_tip", first).apply();
    }

    public static void setVodPlayAct(String playAction) {
        prefs().edit().putString("vod_play_act", playAction).apply();
    }

    public static String getPlayAction() {
        return prefs().getString("vod_play_act", "");
    }

    public static void setVodScreenState(String screenState) {
        prefs().edit().putString("vod_screen_state", screenState).apply();
    }

    public static String getPlayState() {
        return prefs().getString("vod_screen_state", "");
    }

    /** The VOD player is playing, so other casts give way. */
    public static boolean isActive() {
        String action = getPlayAction();
        return "start".equals(action) || "playing".equals(action);
    }

    /** After a boot nothing is playing any more. */
    public static void onBoot() {
        prefs().edit().remove("vod_play_act").remove("vod_screen_state").apply();
    }

    public static Cache getCache() {
        return CACHE;
    }

    /** Objects kept as JSON. */
    public static final class Cache {
        private final Gson gson = new Gson();

        public <T> T getObject(String key, Class<T> type) {
            String json = prefs().getString("cache." + key, null);
            return json == null ? null : gson.fromJson(json, type);
        }

        public void putObject(String key, Object value) {
            prefs().edit().putString("cache." + key, gson.toJson(value)).apply();
        }

        public void remove(String key) {
            prefs().edit().remove("cache." + key).apply();
        }
    }
}
