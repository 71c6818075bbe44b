// Stand-in for the native fdk-aac encoder/decoder behind AudioEncode: a Robolectric shadow that keeps whether each side is open and answers success.
package com.hpplay.sdk.sink.business.audio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AudioEncode.class, isInAndroidSdk = false)
public class ShadowAudioEncode {
    private boolean encoderOpen;
    private boolean decoderOpen;

    @Implementation
    protected int _initFdkEncoder(int sampleRate, int channel) {
        encoderOpen = true;
        return 0;
    }

    @Implementation
    protected int _fdkEncodeAudio(byte[] data, int[] param, byte[] encodeData, int size) {
        return encoderOpen ? 0 : -1;
    }

    @Implementation
    protected int _closeFdkEncoder() {
        encoderOpen = false;
        return 0;
    }

    @Implementation
    protected int _initFdkAacDecoder(int sampleRate) {
        decoderOpen = true;
        return 0;
    }

    @Implementation
    protected int _fdkDecodeAudio(short[] sampleBuffer, Integer sampleSize, byte[] data, int size) {
        return decoderOpen ? 0 : -1;
    }

    @Implementation
    protected int _closeFdkDecoder() {
        decoderOpen = false;
        return 0;
    }

    @Implementation
    protected void _finalize() {
        encoderOpen = false;
        decoderOpen = false;
    }
}
