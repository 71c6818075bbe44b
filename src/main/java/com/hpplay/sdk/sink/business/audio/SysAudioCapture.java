/*
 * Records PCM audio with Android's AudioRecord from the microphone at 48 kHz, stereo, 16-bit,
 * using twice the minimum buffer size computed once in the constructor. startRecord tears down any
 * earlier recorder, starts recording and hands reading to a thread running AudioReadTask, with a
 * fresh AudioPacker for the session. stopRecord clears capturing, then stops and releases the
 * recorder and the packer. createAudioRecord is a separate probe that searches rate, format and
 * channel combinations on audio source 8 and returns the first recorder that initializes.
 */
package com.hpplay.sdk.sink.business.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 使用系统接口采集音频
 */
public class SysAudioCapture extends AudioCapture {
    private final static String TAG = "SysAudioCapture";

    /**
     * Used only by createAudioRecord's probe; startRecord always uses the fixed 48000 Hz rate.
     */
    private static int[] SAMPLE_RATES = new int[]{8000, 11025, 22050, 44100, 48000};
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;//音频格式：PCM编码
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;//立体声
    private static final int SAMPLE_RATE = 48000;//采样率：48kHz

    private static final int SOURCE_MIC = MediaRecorder.AudioSource.MIC;//音频源：麦克风

    /**
     * These instance copies feed both initBufferSize and startRecord, so both work from the same
     * rate, channel and format.
     */
    private int audioSource = SOURCE_MIC;
    private int sampleRate = SAMPLE_RATE;
    private int channelConfig = CHANNEL_CONFIG;
    private int audioFormat = AUDIO_FORMAT;

    public SysAudioCapture(Context c) {
        mParser = PassManager.getInstance();
        // The minimum buffer size is computed once here, and every later startRecord reuses it.
        initBufferSize();
    }

    AudioRecord audioRecord;
    int bufferSize;
    private Thread recordThread;
    AudioPacker audioPacker;

    @Override
    public boolean isAudioSecretOpen() {
        return capturing;
    }

    @Override
    public void startRecord() {
        SinkLog.i(TAG, "startRecord");
        // Stops and releases the earlier recorder first, so one instance never holds two
        // recorders.
        if (audioRecord != null) {
            stopRecord();
        }
        // The buffer is twice the minimum: 2 × bufferSize bytes.
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize * 2);
        // A recorder that failed to initialize is stopped and released through stopRecord, and no
        // reading thread is started.
        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            SinkLog.w(TAG, "AudioRecord STATE_UNINITIALIZED");
            stopRecord();
            return;
        }
        audioPacker = new AudioPacker();
        SinkLog.i(TAG, "startRecording");
        audioRecord.startRecording();
        recordThread = new Thread(recordTask);
        recordThread.start();
    }

    private Runnable recordTask = new AudioReadTask(this);

    boolean capturing = false;

    @Override
    public void stopRecord() {
        SinkLog.i(TAG, "stopRecord");
        // Cleared first, so isAudioSecretOpen reports false before the recorder is torn down.
        capturing = false;
        if (audioRecord != null) {
            // stop and release sit in separate try blocks, so release still runs if stop throws.
            try {
                audioRecord.stop();
                SinkLog.i(TAG, "audioRecord.stop()");
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
            try {
                audioRecord.release();
                SinkLog.i(TAG, "audioRecord.release()");
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        if (audioPacker != null) {
            audioPacker.release();
            audioPacker = null;
        }
    }

    private void initBufferSize() {
        try {
            bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            // AudioRecord.getMinBufferSize returns -1 (ERROR) or -2 (ERROR_BAD_VALUE) on failure;
            // here that is only logged, and bufferSize keeps the negative value.
            if (-2 == bufferSize || -1 == bufferSize) {
                SinkLog.w(TAG, "Unable to getMinBufferSize");
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * Tries 5 rates × 2 formats × 2 channel layouts, 20 combinations, starting with 8000 Hz,
     * 8-bit, mono, and returns the first recorder that reaches STATE_INITIALIZED.
     */
    public AudioRecord createAudioRecord() {
        for (int rate : SAMPLE_RATES) {
            for (short audioFormat : new short[]{AudioFormat.ENCODING_PCM_8BIT, AUDIO_FORMAT}) {
                for (short channelConfig : new short[]{AudioFormat.CHANNEL_IN_MONO, CHANNEL_CONFIG}) {
                    try {
                        int bufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat);
                        SinkLog.i(TAG, "Attempting rate " + rate + "Hz, bits: " + audioFormat + ", channel: "
                                + channelConfig + ", size:" + bufferSize);
                        if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
                            // check if we can instantiate and have a success; source 8 is the remote submix
                            AudioRecord recorder = new AudioRecord(8, rate, channelConfig, audioFormat, bufferSize * 10);
                            if (recorder.getState() == AudioRecord.STATE_INITIALIZED)
                                return recorder;
                        }
                    } catch (Exception e) {
                        // An exception during any probe is logged, and the loop moves on to the
                        // next combination.
                        SinkLog.e(TAG, rate + "Exception, keep trying.", e);
                    }
                }
            }
        }
        // Null means no combination produced an initialized recorder.
        return null;
    }

}
