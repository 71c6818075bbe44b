/*
 * Plays system sound effects for small integer ids. The first call reads an integer offset from a
 * system property and caches the AudioManager. Ids 0-4 map to the key click and the four
 * focus-navigation effects. The result is true only when an effect was handed to playSoundEffect
 * without throwing.
 */
package app.tcl.ui;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.base.ui.theme.SystemPropertyReader;

public class SoundPlayer {

    private static final String TAG = "b";

    /**
     * Static caches shared across calls; because playSound is synchronized, their lazy set-up
     * never runs on two threads at once.
     */
    public static AudioManager audioManager;

    public static int offset = 0;

    /**
     * -1 means the setting has not been read yet. After the first read it keeps that value, so
     * later changes to the setting are not seen.
     */
    public static int soundSupport = -1;

    public static synchronized boolean playSound(Context context, int id) {
        if (audioManager == null) {
            String key = "ro.tcl.keypress_sound_offset";
            String offsetStr = SystemPropertyReader.getSystemProperty(key, "");
            // An empty or missing property leaves the offset at 0, and an unparsable value is
            // logged and also gives 0.
            if (TextUtils.isEmpty(offsetStr)) {
                offset = 0;
            } else {
                try {
                    offset = Integer.parseInt(offsetStr);
                } catch (Exception e) {
                    Log.e("a", "getInt: " + e.toString());
                    offset = 0;
                }
            }
            Log.d(TAG, "playSound mOffset: " + offset);
            // Set-up runs only while audioManager is null; if getSystemService returns null, the
            // property is read again on the next call.
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            boolean hasSoundSupport;
            if (soundSupport != -1) {
                // Support is on only when the setting is exactly 1; the default 0 and any other
                // value turn it off.
                hasSoundSupport = soundSupport == 1 ? true : false;
            } else {
                soundSupport = Settings.Global.getInt(context.getContentResolver(),
                        "tcl_keypress_sound_support", 0);
                hasSoundSupport = soundSupport == 1 ? true : false;
            }
            // Ids 10-16 are shifted by the configured offset when keypress sounds are supported
            int result;
            switch (id) {
                case 0:
                    result = AudioManager.FX_KEY_CLICK;
                    break;
                case 1:
                    result = AudioManager.FX_FOCUS_NAVIGATION_LEFT;
                    break;
                case 2:
                    result = AudioManager.FX_FOCUS_NAVIGATION_UP;
                    break;
                case 3:
                    result = AudioManager.FX_FOCUS_NAVIGATION_RIGHT;
                    break;
                case 4:
                    result = AudioManager.FX_FOCUS_NAVIGATION_DOWN;
                    break;
                case 10:
                    // Example: with support on and an offset of 100, id 10 plays effect 110; with
                    // support off it plays the key click.
                    result = hasSoundSupport ? (10 + offset) : AudioManager.FX_KEY_CLICK;
                    break;
                case 11:
                    result = hasSoundSupport ? (11 + offset) : AudioManager.FX_KEY_CLICK;
                    break;
                case 12:
                    result = hasSoundSupport ? (12 + offset) : AudioManager.FX_KEY_CLICK;
                    break;
                case 13:
                    result = hasSoundSupport ? (13 + offset) : AudioManager.FX_KEY_CLICK;
                    break;
                case 14:
                    result = hasSoundSupport ? (14 + offset) : AudioManager.FX_KEY_CLICK;
                    break;
                case 15:
                    result = hasSoundSupport ? (15 + offset) : AudioManager.FX_KEY_CLICK;
                    break;
                case 16:
                    result = hasSoundSupport ? (16 + offset) : AudioManager.FX_KEY_CLICK;
                    break;
                // Ids 5-9, negative ids and ids above 16 return false without playing a sound.
                default:
                    Log.e(TAG, "playSound not find id" + id);
                    return false;
            }

            // Exceptions from playSoundEffect are logged and turned into a false result.
            try {
                audioManager.playSoundEffect(result);
            } catch (Exception e) {
                Log.e(TAG, "playSound error: " + e.toString());
                e.printStackTrace();
                return false;
            }

            return true;
        } else {
            Log.e(TAG, "playSound error mAudioManager is null");
            return false;
        }
    }

}
