package com.hpplay.sdk.sink.business.player;

public class AudioFocusListener implements android.media.AudioManager.OnAudioFocusChangeListener {
    public AudioFocusListener(AudioFocusChangeProcessor p0) {
    }
    public void onAudioFocusChange(int p0) {
    }
}
