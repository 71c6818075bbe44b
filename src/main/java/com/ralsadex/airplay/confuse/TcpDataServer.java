/*
 * Runs one screen-mirroring data session: it wraps a native TCP data server, passes the video
 * frames it receives to a player obtained from a factory, and reports session setup and close to
 * an observer. The constructor creates the native server and announces the session. open starts
 * the native loop with a TcpDataServerCallback and initialises the player, whose onReady then
 * starts playback. Frames arrive through submitEncodedFrame and submitRingBufferFrame while
 * running is true. closeSession tears down the player, then the native server, then tells the
 * observer, and runs its body at most once per instance.
 */
package com.ralsadex.airplay.confuse;

import android.util.Log;

import com.ralsadex.airplay.core.NativeJNI;
import com.ralsadex.airplay.observer.IAirPlayObserver;
import com.ralsadex.airplay.player.AirPlayFrameRingBuffer;
import com.ralsadex.airplay.player.AirPlayVideoFrame;
import com.ralsadex.airplay.player.IAirPlayPlayerFactory;
import com.ralsadex.airplay.player.IAirPlayVideoFramePlayer;
import com.ralsadex.airplay.player.IAirPlayVideoFramePlayerListenerForUser;

import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class TcpDataServer {
    public Socket socket;
    public TcpDataServerListener listener;
    public String sessionId;
    public long nativeHandle;
    /**
     * Gates frame submission; it is set by open and cleared by closeSession, the player listener
     * and TcpDataServerCallback.notifyServerClosed.
     */
    public volatile boolean running;
    public IAirPlayPlayerFactory playerFactory;
    public IAirPlayObserver observer;
    public final Map<String, String> params = new HashMap<>();
    public String remoteAddress;
    public IAirPlayVideoFramePlayer videoPlayer;
    /**
     * True while closeSession is stopping and releasing the player, so frame submission skips the
     * player and a second teardown does not release it twice.
     */
    public volatile boolean playerClosing;

    /**
     * Callbacks from the video player. Every use of listener casts it to
     * AirPlaySession.SessionListener, so a listener of another type throws ClassCastException.
     */
    public class VideoPlayerListener implements IAirPlayVideoFramePlayerListenerForUser {
        /**
         * Java播放者初始化完成
         */
        @Override
        public void onReady() {
            Log.i("TCPDataServer", logPrefix() + "onReady");
            // The player is started only once it reports ready and checkPlayer accepts it.
            if (videoPlayer != null && videoPlayer.checkPlayer()) {
                videoPlayer.start();
            }
        }

        /**
         * 先用户主动点击退出
         */
        @Override
        public void onViewExited() {
            Log.i("TCPDataServer", logPrefix() + "onViewExited");
            // Clearing running first stops frame submission before the session is asked to close.
            setRunning(TcpDataServer.this, false);
            if (listener != null) {
                ((AirPlaySession.SessionListener) listener).close();
            }
        }

        @Override
        public boolean onGetMuteMode() {
            boolean isMute = false;
            if (listener != null) {
                AirPlaySession.SessionListener sessionListener = (AirPlaySession.SessionListener) listener;
                isMute = sessionListener.isMuted();
            }
            return isMute;
        }

        /**
         * 静音函数
         * @param isMuted true 为开启静音
         */
        @Override
        public void onSetMuteMode(boolean isMuted) {
            Log.i("TCPDataServer", logPrefix() + "onSetMuteMode " + isMuted);
            if (listener != null) {
                AirPlaySession.SessionListener sessionListener = (AirPlaySession.SessionListener) listener;
                sessionListener.onSetMuteMode(isMuted);
            }
        }

        @Override
        public void onError() {
            Log.i("TCPDataServer", logPrefix() + "onError");
            setRunning(TcpDataServer.this, false);
            if (listener != null) {
                ((AirPlaySession.SessionListener) listener).close();
            }
        }
    }

    public interface TcpDataServerListener {
    }

    public TcpDataServer(Socket socket, long webUs, long nowUs, TcpDataServerListener l, String sessionId, IAirPlayPlayerFactory factory, IAirPlayObserver observer, Map<String, String> params) {
        this.socket = socket;
        this.listener = l;
        this.sessionId = sessionId;
        this.playerFactory = factory;
        this.observer = observer;
        // The native server is created with the incoming socket's local address, as bytes, plus
        // the two timing values passed in.
        nativeHandle = NativeJNI.createNativeTCPDataServer(socket.getLocalAddress().getHostAddress().getBytes(), webUs, nowUs);

        if (this.socket != null && this.socket.getInetAddress() != null) {
            remoteAddress = this.socket.getInetAddress().getHostAddress();
        }
        // params is copied into this object's own map, so later changes to the caller's map are
        // not seen here.
        this.params.clear();
        this.params.putAll(params);
        if (this.observer != null) {
            this.observer.onAirPlayMirroringSessionSetup(this.sessionId, remoteAddress, this.params);
        }
    }

    public final String logPrefix() {
        return Integer.toHexString(hashCode()) + "@";
    }

    public void closeSession(boolean closeFromNative) {
        Log.i("TCPDataServer", logPrefix() + "close");
        // 保护代码, session 已经通过 listener 通知了全局销毁事件，具有重复访问到当前点可能
        if (listener == null) {
            return;
        }
        listener = null;
        running = false;

        // playerClosing代表播放器正在进行销毁操作
        // 防止重复释放
        if (this.videoPlayer != null && !playerClosing) {
            playerClosing = true;
            this.videoPlayer.stop();
            if (videoPlayer != null) {
                videoPlayer.release();
            }
            this.videoPlayer = null;
            playerClosing = false;
        } else if (this.videoPlayer != null) {
            Log.w("TCPDataServer", logPrefix() + "still in execution of last destroying player, ignoring");
        }
        // Zeroing the handle keeps getNativePort and any repeated teardown from touching the
        // destroyed native server.
        if (nativeHandle != 0L) {
            NativeJNI.destroyNativeTCPDataServer(nativeHandle);
            nativeHandle = 0L;
        }
        if (observer != null) {
            observer.onAirPlayMirroringSessionClosed(sessionId, remoteAddress, closeFromNative);
        }
        Log.i("TCPDataServer", logPrefix() + "close done");
    }

    public boolean submitEncodedFrame(byte[] data, int offset, long ntpSeconds, int length, int videoType, int pic0Type, int pic1Type, int pic2Type, int pic3Type) {
        // Reading the field once means a concurrent closeSession that nulls videoPlayer cannot
        // cause a NullPointerException between the check and the call.
        IAirPlayVideoFramePlayer player = videoPlayer;
        if (running && !playerClosing && player != null) {
            // AirPlayVideoFrame takes the timestamp before the offset, unlike this method's
            // parameter order.
            return player.submitFrame(new AirPlayVideoFrame(data, ntpSeconds, offset, length, videoType, pic0Type, pic1Type, pic2Type, pic3Type));
        }
        // When no player can take the frame, true is returned all the same.
        return true;
    }

    public boolean submitRingBufferFrame(AirPlayFrameRingBuffer buffer, int offset, int length, long timestamp, int videoType, int pic0Type, int pic1Type, int pic2Type, int pic3Type, int pic4Type) {
        IAirPlayVideoFramePlayer player = videoPlayer;
        if (running && !playerClosing && player != null) {
            return player.submitFrame(new AirPlayVideoFrame(buffer, offset, timestamp, length, videoType, pic0Type, pic1Type, pic2Type, pic3Type, pic4Type));
        }
        return true;
    }

    public int getNativePort() {
        if (nativeHandle != 0L) {
            return NativeJNI.getNativeTCPDataServerPort(nativeHandle);
        }
        return 0;
    }

    public void open() {
        Log.i("TCPDataServer", logPrefix() + "open");
        // The native loop is started only once per handle. The player is queried separately, so
        // calling open again after a null query retries the lookup.
        if (nativeHandle != 0L && !running) {
            running = true;
            NativeJNI.runNativeTCPDataServer(nativeHandle, new TcpDataServerCallback(this));
        }
        if (videoPlayer == null) {
            // The factory lookup is keyed by session ID and the peer's IP address.
            videoPlayer = playerFactory.queryAirPlayVideoFramePlayer(sessionId, socket.getInetAddress().getHostAddress());
            if (videoPlayer != null) {
                videoPlayer.setListenerForUser(new VideoPlayerListener());
                videoPlayer.init();
            }
        }
    }

    public static boolean setRunning(TcpDataServer tcpDataServer, boolean running) {
        tcpDataServer.running = running;
        return running;
    }
}
