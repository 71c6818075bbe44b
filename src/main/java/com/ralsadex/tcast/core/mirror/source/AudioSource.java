package com.ralsadex.tcast.core.mirror.source;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

/** The audio channel of a capture session: recorded PCM, encoded when asked, sent to the peer. */
public class AudioSource extends SocketSource {

    public interface Callback extends SocketSource.Callback {
    }

    private AudioRecord audioRecord;
    private MediaCodec codec;

    public AudioSource(Callback callback) {
        super(callback);
    }

    @SuppressLint("MissingPermission")
    public void start(int audioSource, int sampleRateHz, int channelConfig, int audioFormat, int bufferSizeInBytes,
                      String mime, boolean encode, int bitRate, int aacProfile) {
        try {
            audioRecord = new AudioRecord(audioSource, sampleRateHz, channelConfig, audioFormat, bufferSizeInBytes);
            int channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
            if (encode) {
                MediaFormat format = MediaFormat.createAudioFormat(mime, sampleRateHz, channels);
                format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile);
                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSizeInBytes);
                codec = MediaCodec.createEncoderByType(mime);
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                codec.start();
            }
            audioRecord.startRecording();
        } catch (Exception e) {
            Log.e("AudioSource", "start " + e);
            return;
        }
        Thread record = new Thread(() -> record(bufferSizeInBytes), "AudioSource-record");
        record.setDaemon(true);
        record.start();
        if (codec != null) {
            Thread send = new Thread(() -> drain(codec), "AudioSource-send");
            send.setDaemon(true);
            send.start();
        }
    }

    private void record(int bufferSizeInBytes) {
        byte[] pcm = new byte[bufferSizeInBytes];
        try {
            while (!released) {
                int read = audioRecord.read(pcm, 0, pcm.length);
                if (read <= 0) {
                    continue;
                }
                long ptsUs = System.nanoTime() / 1000;
                if (codec == null) {
                    send(pcm, read, ptsUs);
                    continue;
                }
                int index = codec.dequeueInputBuffer(10_000);
                if (index >= 0) {
                    codec.getInputBuffer(index).put(pcm, 0, read);
                    codec.queueInputBuffer(index, 0, read, ptsUs, 0);
                }
            }
        } catch (Exception e) {
            Log.w("AudioSource", "record " + e);
        }
    }

    @Override
    public void release() {
        super.release();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }
}
