/*
 * Lazily created singleton that forwards audio encoder and decoder setup, encode and decode calls,
 * and teardown to native methods. Every wrapper returns 0 regardless of what the native call
 * returns, except decodeAudio, which passes the native result back to the caller.
 */
package com.hpplay.sdk.sink.business.audio;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class AudioEncode {
    private static final String TAG = "AudioEncode";

    private AudioEncode() {

    }

    private static AudioEncode instance;

    /**
     * Synchronized, so concurrent first calls still produce a single instance.
     */
    public synchronized static AudioEncode getInstance() {
        if (instance == null)
            instance = new AudioEncode();
        return instance;
    }

    /**
     * Only drops the reference and calls neither close method; the next getInstance builds a new
     * object, and this method is not synchronized with getInstance.
     */
    public static void releaseInstance() {
        instance = null;
    }

    public int closeEncoder() {
        _closeFdkEncoder();
        return 0;
    }

    public int closeDecoder() {
        _closeFdkDecoder();
        return 0;
    }

    /**
     * The superclass is Object, so super.finalize does nothing beyond the log line; the catch only
     * covers the Throwable declared by finalize.
     */
    protected void finalizeEncoder() {
        SinkLog.i(TAG, "finalize");
        try {
            super.finalize();
        } catch (Throwable e) {
            SinkLog.w(TAG, e);
        }
    }

    private native void _finalize();


    private native int _initFdkEncoder(int sampleRate, int channel);

    private native int _fdkEncodeAudio(byte[] data, int[] param, byte[] encodeData, int size);


    private native int _closeFdkEncoder();

    /**
     * Returns 0 whatever _initFdkEncoder reports, so callers cannot detect a failed init here; the
     * encode and close wrappers behave the same way.
     */
    public int initEncoder(int sampleRate, int channel) {
        _initFdkEncoder(sampleRate, channel);
        return 0;
    }

    public int encodeAudio(byte[] data, int[] param, byte[] encodeData, int size) {
        _fdkEncodeAudio(data, param, encodeData, size);
        return 0;
    }


    private native int _initFdkAacDecoder(int samplerate);


    public int initAacDecoder(int samplerate) {
        _initFdkAacDecoder(samplerate);
        return 0;
    }

    private native int _fdkDecodeAudio(short[] sample_buffer, Integer sample_size,
                                       final byte[] data, final int size);


    private native int _closeFdkDecoder();


    /**
     * This is the only wrapper that returns the native result instead of a fixed 0.
     */
    public int decodeAudio(short[] sample_buffer, Integer sample_size, byte[] data, int size) {
        return _fdkDecodeAudio(sample_buffer, sample_size, data, size);
    }


}
