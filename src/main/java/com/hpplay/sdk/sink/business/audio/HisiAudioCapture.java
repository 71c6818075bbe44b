/*
 * Captures audio through native code, which pushes frames back into onAudioFrameFromNative. Only
 * AAC frames are kept: each is copied into a new buffer behind 12 reserved bytes and queued on a
 * ConcurrentLinkedQueue. A FrameSendTask, started on AsyncManager by startRecord, works from this
 * object, and stopRecord cancels it. The isCapturing flag decides whether stopRecord also stops
 * native capture and calls mute(0), and it is what isAudioSecretOpen reports.
 */
package com.hpplay.sdk.sink.business.audio;

import android.content.Context;
import android.os.AsyncTask;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.concurrent.ConcurrentLinkedQueue;

public class HisiAudioCapture extends AudioCapture {
    private final static String TAG = "HisiAudioCapture";
    private AsyncTask mSendTask = null;
    private Runnable mRunnable;
    public static int AUDIO_AAC = 1;
    public static int AUDIO_PCM = 2;
    boolean isCapturing = false;

    @Override
    public boolean isAudioSecretOpen() {
        return isCapturing;
    }

    public HisiAudioCapture(Context c) {
        mParser = PassManager.getInstance();
        mRunnable = new FrameSendTask(this);
    }

    public void mute(int mute) {
        _mute(mute);
    }

    private native int _mute(int mute);

    // Called from native code
    public void onAudioFrameFromNative(int audio_type, byte[] data, int size) {
        // The log fires when count is a multiple of 100, and count resets to 0; since count only
        // grows for queued AAC frames, this logs about once per 100 AAC frames, and again on every
        // non-AAC frame while count sits at 0.
        if (count % 100 == 0) {
            SinkLog.i(TAG, "onAudioFrameFromNative " + size);
            count = 0;
        }
        if (audio_type == AUDIO_AAC) {
            AudioFrame2 audioFrame = new AudioFrame2();
            // The payload starts at offset 12; for size 1000 the buffer is 1012 bytes and the data
            // fills indices 12 to 1011.
            byte[] buffer = new byte[size + 12];
            try {
                System.arraycopy(data, 0, buffer, 12, size);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
                // If data is null or shorter than size, arraycopy throws, and the frame is logged
                // and dropped instead of queued.
                return;
            }
            audioFrame.data = buffer;
            // size holds the payload length, not the buffer length, which is 12 bytes more.
            audioFrame.size = size;
            mFrameList.add(audioFrame);
            count++;
        }
    }

    int count = 0;
    ConcurrentLinkedQueue<AudioFrame2> mFrameList = new ConcurrentLinkedQueue<AudioFrame2>();

    public void startCapture(int sampleRate, int chnNum) {
        _startCapture(sampleRate, chnNum);
    }

    private native int _startCapture(int sampleRate, int chnNum);

    @Override
    public void startRecord() {
        SinkLog.i(TAG, "startRecord");
        // ResetTask is submitted first, then mute(1) is called, then any earlier sender is
        // cancelled before a new one is launched with the same runnable.
        AsyncManager.getInstance().exeRunnable(new ResetTask(this), null);
        mute(1);
        if (mSendTask != null) {
            mSendTask.cancel(true);
        }
        isCapturing = true;
        mSendTask = AsyncManager.getInstance().exeRunnable(mRunnable, null);
    }

    public void stopCapture() {
        _stopCapture();
    }

    private native int _stopCapture();

    @Override
    public void stopRecord() {
        SinkLog.i(TAG, "stopRecord");
        // The native stop and mute(0) only run when startRecord has set the flag; the flag is
        // cleared and the sender cancelled either way.
        if (isCapturing) {
            stopCapture();
            mute(0);
            SinkLog.i(TAG, "stopRecordFinish");
        }
        isCapturing = false;
        if (mSendTask != null) {
            mSendTask.cancel(true);
            mSendTask = null;
        }
    }
}
