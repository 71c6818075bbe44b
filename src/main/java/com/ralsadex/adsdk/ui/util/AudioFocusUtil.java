/*
 * Requests and releases transient audio focus on the music stream and reports focus loss through
 * LossFocusListener. getAudioFocus can be called again and again: each call abandons the previous
 * request, installs a fresh change listener and requests focus anew. releaseAudioFocus abandons
 * the current request. On any kind of loss the listener gives focus back before calling onLoss, so
 * focus is held again only after another getAudioFocus call.
 */
package com.ralsadex.adsdk.ui.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.ralsadex.adsdk.database.SelfLog;

public class AudioFocusUtil {
    private static final String TAG = "AudioFocusManager";

    private Context mContext;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener;
    private LossFocusListener focusListener;

    public AudioFocusUtil(Context context) {
        // Only the application context is kept, so this object does not hold on to the context
        // passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * 获取AudioFocus
     */
    public void getAudioFocus() {
        if (mAudioManager == null) {
            // The AudioManager is fetched on the first request and reused afterwards; if it cannot
            // be obtained, the request is only logged.
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioManager == null) {
            SelfLog.show(TAG, " get service AudioManager is null");
            return;
        }
        //每次调用都释放一个旧的focus实例
        if (mAudioFocusListener != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
        }

        mAudioFocusListener = focusChange -> {
            SelfLog.show(TAG, "onAudioFocusChange: focusChange = " + focusChange);
            //当AudioFocus丢失的时候，Abandon掉原来的AudioFocus
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {

                if (mAudioManager != null) {
                    // The field is read when the change arrives, so whichever listener is current
                    // at that moment is abandoned.
                    mAudioManager.abandonAudioFocus(mAudioFocusListener);
                }
                SelfLog.show(TAG, "error ERROR_LOSS_AUDIOFOCUS");
                if (focusListener != null) {
                    focusListener.onLoss();
                }
            }
        };
        // KitKat and later ask for exclusive transient focus; older versions fall back to plain
        // transient focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
        } else {
            mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * 释放AudioFocus
     */
    public void releaseAudioFocus() {
        if (mAudioManager != null && mAudioFocusListener != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
            // Clearing the listener turns a repeated release into a no-op.
            mAudioFocusListener = null;
        }
    }

    public void setFocusListener(LossFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public interface LossFocusListener {
        void onLoss();
    }
}
