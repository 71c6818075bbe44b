/*
 * Carries the parameters of one cast session on the receiving side and converts them between
 * several forms. toBundle and toOutParameters(Bundle) move them through a Bundle. getKey packs
 * them into a string key, and toCustomJson wraps that key in a JSON entry that
 * toOutParameters(Intent) decodes to find the object again in Session's sourceMap. The key joins
 * sessionID, castType, mimeType and urlID with "-", so covertSessionID can recover the sessionID
 * from the first segment. getPlayUrl picks the URL to play from the drama list or from the plain
 * url field.
 */
package com.hpplay.sdk.sink.protocol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class OutParameters implements Cloneable {
    /**
     * Replaces any "-" inside sessionID when a key is built, so splitting a key on SPLIT_SESSION
     * leaves the sessionID whole in the first segment.
     */
    private static final String REPLACE_SPLIT = "@lb#";
    private static final String SPLIT_SESSION = "-";
    private static final String TAG = "OutParameters";

    /**
     * Values for positionUnit, telling whether position counts milliseconds or seconds; seconds is
     * the default.
     */
    public static final int TIME_UNIT_MILLISECONDS = 1;
    public static final int TIME_UNIT_SECONDS = 2;

    public static final int AUDIO_SAMPLE_RATE_48000 = 48000;
    public static final int AUDIO_SAMPLE_RATE_44100 = 44100;

    public int what = -1;
    public String deviceName = "";
    public String dlnaName = "";
    public String regType = "";
    public String localIp = "";
    public int port;
    public String sessionID = "";
    public String realSessionID = "";
    public int castType = -1;
    public String url = "";
    public DramaInfo[] urls;
    public String dramaID = "";
    public String userAgent = "";
    @Deprecated
    public byte[] header;
    public Map<String, String> headers = null;
    public String urlID = "";
    /**
     * -1 means no position was given.
     */
    public double position = -1;
    public int positionUnit = TIME_UNIT_SECONDS;
    public int mimeType = -1;
    public int extra = -1;
    public int protocol = -1;
    public MultiSession multiSession;
    public String lelinkVer = "";
    public String pinCode = "";
    public int stopReason = -1;
    public int stopDetail = -1;
    public String sourceChannel = "";
    public String sourceUid = "";
    public String sourceHID = "";
    public String sourceSDKVersion = "";
    public String sourceAPPVersion = "";
    public String sourceDeviceName = "";
    public String sourceDeviceModel = "";
    public String sourceID = "";
    public String sourceOSVersion = "";
    public String sourceMac = "";
    public String sourceIp = "";
    public String sinkIp = "";
    public int sourceDeviceType = -1;

    public int audioSessionId = -1;
    public int audioSampleRate = AUDIO_SAMPLE_RATE_44100;
    public int playerChoice = 0;
    public boolean isAD = false;
    public float playSpeed = 0;

    public boolean handleInside = true;

    public int volume = -1;
    public int audiotrackIndex = -1;
    public String mediaTitle;
    public String mediaArtist;
    public String mediaAlbum;
    public String mediaAlbumArtURI;
    public byte[] mediaAssets;
    public int frameHandleType = -1;
    public int castHandleType = -1;
    @Deprecated
    public byte[] sourceClientInfo;
    @Deprecated
    public byte[] sourceDeviceInfo;
    public byte[] sourceInfo;

    /**
     * Read from Preference each time an instance is constructed, defaulting to 0;
     * toOutParameters(Bundle) then overwrites it with the bundled value, which is 0 when the key
     * is absent.
     */
    public int videoDecoder = Preference.getInstance().getInt("video_decode", 0);
    public boolean isMultiMirror = false;
    public int playDuration = -1;
    public long limitTime;

    public int period;
    public int tailduration;
    public int headduration;
    public int plugin;

    /**
     * 获取从客户端发来的原始的session
     */
    public static String covertSessionID(String rawSession) {
        // A key already registered in sourceMap returns that entry's stored sessionID, so the
        // split rule below only applies to keys that are not tracked.
        OutParameters parameters = Session.getInstance().sourceMap.get(rawSession);
        if (parameters != null) {
            return parameters.sessionID;
        }
        SinkLog.i(TAG, "covertSessionID by rule");
        // Example: "ab@lb#c-1-2-u9" splits to the first segment "ab@lb#c", which becomes "ab-c"
        // once the escape is undone. A key starting with "-" gives an empty first segment and so
        // returns "". A string without "-" is returned unchanged.
        if (rawSession.contains(SPLIT_SESSION)) {
            String sessionID;
            String[] array = rawSession.split(SPLIT_SESSION);
            if (array[0] != null) {
                sessionID = array[0];
                if (!TextUtils.isEmpty(sessionID) && sessionID.contains(REPLACE_SPLIT)) {
                    sessionID = sessionID.replace(REPLACE_SPLIT, SPLIT_SESSION);
                }
                return sessionID;
            }
            return "";
        }

        return rawSession;
    }

    /**
     * Empty or null becomes null, matching toBundle, which writes "" for a null header, so a null
     * header comes back as null after a round trip; both directions use the platform default
     * charset.
     */
    private static byte[] getBytes(String string) {
        if (!TextUtils.isEmpty(string)) {
            return string.getBytes();
        }
        return null;
    }

    public static OutParameters toOutParameters(Bundle bundle) {
        OutParameters parameters = new OutParameters();
        // A null bundle yields an instance holding only the declared defaults.
        if (bundle == null) {
            return parameters;
        }
        // The class loader must be set before the urls parcelable array is read so its DramaInfo
        // entries can be unmarshalled; a failure here is only logged and reading continues.
        try {
            bundle.setClassLoader(DramaInfo.class.getClassLoader());
        } catch (Exception e) {
            SinkLog.w(TAG, "toOutParameters setClassLoader:" + e);
        }
        // Bundle getters return 0, false or null for missing keys, so fields absent from the
        // bundle lose their declared defaults such as -1 or "". Fields not read here, such as
        // volume, audioSessionId and sinkIp, keep their declared defaults.
        parameters.what = bundle.getInt("what");
        parameters.port = bundle.getInt("port");
        parameters.deviceName = bundle.getString("deviceName");
        parameters.regType = bundle.getString("regType");
        parameters.localIp = bundle.getString("localIp");
        parameters.sessionID = bundle.getString("sessionID");
        parameters.realSessionID = bundle.getString("realSessionID");
        parameters.castType = bundle.getInt("castType");
        parameters.url = bundle.getString("url");
        Parcelable[] parcelables = bundle.getParcelableArray("urls");

        // An empty or missing array leaves urls null, which getPlayUrl treats as having no drama
        // list; each element must be a DramaInfo or the cast throws.
        if (parcelables != null && parcelables.length > 0) {
            parameters.urls = new DramaInfo[parcelables.length];
            for (int i = 0; i < parcelables.length; i++) {
                parameters.urls[i] = (DramaInfo) parcelables[i];
            }
        }

        parameters.dramaID = bundle.getString("dramaID");
        parameters.userAgent = bundle.getString("userAgent");
        parameters.header = getBytes(bundle.getString("header"));
        parameters.urlID = bundle.getString("urlID");
        parameters.position = bundle.getDouble("position");
        parameters.positionUnit = bundle.getInt("positionUnit");
        parameters.mimeType = bundle.getInt("mimeType");
        parameters.extra = bundle.getInt("extra");
        parameters.protocol = bundle.getInt("protocol");
        parameters.plugin = bundle.getInt("plugin");
        parameters.lelinkVer = bundle.getString("lelinkVer");
        parameters.sourceChannel = bundle.getString("sourceChannel");
        parameters.sourceUid = bundle.getString("sourceUid");
        parameters.sourceSDKVersion = bundle.getString("sourceSDKVersion");
        parameters.sourceAPPVersion = bundle.getString("sourceAPPVersion");
        parameters.sourceDeviceName = bundle.getString("sourceDeviceName");
        parameters.sourceDeviceModel = bundle.getString("sourceDeviceModel");
        parameters.sourceID = bundle.getString("sourceID");
        parameters.sourceHID = bundle.getString("sourceHID");
        parameters.sourceOSVersion = bundle.getString("sourceOSVersion");
        parameters.sourceMac = bundle.getString("sourceMac");
        parameters.sourceIp = bundle.getString("sourceIp");
        parameters.sourceDeviceType = bundle.getInt("sourceDeviceType");

        parameters.playerChoice = bundle.getInt("playerChoice");
        parameters.handleInside = bundle.getBoolean("handleInside");

        parameters.castHandleType = bundle.getInt("castHandleType");
        parameters.frameHandleType = bundle.getInt("frameHandleType");
        parameters.mediaTitle = bundle.getString("mediaTitle");
        parameters.mediaArtist = bundle.getString("mediaArtist");
        parameters.mediaAlbum = bundle.getString("mediaAlbum");
        parameters.mediaAlbumArtURI = bundle.getString("mediaAlbumArtURI");

        parameters.playSpeed = bundle.getFloat("playSpeed");

        parameters.playDuration = bundle.getInt("playDuration");

        parameters.videoDecoder = bundle.getInt("videoDecoder");

        return parameters;
    }

    public String getDramaId() {
        return dramaID;
    }

    public String getKey() {
        // Without a sessionID the key is empty.
        if (TextUtils.isEmpty(sessionID)) return "";
        // Example: sessionID "ab-c", castType 1, mimeType 2 and urlID "u9" give "ab@lb#c-1-2-u9".
        return sessionID.replace(SPLIT_SESSION, REPLACE_SPLIT) + SPLIT_SESSION + castType + SPLIT_SESSION + mimeType + SPLIT_SESSION + urlID;
    }

    public String getKeyWithoutUri() {
        if (TextUtils.isEmpty(sessionID)) return "";
        // Same as getKey but stops at the "-" before urlID, e.g. "ab@lb#c-1-2-", so it is a prefix
        // of every key that differs only in urlID.
        return sessionID.replace(SPLIT_SESSION, REPLACE_SPLIT) + SPLIT_SESSION + castType + SPLIT_SESSION + mimeType + SPLIT_SESSION;
    }

    public String getPlayUrl() {
        try {
            // When dramaID is empty or matches no entry, dramaID is set to the first entry's id,
            // so later calls resolve to that same URL.
            if (urls != null && urls.length > 0) {
                if (TextUtils.isEmpty(dramaID)) {
                    dramaID = urls[0].urls[0].id;
                    return urls[0].urls[0].getUrl();
                }
                for (DramaInfo drama : urls) {
                    if (drama.urls != null && drama.urls.length > 0) {
                        for (DramaInfo.UrlBean urlBean : drama.urls) {
                            // Searches each drama's UrlBean list in order and returns the first
                            // whose id equals dramaID.
                            if (TextUtils.equals(dramaID, urlBean.id)) {
                                return urlBean.getUrl();
                            }
                        }
                    }
                }
                // no entry matches dramaID, fall back to the first one
                dramaID = urls[0].urls[0].id;
                return urls[0].urls[0].getUrl();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return url;
    }

    public String getSubSession() {
        // hashCode is Object's identity hash here, so a clone gets a different sub-session from
        // the original even when both have the same key.
        return getKey() + ":" + this.hashCode();
    }

    public void postProcess() {
        // Strips one pair of surrounding double quotes, e.g. "\"abc\"" becomes "abc"; inner quotes
        // are kept.
        if (!TextUtils.isEmpty(userAgent) && userAgent.startsWith("\"") && userAgent.endsWith("\"")) {
            userAgent = userAgent.substring(1, userAgent.length() - 1);
        }
    }

    public Bundle toBundle() {
        // Uses the same keys that toOutParameters(Bundle) reads; header is stored as a String, and
        // fields not written here come back with defaults.
        Bundle bundle = new Bundle();
        bundle.putInt("what", what);
        bundle.putInt("port", port);
        bundle.putString("deviceName", deviceName);
        bundle.putString("regType", regType);
        bundle.putString("localIp", localIp);
        bundle.putString("sessionID", sessionID);
        bundle.putString("realSessionID", realSessionID);
        bundle.putInt("castType", castType);
        bundle.putString("url", url);
        // Accepted as a Parcelable array, so DramaInfo must implement Parcelable.
        bundle.putParcelableArray("urls", urls);
        bundle.putString("dramaID", dramaID);
        bundle.putString("userAgent", userAgent);
        bundle.putString("header", header == null ? "" : new String(header));
        bundle.putString("urlID", urlID);
        bundle.putDouble("position", position);
        bundle.putInt("positionUnit", positionUnit);
        bundle.putInt("mimeType", mimeType);
        bundle.putInt("extra", extra);
        bundle.putInt("protocol", protocol);
        bundle.putInt("plugin", plugin);
        bundle.putString("sourceChannel", sourceChannel);
        bundle.putString("sourceUid", sourceUid);
        bundle.putString("sourceSDKVersion", sourceSDKVersion);
        bundle.putString("sourceAPPVersion", sourceAPPVersion);
        bundle.putString("sourceDeviceName", sourceDeviceName);
        bundle.putString("sourceDeviceModel", sourceDeviceModel);
        bundle.putString("sourceID", sourceID);
        bundle.putString("sourceHID", sourceHID);
        bundle.putString("sourceOSVersion", sourceOSVersion);
        bundle.putString("sourceMac", sourceMac);
        bundle.putString("sourceIp", sourceIp);
        bundle.putInt("sourceDeviceType", sourceDeviceType);
        bundle.putInt("playerChoice", playerChoice);
        bundle.putString("lelinkVer", lelinkVer);
        bundle.putBoolean("handleInside", handleInside);

        bundle.putInt("castHandleType", castHandleType);
        bundle.putInt("frameHandleType", frameHandleType);
        bundle.putString("mediaTitle", mediaTitle);
        bundle.putString("mediaArtist", mediaArtist);
        bundle.putString("mediaAlbum", mediaAlbum);
        bundle.putString("mediaAlbumArtURI", mediaAlbumArtURI);
        bundle.putFloat("playSpeed", playSpeed);

        bundle.putInt("playDuration", playDuration);

        bundle.putInt("videoDecoder", videoDecoder);

        return bundle;
    }

    public static OutParameters toOutParameters(Intent intent) {
        // The "keySession" extra holds the URL-encoded key produced by toCustomJson; it is decoded
        // and looked up in sourceMap. If decoding fails, the raw extra is used, and the result is
        // null when no entry is registered.
        String key = intent.getStringExtra("keySession");
        try {
            key = URLDecoder.decode(key, "utf-8");
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        SinkLog.i(TAG, "toOutParameters key " + key);
        OutParameters out = Session.getInstance().sourceMap.get(key);

        SinkLog.i(TAG, "toOutParameters out: " + out);
        return out;

    }

    public String toCustomJson() {
        JSONObject root = new JSONObject();
        try {
            root.put("key", "keySession");
            // The key is URL-encoded here and decoded again in toOutParameters(Intent) before the
            // lookup.
            root.put("value", URLEncoder.encode(getKey(), "utf-8"));
            root.put("type", "String");
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return root.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TAG)
                .append(":")
                .append(getKey())
                .append("{");
        String tmp = Utils.obj2String(this);
        sb.append(tmp)
                .append("}")
                .append(super.toString());
        return sb.toString();
    }

    @Override
    public OutParameters clone() {
        try {
            // Shallow copy: the arrays, the headers map and multiSession are shared with the
            // original, so changing an element affects both. If cloning throws, the same instance
            // is returned.
            return (OutParameters) super.clone();
        } catch (Exception e) {
            SinkLog.w(TAG, "clone failed", e);
            return this;
        }
    }

    /**
     * Appends one object {"key":name,"value":value,"type":type} followed by a comma, so a caller
     * joining several objects must drop the final comma. A null field value appends nothing.
     */
    private void append(StringBuilder sb, Field field, String type, boolean needEncode)
            throws IllegalAccessException {
        Object objValue = field.get(this);
        if (objValue == null) {
            SinkLog.i(TAG, "ignore null field: " + field.getName());
            return;
        }
        String value = objValue.toString();
        if (needEncode) {
            try {
                // mediaTitle is escaped with Utils.string2Json while other fields are URL-encoded
                // in UTF-8; if encoding throws, the raw toString value is used.
                if ("mediaTitle".equals(field.getName())) {
                    value = Utils.string2Json(value);
                } else {
                    value = URLEncoder.encode(value, "utf-8");
                }
            } catch (Exception e) {
                value = objValue.toString();
                SinkLog.w(TAG, e);
            }
        }
        sb.append("{");
        sb.append("\"key\":\"").append(field.getName()).append("\",");
        sb.append("\"value\":\"").append(value).append("\",");
        sb.append("\"type\":\"").append(type).append("\"");
        sb.append("},");
    }
}
