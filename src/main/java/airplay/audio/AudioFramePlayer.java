/*
 * Plays 44.1 kHz 16-bit stereo PCM from AirPlay frames through an AudioTrack and passes session
 * state on to listeners. The ring-buffer form of submitFrame converts and attenuates samples into
 * pcmRing, and PlaybackThread drains that ring into the AudioTrack. The two sides share readIndex,
 * writeIndex and bufferedCount under ringLock. Metadata updates and lifecycle events become
 * numbered messages on PlayerHandler, which calls the presentation or user listener on the handler
 * thread, while notifyProtocolService posts numbered events to ProtocolService's handler. init
 * creates the handler these messages need, start allocates the track, ring and thread, and stop,
 * close and release tear them down.
 */
package airplay.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.view.Surface;

import com.ralsadex.airplay.player.AirPlayAudioFrame;
import com.ralsadex.airplay.player.AirPlayFrameRingBuffer;
import com.ralsadex.airplay.player.IAirPlayAudioFramePlayer;
import com.ralsadex.airplay.player.IAirPlayAudioFramePlayerListenerForUser;
import com.ralsadex.allcast.sdk.api.IPlayerListener;
import com.ralsadex.allcast.sdk.api.IPresentationListener;
import com.ralsadex.allcast.sdk.service.ProtocolService;
import com.ralsadex.allcast.sdk.utils.CommonHandlerThreadManager;
import com.ralsadex.allcast.sdk.utils.ConstantUtil;
import com.ralsadex.allcast.sdk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioFramePlayer implements IAirPlayAudioFramePlayer, AirPlayFramePlayer {

    private static final String TAG = "APAudioFramePlayer";
    /**
     * Spaced em dash; updateTextualMetadata splits an artist string of the form "title — artist"
     * at its last occurrence.
     */
    private static final String SEPARATOR = " \u2014 ";
    private static final int SAMPLE_FREQUENCY = 44100;
    private static final int CHANNEL_CONFIGURATION = AudioFormat.CHANNEL_OUT_STEREO;
    private static final int PCM_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    public AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    private final AudioFocusListener focusListener = new AudioFocusListener();
    public AudioTrack audioTrack;
    /**
     * AudioTrack buffer size in bytes, chosen by initAudioTrack; start derives the sizes of
     * pcmRing and pcmBuffer from it, so it must be set before those arrays are allocated.
     */
    public int bufferSize;
    /**
     * Platform minimum in bytes. PlaybackThread uses half of it as a sample count, both as the
     * largest single write and as the headroom kept when the ring is nearly full.
     */
    public int minBufferSize;
    /**
     * Non-null only between start and the end of PlaybackThread.run; while it is null,
     * submitFrame(AirPlayAudioFrame) empties every frame at once.
     */
    public List<AirPlayAudioFrame> frameQueue;
    public String remoteIP;
    public String interfaceName;
    public final Object frameLock = new Object();

    public String lastTitle;
    public String lastArtist;
    public String lastAlbum;
    /**
     * Current cover bytes, possibly null; message 6 sends them once and then sets albumSent.
     */
    public byte[] artwork;
    /**
     * Remote volume in decibels; 0 means no attenuation, and values at or below -30 make
     * submitFrame discard the audio instead of playing it.
     */
    public float volumeDb;
    /**
     * Cleared whenever the cover or the track changes, so the next message 6 sends the artwork
     * again.
     */
    public boolean albumSent;
    /**
     * Set by releaseResources and never cleared in this class; a presentation listener attached
     * afterwards is told TERMINATED at once.
     */
    public boolean released;

    public String title;
    public String artist;
    public String album;

    public boolean muted;   //是否静音

    public PlayerHandler handler;
    public ViewCallback viewCallback;
    public IPlayerListener playerListener;
    public IAirPlayAudioFramePlayerListenerForUser userListener;
    public PlaybackThread consumer;
    /**
     * Set true when PlaybackThread.run begins and false at the end of its cleanup; start checks it
     * together with audioTrack so that it does not launch a second thread.
     */
    public volatile boolean playing;
    /**
     * Set once any view exit, preempt or gone event arrives; a later init then reports
     * onViewExited instead of onReady.
     */
    public boolean viewExited;

    /**
     * Ring of interleaved samples holding bufferSize/4 shorts, which is half the AudioTrack buffer
     * in bytes. The producer writes at writeIndex, PlaybackThread reads at readIndex, and
     * bufferedCount is the number of filled samples between them.
     */
    public short[] pcmRing;
    /**
     * Only the ring-buffer submitFrame moves writeIndex, and only PlaybackThread moves readIndex.
     * Both change bufferedCount, so it may be read or written only while holding ringLock.
     */
    public int readIndex, writeIndex, bufferedCount;

    public boolean mirroringAudio;  //是否是mirror音频

    /**
     * Guards bufferedCount and the index updates, and is the monitor PlaybackThread waits on while
     * the ring is empty.
     */
    public final Object ringLock = new Object();
    /**
     * Staging area for the raw little-endian bytes read from the frame ring buffer. Its
     * bufferSize/2 bytes match the ring's capacity in bytes.
     */
    public byte[] pcmBuffer;
    /**
     * Hex hash code prefix that tells instances apart in the log; the same hashCode is the key for
     * this player in PlayerRegistry.
     */
    public final String logPrefix = Integer.toHexString(hashCode()) + '@';

    /**
     * Only stores configuration and the AudioManager; no handler, track or thread exists until
     * init and start run.
     */
    public AudioFramePlayer(Context context, String interfaceName, String remoteIP, boolean mirroringAudio, ViewCallback viewCallback) {
        context = context.getApplicationContext();
        this.interfaceName = interfaceName;
        this.remoteIP = remoteIP;
        this.mirroringAudio = mirroringAudio;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.viewCallback = viewCallback;
    }

    /**
     * Creates the message handler on a shared looper only once, then tells ProtocolService the
     * player exists, with the mirroring flag in the extras. Last it queues message 1 (user
     * listener onReady), or message 3 (onViewExited) if a view has already exited.
     */
    @Override
    public void init() {
        LogUtil.e(TAG, logPrefix + "init");
        if (handler == null) {
            handler = new PlayerHandler(this, CommonHandlerThreadManager.getInstance().requestThreadLooper());
            CommonHandlerThreadManager.getInstance().addThreadHandler(handler);
        }

        if (viewCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("airplayMirroringAudio", mirroringAudio);
            notifyProtocolService(3001, "airplay audio frame player initialized", bundle);
        }
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = viewExited ? 3 : 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Reports whether init has created a handler that releaseResources has not yet dropped.
     */
    @Override
    public boolean checkPlayer() {
        LogUtil.e(TAG, logPrefix + "checkPlayer");
        return handler != null;
    }

    /**
     * Unregisters this instance from PlayerRegistry and tears down the handler. It does not stop
     * PlaybackThread; stop or resetState does that.
     */
    @Override
    public void release() {
        LogUtil.i(TAG, logPrefix + "release");
        PlayerRegistry.getInstance().removePresentationInfo(hashCode());
        releaseResources();
    }

    /**
     * With isNeedDeleted, a present user listener is only told onError and then dropped, and the
     * player is not torn down here. If there is no user listener, the player stops and releases
     * itself. Without isNeedDeleted, state and resources are dropped but the registry entry stays.
     */
    @Override
    public void close(boolean isNeedDeleted) {
        LogUtil.i(TAG, logPrefix + "close isNeedDeleted: " + isNeedDeleted);
        if (isNeedDeleted) {
            PlayerRegistry.getInstance().removePresentationInfo(hashCode());
            if (userListener != null) {
                userListener.onError();
                userListener = null;
            } else {
                stop();
                release();
            }
        } else {
            resetState();
            releaseResources();
        }
    }

    @Override
    public void setPlayerListener(PlayerInfo playerInfo) {
        LogUtil.i(TAG, logPrefix + "setPlayerListener info: " + playerInfo.toString());
        try {
            // Cancels any pending message 10, whose handling closes the player if no presentation
            // listener has arrived.
            if (handler != null) {
                handler.removeMessages(10);
            }
            playerListener = playerInfo.playerListener;
            if (playerListener != null) {
                playerListener.setCallback(presentationListener);
            }
            // A player that is already released cannot present, so the new listener is told
            // TERMINATED and dropped instead of receiving metadata.
            if (released) {
                LogUtil.e(TAG, logPrefix + "isPlayerReleased");
                if (playerListener != null) {
                    playerListener.onPlayerInfo(ConstantUtil.PlayerType.TERMINATED, null);
                    playerListener = null;
                }
            } else {
                // Message 6 pushes the current title and artist, plus the artwork if it has not
                // been sent yet, to the newly attached listener.
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 6;
                    handler.sendMessage(msg);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtil.e(TAG, logPrefix + "setPlayerListener RemoteException：" + e);
            // A listener that fails across the binder is treated as gone, and the player deletes
            // itself.
            close(true);
        }
    }

    @Override
    public void setListenerForUser(IAirPlayAudioFramePlayerListenerForUser playerListener) {
        LogUtil.e(TAG, logPrefix + "setListenerForUser");
        userListener = playerListener;
    }

    @Override
    public void setMuteMode(boolean mute) {
        LogUtil.i(TAG, logPrefix + "setMuteMode mute: " + mute);
        muted = mute;
    }

    @Override
    public boolean getMuteMode() {
        return muted;
    }

    /**
     * Stops the playback thread, forgets all metadata and the volume, and tells the presentation
     * listener TERMINATED before dropping it. A failure from that listener is only printed, so the
     * reset always completes.
     */
    public final void resetState() {
        if (consumer != null) {
            consumer.stopPlayback();
        }
        consumer = null;

        lastTitle = null;
        lastArtist = null;
        lastAlbum = null;
        artwork = null;
        volumeDb = .0f;
        albumSent = false;

        title = null;
        artist = null;
        album = null;

        try {
            if (playerListener != null) {
                playerListener.onPlayerInfo(ConstantUtil.PlayerType.TERMINATED, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        playerListener = null;
    }

    /**
     * Quits the handler's thread and drops its queued messages before nulling handler. Later code
     * that posts messages sees a null handler and skips the post.
     */
    public final void releaseResources() {
        if (handler != null) {
            CommonHandlerThreadManager.getInstance().requestToQuitThread(handler);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        userListener = null;
        if (viewCallback != null) {
            notifyProtocolService(3002, "airplay audio frame player released", null);
        }
        released = true;
    }

    // reports a player event to ProtocolService through the registry's listener
    private void notifyProtocolService(int what, String event, Bundle extras) {
        // Nothing is sent when no callback is registered or when the service lacks a context or
        // handler; in that case the event is only logged.
        ServiceCallback listener = PlayerRegistry.getInstance().callback;
        if (listener != null) {
            // The registry's listener must be a ProtocolService.PlayerEventCallback, otherwise
            // this cast throws ClassCastException.
            ProtocolService.PlayerEventCallback callback = (ProtocolService.PlayerEventCallback) listener;
            ProtocolService service = callback.service;
            LogUtil.i("ProtocolService", (service != null ? service.logPrefix : "") + event);
            if (service != null && service.context != null && service.handler != null) {
                Message message = service.handler.obtainMessage();
                // The message carries the event code in what and the fixed value 101 in arg1,
                // along with a bundle that holds interfaceName and remoteIP, with any extras added
                // after them.
                message.what = what;
                message.arg1 = 101;
                Bundle data = new Bundle();
                data.putString("interfaceName", interfaceName);
                data.putString("remoteIP", remoteIP);
                if (extras != null) {
                    data.putAll(extras);
                }
                message.setData(data);
                callback.service.handler.sendMessage(message);
            }
        }
    }

    /**
     * Synchronized with both forms of submitFrame. initAudioTrack sets audioTrack synchronously,
     * so a second start made before the thread sets playing still skips allocation. Each call ends
     * by queuing message 6, so the metadata is sent again.
     */
    @Override
    public synchronized void start() {
        LogUtil.i(TAG, logPrefix + "start");
        if (!playing && audioTrack == null) {
            frameQueue = new CopyOnWriteArrayList<>();

            initAudioTrack();

            // Worked sizes: a minBufferSize of 10000 gives a bufferSize of 90000 bytes, so pcmRing
            // gets 22500 samples and pcmBuffer gets 45000 bytes, which is twice the ring's sample
            // count, as submitFrame expects.
            pcmRing = new short[bufferSize / 4];
            pcmBuffer = new byte[bufferSize / 2];

            consumer = new PlaybackThread();
            new Thread(consumer).start();
        }

        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 6;
            handler.sendMessage(msg);
        }
    }

    /**
     * Unlike release, stop keeps the handler alive. resetState stops PlaybackThread, which then
     * releases the AudioTrack and clears audioTrack and playing, after which start can allocate
     * again.
     */
    @Override
    public void stop() {
        LogUtil.i(TAG, logPrefix + "stop");
        PlayerRegistry.getInstance().removePresentationInfo(hashCode());
        resetState();
        LogUtil.e(TAG, logPrefix + "stop done");
    }

    /**
     * Some senders put "title — artist" into the artist field or repeat earlier values. This
     * method derives the shown title, artist and album from the new values and from the previous
     * raw ones kept in lastTitle, lastArtist and lastAlbum.
     */
    @Override
    public void updateTextualMetadata(String title, String artist, String album, int trackCount) {
        String oTitle = this.title;
        String oArtist = this.artist;
        String oAlbum = this.album;
        // The heuristics apply only when an artist arrives and a previous title and artist are
        // known; the first update is taken as it is.
        if (artist != null && lastArtist != null && lastTitle != null) {
            int sep;
            // Example: artist "Song — Band" with album "LP" yields title "Song", artist "Band" and
            // album "LP"; the incoming title is ignored in this branch.
            if (artist.contains(SEPARATOR)) {
                sep = artist.lastIndexOf(SEPARATOR);
                this.title = artist.substring(0, sep);
                this.artist = artist.substring(sep + SEPARATOR.length());
                this.album = album;
            } else if (artist.startsWith(lastTitle) && artist.endsWith(lastArtist)) {
                this.title = lastTitle;
                this.artist = lastArtist;
                this.album = album;
            } else {
                // Same artist and same album as before but a new title: the album value is shown
                // as the title and the album is cleared. An album that is null on both sides
                // counts as the same album.
                if (artist.equals(lastArtist) && (lastAlbum == null && album == null || lastAlbum != null && lastAlbum.equals(album)) && !lastTitle.equals(title)) {
                    this.title = album;
                    this.artist = artist;
                    this.album = null;
                } else {
                    this.title = title;
                    this.artist = artist;
                    this.album = album;
                }
            }
        } else {
            this.title = title;
            this.artist = artist;
            this.album = album;
        }
        // The raw inputs, not the derived fields, are kept for the next comparison, and message 6
        // sends them as the title and artist.
        lastTitle = title;
        lastArtist = artist;
        lastAlbum = album;

        // A change from a null old title to a non-null one counts as different, and so does a
        // change from non-null to null.
        boolean notSameTitle = (oTitle != null && !oTitle.equals(this.title) || oTitle == null && this.title != null);
        boolean notSameArtist = oArtist != null && !oArtist.equals(this.artist);
        boolean notSameAlbum = (oAlbum != null && !oAlbum.equals(this.album) || oAlbum == null && this.album != null);

        // Artwork is dropped and marked unsent only when a title was shown before and either both
        // albums are known and differ, or an album is missing and the title changed. The exception
        // is a new title that is just the old album moved in by the same-artist branch above.
        if (oTitle != null && (oAlbum != null && this.album != null && notSameAlbum || (oAlbum == null || this.album == null) && notSameTitle && (this.album != null || oAlbum == null || !oAlbum.equals(this.title)))) {
            albumSent = false;
            artwork = null;
        }

        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 6;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void updateArtworkMetadata(byte[] albumCover) {
        // Only a change between having and not having a cover resets albumSent. A non-null cover
        // that replaces another is stored but not sent again unless a textual change has cleared
        // the flag.
        boolean diffCover = artwork != null && albumCover == null || artwork == null && albumCover != null;
        if (diffCover) {
            albumSent = false;
        }
        artwork = albumCover;

        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 6;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void updateVolumeDB(float volumeDB) {
        volumeDb = volumeDB;
    }

    @Override
    public void updateProgressMetadata(long start, long elapsed) {
    }

    /**
     * Returns true when the frame was emptied rather than kept, which happens when no queue exists
     * or 30 frames already wait. PlaybackThread empties any queued frames when it exits.
     */
    @Override
    public synchronized boolean submitFrame(AirPlayAudioFrame frame) {
        // A frame backed by a ring buffer goes the ring form's way, into the PCM ring that
        // PlaybackThread plays.
        if (frame.ringBuffer != null) {
            return submitFrame(frame.ringBuffer, frame.bufferLength, frame.pts);
        }
        boolean needEmpty = true;
        if (frameQueue != null) {
            // Other frames are queued only while fewer than 30 are waiting. Before start or after
            // playback ends, frameQueue is null and every frame is emptied and reported with true.
            if (frameQueue.size() < 30) {
                frameQueue.add(frame);
                synchronized (frameLock) {
                    frameLock.notify();
                }
                needEmpty = false;
            }
        }

        if (needEmpty) {
            frame.emptyFrame();
        }
        return needEmpty;
    }

    /**
     * Returns false when the bytes were consumed, either played or skipped. Returns true when
     * nothing was read, either because no ring exists yet or because the ring lacks room for len/2
     * samples; the data then stays unread in ringBuffer.
     */
    @Override
    public synchronized boolean submitFrame(AirPlayFrameRingBuffer ringBuffer, int len, long timestamp) {
        boolean needEmpty = true;
        if (ringBuffer != null) {
            // When muted or at -30 dB and below, nothing reaches pcmRing, and the call still
            // returns false because the data counts as handled.
            if (muted || volumeDb <= -30) {
                // skip the data without playing it
                ringBuffer.readDataDone(len);
                needEmpty = false;
            } else if (pcmRing != null && pcmBuffer != null) {
                int bytesToRead = len;

                // Free space is read under ringLock because PlaybackThread lowers bufferedCount
                // concurrently. Only that thread lowers it, so the free space can only grow before
                // the write and the check stays valid.
                int freeShorts;
                synchronized (ringLock) {
                    freeShorts = pcmRing.length - bufferedCount;
                }
                // Requiring room for all len/2 samples also keeps len within pcmBuffer, whose
                // length in bytes is twice the ring's sample count.
                boolean shouldGain = freeShorts >= bytesToRead / 2;
                if (shouldGain) {
                    ringBuffer.readData(pcmBuffer, bytesToRead, true);

                    int shortsRead = bytesToRead / 2;
                    // Converts decibels to linear amplitude as 10^(dB/20): -6 dB gives about 0.50
                    // and -20 dB gives 0.1. Only gains below 1 are applied, so positive values
                    // never amplify the signal.
                    double gain = Math.pow(10, volumeDb * 0.05F);
                    for (int i = 0; i < shortsRead; ++i) {
                        // Each sample is built little-endian from two bytes, low byte first, and
                        // the cast to short restores its sign.
                        short sample = (short) ((pcmBuffer[i * 2] & 0xFF) | (pcmBuffer[i * 2 + 1] & 0xFF) << 8);
                        if (gain < 1.0) {
                            pcmRing[(writeIndex + i) % pcmRing.length] = (short) (((double) sample) * gain);
                        } else {
                            pcmRing[(writeIndex + i) % pcmRing.length] = sample;
                        }
                    }

                    // Samples are stored first and only then published by raising bufferedCount,
                    // so PlaybackThread never reads slots that are not yet filled. notify wakes
                    // the thread if it is waiting on an empty ring.
                    synchronized (ringLock) {
                        bufferedCount += shortsRead;
                        writeIndex = (writeIndex + shortsRead) % pcmRing.length;
                        ringLock.notify();
                    }
                    needEmpty = false;
                }
            }
        }
        return needEmpty;
    }

    /**
     * Must match the API branch of initAudioTrack: on O and later the saved request is abandoned
     * and cleared, and earlier versions abandon focus by listener.
     */
    private void abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
                focusRequest = null;
            }
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * Requests media focus, then builds the streaming AudioTrack for the current API level. A
     * refused focus request is only logged, and the track is still created.
     */
    public final void initAudioTrack() {
        AudioFocusRequest mAudioFocusRequest;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes mAudioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            mAudioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(mAudioAttributes)
                    .setWillPauseWhenDucked(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
            focusRequest = mAudioFocusRequest;
            int ret = audioManager.requestAudioFocus(mAudioFocusRequest);
            if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                LogUtil.i(TAG, logPrefix + "requestAudioFocus ret: " + ret + ", not AUDIOFOCUS_REQUEST_GRANTED");
            }
        } else {
            int ret = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                LogUtil.i(TAG, logPrefix + "requestAudioFocus ret: " + ret + ", not AUDIOFOCUS_REQUEST_GRANTED");
            }
        }

        minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_FREQUENCY, CHANNEL_CONFIGURATION, PCM_ENCODING);
        // at least half a second of 16-bit stereo PCM
        int expectedBufSize = minBufferSize * (minBufferSize < 88200 ? (88200 / minBufferSize + 1) : 1);
        // Rounds up to a multiple of minBufferSize above 88200 bytes: 10000 gives 9 × 10000 =
        // 90000, and 8820, which divides evenly, gives 11 × 8820 = 97020. A minimum of 88200 or
        // more is used unchanged.
        bufferSize = expectedBufSize;
        // Below Lollipop only the stream-type constructor is used, Lollipop up to Marshmallow uses
        // the attributes constructor, and Marshmallow and later use the Builder, falling back to
        // the stream-type constructor if the Builder throws UnsupportedOperationException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_FREQUENCY, CHANNEL_CONFIGURATION, PCM_ENCODING, bufferSize, AudioTrack.MODE_STREAM);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            AudioFormat audioFormat = new AudioFormat.Builder().setEncoding(PCM_ENCODING).setSampleRate(SAMPLE_FREQUENCY).setChannelMask(CHANNEL_CONFIGURATION).build();
            audioTrack = new AudioTrack(audioAttributes, audioFormat, bufferSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
        } else {
            try {
                audioTrack = new AudioTrack.Builder()
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build())
                        .setAudioFormat(new AudioFormat.Builder()
                                .setEncoding(PCM_ENCODING)
                                .setSampleRate(SAMPLE_FREQUENCY)
                                .setChannelMask(CHANNEL_CONFIGURATION)
                                .build())
                        .setBufferSizeInBytes(bufferSize)
                        .build();
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_FREQUENCY, CHANNEL_CONFIGURATION, PCM_ENCODING, bufferSize, AudioTrack.MODE_STREAM);
            }
        }
    }

    /**
     * Binder callback handed to each presentation listener through setCallback in
     * setPlayerListener.
     */
    public final IPresentationListener.Stub presentationListener = new IPresentationListener.Stub() {

        @Override
        public void onViewInfo(int type, String[] args) {
            LogUtil.i(TAG, logPrefix + "onViewInfo viewType: " + type + ", infoParams: " + Arrays.toString(args));
            // Each of the three view-end types posts its own code to ProtocolService, then drops
            // the presentation listener and sends message 3. Any other type returns without
            // changing state.
            switch (type) {
                case ConstantUtil.PresentationType.VIEW_EXITED:
                    if (viewCallback != null) {
                        notifyProtocolService(3003, "airplay audio frame player view exited", null);
                    }
                    break;
                case ConstantUtil.PresentationType.VIEW_PREEMPT:
                    if (viewCallback != null) {
                        notifyProtocolService(3004, "airplay audio frame player view preempted", null);
                    }
                    break;
                case ConstantUtil.PresentationType.VIEW_GONE:
                    if (viewCallback != null) {
                        notifyProtocolService(3005, "airplay audio frame player view gone", null);
                    }
                    break;
                default:
                    return;
            }
            playerListener = null;
            viewExited = true;
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onPresentationSurface(boolean isAppend, int index, Surface surface) throws RemoteException {
            //not implement
        }

        @Override
        public void onPresentationSurfaceSizeChanged(Surface surface, int width, int height) throws RemoteException {
            //not implement
        }

        // Queries are only logged; every int query answers 0, and every boolean query below
        // answers false.
        @Override
        public int getPlayerInfoIntValue(int cmd, String[] params) throws RemoteException {
            LogUtil.i(TAG, logPrefix + "getPlayerInfoIntValue viewType: " + cmd + ", infoParams: " + Arrays.toString(params));
            return 0;
        }

        @Override
        public boolean getPlayerInfoBoolValue(int cmd, String[] params) throws RemoteException {
            LogUtil.i(TAG, logPrefix + "getPlayerInfoBoolValue viewType: " + cmd + ", infoParams: " + Arrays.toString(params));
            return false;
        }
    };

    /**
     * Has no methods; whether it is non-null decides whether the player sends its
     * notifyProtocolService events.
     */
    public interface ViewCallback {

    }

    /**
     * Runs player callbacks on the shared looper. The weak reference lets a player be collected
     * while messages for it are still queued, and such messages are then ignored.
     */
    public static class PlayerHandler extends Handler {
        public WeakReference<AudioFramePlayer> playerRef;

        public PlayerHandler(AudioFramePlayer player, Looper looper) {
            super(looper);
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            if (playerRef != null && playerRef.get() != null) {
                AudioFramePlayer player = playerRef.get();
                switch (msg.what) {
                    // Codes: 1 ready, 2 error, 3 view exited (which drops the user listener so the
                    // event fires once), 10 presentation timeout, 4 and 5 report TERMINATED or
                    // ERROR and drop the presentation listener, 6 pushes metadata.
                    case 1:
                        if (player.userListener != null) {
                            player.userListener.onReady();
                        }
                        break;
                    case 2:
                        if (player.userListener != null) {
                            player.userListener.onError();
                        }
                        break;
                    case 3:
                        if (player.userListener != null) {
                            player.userListener.onViewExited();
                            player.userListener = null;
                        }
                        break;

                    case 10:
                        // Closes the player only if no presentation listener has arrived;
                        // setPlayerListener removes queued 10 messages when one does.
                        if (player.playerListener == null) {
                            LogUtil.i(TAG, player.logPrefix + "请求presentation超时");
                            player.close(true);
                        }
                        break;

                    case 4:
                        try {
                            if (player.playerListener != null) {
                                player.playerListener.onPlayerInfo(ConstantUtil.PlayerType.TERMINATED, null);
                            }
                            player.playerListener = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 5:
                        try {
                            if (player.playerListener != null) {
                                player.playerListener.onPlayerInfo(ConstantUtil.PlayerType.ERROR, null);
                            }
                            player.playerListener = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 6:
                        try {
                            if (player.playerListener != null) {
                                player.playerListener.onPlayerInfo(ConstantUtil.PlayerType.AIRPLAY_AUDIO_TEXTUAL_METADATA, new String[]{player.lastTitle, player.lastArtist});
                                // Title and artist go out on every message 6, but the artwork only
                                // once until albumSent is cleared again; a null artwork is sent as
                                // well.
                                if (!player.albumSent) {
                                    player.playerListener.onAirPlayAudioAlbumData(player.artwork);
                                    player.albumSent = true;
                                }
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "audio metadata e: " + e);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Focus loss does not pause the track. For non-mirroring audio with no presentation listener,
     * it only tells the user listener that the view exited; focus gains are only logged.
     */
    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            LogUtil.v(TAG, logPrefix + "onAudioFocusChange focusChange: " + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogUtil.e(TAG, logPrefix + "onAudioFocusChange AUDIOFOCUS_LOSS");
                    if (!mirroringAudio && playerListener == null && handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                    LogUtil.e(TAG, logPrefix + "onAudioFocusChange AUDIOFOCUS_GAIN");
                    break;
            }
        }
    }

    /**
     * Single consumer of pcmRing. It owns the AudioTrack from the start of run until it releases
     * the track in its cleanup.
     */
    public class PlaybackThread implements Runnable {
        public volatile boolean stop = false;
        private volatile Thread runner;

        /**
         * Sets the flag and interrupts the thread, then notifies both monitors so that a wait on
         * ringLock returns and the loop sees stop.
         */
        public void stopPlayback() {
            LogUtil.e(TAG, logPrefix + "stop playback");
            stop = true;
            Thread t = runner;
            if (t != null) {
                t.interrupt();
            }
            synchronized (frameLock) {
                frameLock.notify();
            }
            synchronized (ringLock) {
                ringLock.notify();
            }
        }

        @Override
        public void run() {
            // Stored first so that stopPlayback can interrupt this thread even during setup.
            runner = Thread.currentThread();
            Thread.currentThread().setName("AudioFrameConsumer");
            playing = true;

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

            LogUtil.e(TAG, logPrefix + "start playback");
            if (audioTrack != null) {
                LogUtil.d(TAG, "mAudioTrack state: " + audioTrack.getState());
                // A track that failed to initialize is rebuilt once. If it still fails, focus is
                // given up and the player closes itself with deletion.
                if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                    audioTrack = null;
                    initAudioTrack();
                    if (audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                        LogUtil.d(TAG, "exit for mAudioTrack exception");
                        abandonAudioFocus();
                        close(true);
                        return;
                    }
                }
                audioTrack.play();
            }

            // Ends when stop is requested, the thread is interrupted, or audioTrack or frameQueue
            // becomes null.
            while (audioTrack != null && frameQueue != null && !stop && !Thread.currentThread().isInterrupted()) {
                int toWrite = 0;
                synchronized (ringLock) {
                    toWrite = bufferedCount;
                    // The thread sleeps on ringLock until submitFrame adds samples or stopPlayback
                    // notifies it. toWrite is re-read after waking because either can be the
                    // cause.
                    if (toWrite <= 0) {
                        try {
                            ringLock.wait();
                            toWrite = bufferedCount;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (toWrite <= 0)
                    continue;

                // When the ring is close to full, the samples are skipped without being written,
                // keeping minBufferSize/2. Example: a ring of 22500 samples with a minBufferSize
                // of 10000 has a threshold of 17500; with 18000 buffered, 17500 are skipped and
                // 500 remain.
                if (toWrite >= pcmRing.length - minBufferSize / 2) {
                    LogUtil.w(TAG, logPrefix + "maybe AudioTrack consume slowly, cached audio data too late, dropping");
                    toWrite = pcmRing.length - minBufferSize / 2;
                } else {
                    // The normal case writes at most minBufferSize/2 samples and stops at the ring
                    // end, so each write is one contiguous slice; the part that wraps goes in the
                    // next pass.
                    toWrite = Math.min(toWrite, minBufferSize / 2);
                    boolean reachedRingEnd = toWrite > (pcmRing.length - readIndex);
                    if (reachedRingEnd) {
                        toWrite = pcmRing.length - readIndex;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The non-blocking write on M and later advances readIndex only by the
                        // samples the track accepted, and a negative error result counts as zero,
                        // so unaccepted samples are retried on the next pass.
                        int written = audioTrack.write(pcmRing, readIndex, toWrite, AudioTrack.WRITE_NON_BLOCKING);
                        if (written < toWrite) {
                            toWrite = Math.max(written, 0);
                        }
                    } else {
                        // Before M the write blocks until the data is accepted, so the whole slice
                        // counts as consumed.
                        audioTrack.write(pcmRing, readIndex, toWrite);
                    }
                }
                synchronized (ringLock) {
                    bufferedCount -= toWrite;
                    readIndex = (readIndex + toWrite) % pcmRing.length;
                }
            }

            // The thread releases the track itself. pcmRing and pcmBuffer are nulled while holding
            // the player's monitor, which both submitFrame forms also hold, so a submit in
            // progress finishes first and later submits see null.
            if (audioTrack != null) {
                audioTrack.flush();
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
            abandonAudioFocus();
            synchronized (AudioFramePlayer.this) {
                pcmRing = null;
                pcmBuffer = null;
            }

            // Queued frames are emptied so that none stays held after playback ends.
            if (!frameQueue.isEmpty()) {
                for (AirPlayAudioFrame frame : frameQueue) {
                    frame.emptyFrame();
                }
            }
            frameQueue.clear();
            frameQueue = null;
            playing = false;

            // Reached only when the loop ended without stopPlayback or an interrupt. The failure
            // goes to ProtocolService and to the presentation listener, then the user listener
            // gets onError; if there is no user listener, the player stops and releases itself.
            if (!stop && !Thread.currentThread().isInterrupted()) {
                if (viewCallback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("exception", "playback stopped");
                    notifyProtocolService(3007, "airplay audio frame player error", bundle);
                }
                try {
                    if (playerListener != null)
                        playerListener.onPlayerInfo(ConstantUtil.PlayerType.ERROR, new String[] {"playback stopped"});
                    playerListener = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (userListener != null) {
                    userListener.onError();
                    userListener = null;
                } else {
                    stopPlayback();
                    release();
                }
            }

            LogUtil.e(TAG, logPrefix + "playback stopped");
        }
    }
}
