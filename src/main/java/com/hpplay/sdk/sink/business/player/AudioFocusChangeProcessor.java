/*
 * Requests and abandons Android audio focus around audio playback, depending on the play info set
 * through setPlayInfo. start does nothing when the adapter ignores focus, when no play info is
 * set, or for mirrored video. Otherwise it requests STREAM_MUSIC focus: full gain on the
 * huaRenYunTong path, where a denial makes start return false, or full or transient gain chosen by
 * a feature flag, where the result is not checked. stop abandons focus with the same listener,
 * except for mirrored video. shouldIgnoreAudioFocus looks in the shared BridgeContext play-info
 * map for a mirrored audio play that runs alongside this one.
 */
package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.hpplay.sdk.sink.adapter.AdapterHelper;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.player.LelinkPlayer;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.Map;

public class AudioFocusChangeProcessor {
    private final static String TAG = "AudioFocusChangeProcessor";
    private Context context;
    LelinkPlayer player;
    OutParameters playInfo;
    private AudioManager audioManager;
    /**
     * Read once in the constructor; when true, start uses full gain and turns a denied request
     * into a false return.
     */
    boolean huaRenYunTong = false;
    boolean focusIgnored = false;

    /**
     * The same listener instance is passed to both requestAudioFocus and abandonAudioFocus,
     * because AudioManager matches an abandon to its request by listener.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioFocusListener(this);

    /**
     * True only for a LELINK_FP URL video when the shared map also holds a LELINK_FP mirrored
     * audio entry from the same source IP. A null play info gives false.
     */
    final boolean shouldIgnoreAudioFocus() {
        if (playInfo == null) {
            return false;
        }
        if (playInfo.protocol == Bridge.PROTOCOL_LELINK_FP && playInfo.castType == Bridge.CASTTYPE_URL && playInfo.mimeType == Bridge.MIMETYPE_VIDEO) {
            Map<String, OutParameters> infos = BridgeContext.getInstance().playInfoMap;
            for (Map.Entry<String, OutParameters> entry : infos.entrySet()) {
                OutParameters params = entry.getValue();
                // TextUtils.equals treats two null IPs as equal, so entries that both lack a
                // source IP also match.
                if (TextUtils.equals(params.sourceIp, playInfo.sourceIp) && params.protocol == Bridge.PROTOCOL_LELINK_FP &&
                        params.castType == Bridge.CASTTYPE_MIRROR && params.mimeType == Bridge.MIMETYPE_AUDIO) {
                    SinkLog.w(TAG, "ignoreAudioFocus when lelink_fp's audio play with lelink_fp's url together");
                    return true;
                }
            }
        }
        return false;
    }

    public boolean stop() {
        SinkLog.i(TAG, "stop");
        if (AdapterHelper.isIgnoreAudioFocus()) {
            return true;
        }
        // Mirrored video never requests focus in start, so it is skipped here. A null play info
        // still abandons.
        if ((playInfo == null || playInfo.castType != Bridge.CASTTYPE_MIRROR
                || playInfo.mimeType != Bridge.MIMETYPE_VIDEO)) {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
        return true;
    }

    public void setPlayInfo(OutParameters outParameters) {
        playInfo = outParameters;
    }

    public void setPlayer(LelinkPlayer player) {
        this.player = player;
    }

    public AudioFocusChangeProcessor(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        huaRenYunTong = Feature.isHuaRenYunTong();
    }

    public boolean start() {
        SinkLog.i(TAG, "start");
        if (AdapterHelper.isIgnoreAudioFocus()) {
            return true;
        }
        if (playInfo == null) {
            return true;
        }
        if (playInfo.castType == Bridge.CASTTYPE_MIRROR &&
                playInfo.mimeType == Bridge.MIMETYPE_VIDEO) {
            return true;
        }
        if (huaRenYunTong) {
            int res = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (res != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                SinkLog.w(TAG, "start ignore, by " + "huarenyuntong" + " " + res);
                return false;
            }
            return true;
        }

        // In both branches the request result is ignored, and start returns true even when focus
        // is denied.
        if (Feature.isSetAudioFocusTransient()) {
            audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        return true;
    }
}
