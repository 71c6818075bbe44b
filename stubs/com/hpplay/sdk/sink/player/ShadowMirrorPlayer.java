// Stand-in for the native mirror decoder/player (MirrorPlayer's JNI side): a Robolectric shadow that keeps the state the Java side reads back and reports prepared.
package com.hpplay.sdk.sink.player;

import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = MirrorPlayer.class, isInAndroidSdk = false)
public class ShadowMirrorPlayer {
    private static final AtomicLong NEXT = new AtomicLong(1);
    @RealObject
    private MirrorPlayer realPlayer;
    private Object[] args;
    private int protocol = -1;
    private boolean started;
    private boolean muted;
    private int volume = 65536;
    private Surface surface;
    private int frames;
    private long vsyncTime;

    @Implementation
    protected long _create(Object[] args) {
        this.args = args;
        return NEXT.getAndIncrement();
    }

    @Implementation
    protected void _startProtocol(long ctx, int protocol) {
        this.protocol = protocol;
    }

    /** The decoder is set up at once and says so, as the native one does from its own thread. */
    @Implementation
    protected void _prepare(long ctx) {
        realPlayer.onNotifyFromNative(1, 0, 0);
    }

    @Implementation
    protected void _start(long ctx) {
        started = true;
    }

    @Implementation
    protected void _stop(long ctx) {
        started = false;
    }

    @Implementation
    protected int _pause(long ctx) {
        started = false;
        return 0;
    }

    @Implementation
    protected void _mute(long ctx, boolean mute) {
        muted = mute;
    }

    @Implementation
    protected int _setVolume(long ctx, int volume) {
        this.volume = volume;
        return 0;
    }

    @Implementation
    protected void _setSurface(long ctx, Surface surface) {
        this.surface = surface;
    }

    @Implementation
    protected void _setFrameData(String id, int type, ByteBuffer data, int size, long pts) {
        frames++;
    }

    @Implementation
    protected long[] _getFps(long ctx) {
        return new long[]{0, 0};
    }

    @Implementation
    protected int _getKeyFrame(long ctx) {
        return 0;
    }

    @Implementation
    protected int _getDelay(long ctx, int type) {
        return 0;
    }

    @Implementation
    protected int _resetMediaCodec(long ctx) {
        return 0;
    }

    @Implementation
    protected void _setVsyncTime(long ctx, long time) {
        vsyncTime = time;
    }

    @Implementation
    protected int _getVideoWidth(long ctx) {
        return 0;
    }

    @Implementation
    protected int _getVideoHeight(long ctx) {
        return 0;
    }

    @Implementation
    protected int _getAudioSessionId(long ctx) {
        return 0;
    }

    @Implementation
    protected int _clearFrameStore(int priority) {
        return 0;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getProtocol() {
        return protocol;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isMuted() {
        return muted;
    }

    public int getVolume() {
        return volume;
    }

    public Surface getSurface() {
        return surface;
    }

    public int getFrames() {
        return frames;
    }
}
