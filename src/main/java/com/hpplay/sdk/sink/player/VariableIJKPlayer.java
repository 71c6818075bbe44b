/*
 * Adapts an IjkMediaPlayer to the ILelinkPlayer interface. The constructor creates the native
 * player only when CastStateUtil reports support. Without it, every method falls back to a neutral
 * result (0, -1, false, null or no action), and setting a data source throws IOException. The
 * expected call order is: register listeners, then call setDataSource, which first builds the
 * player, codec and format options from the play URL, host and OutParameters. Then call
 * prepareAsync, then start, because playback is configured not to begin on prepare. Listener
 * fields hold the caller's callbacks, while the native player is handed wrapper objects built from
 * this instance.
 */
package com.hpplay.sdk.sink.player;

import static com.hpplay.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_FORMAT;
import static com.hpplay.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_PLAYER;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.hpplay.ijk.media.player.IjkMediaPlayer;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.adapter.PlayerConfig;
import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.pass.bean.PlayerInfoBean;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastStateUtil;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * IJKPLAYER播放器
 */
public class VariableIJKPlayer implements ILelinkPlayer {
    private static final String TAG = "VariableIJKPlayer";
    private Context mContext;
    /**
     * Stays null for the object's whole life when the device check in the constructor fails, which
     * is why each method below checks it first.
     */
    private IjkMediaPlayer mIjkMediaPlayer = null;

    /**
     * Each listener is stored here even when no native player exists. The native player never
     * receives these objects directly, only wrappers created with this instance.
     */
    IPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    IPlayer.OnCompletionListener mOnCompletionListener;
    IPlayer.OnErrorListener mOnErrorListener;
    IPlayer.OnInfoListener mOnInfoListener;
    IPlayer.OnPreparedListener mOnPreparedListener;
    IPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    IPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public VariableIJKPlayer(Context context) {
        SinkLog.i(TAG, "IjkMediaPlayer will be created!");
        mContext = context;
        if (CastStateUtil.isSupportIjkPlayer(context)) {
            // The native log level is set to error-only before the player is constructed, so the
            // new instance starts with that level.
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
            mIjkMediaPlayer = new IjkMediaPlayer();
        }
    }

    @Override
    public int getAudioSessionId() {
        if (mIjkMediaPlayer == null) {
            // -1 rather than 0 signals that there is no audio session when the native player is
            // absent.
            return -1;
        }
        return mIjkMediaPlayer.getAudioSessionId();
    }

    @Override
    public int getCurrentPosition() {
        if (mIjkMediaPlayer == null) {
            return 0;
        }
        // The native position is a long and is narrowed to int here. Values stay exact only up to
        // Integer.MAX_VALUE, roughly 24.8 days in milliseconds.
        return (int) mIjkMediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (mIjkMediaPlayer == null) {
            return 0;
        }
        // Narrowed from long to int in the same way as getCurrentPosition.
        return (int) mIjkMediaPlayer.getDuration();
    }

    @Override
    public int getSelectedTrack(int trackType) {
        if (mIjkMediaPlayer == null) {
            return -1;
        }
        return mIjkMediaPlayer.getSelectedTrack(trackType);
    }

    @Override
    public float getSpeed() {
        if (mIjkMediaPlayer != null) {
            // The speed is read with the argument 0, and the value comes straight from the native
            // player.
            return mIjkMediaPlayer.getSpeed(0);
        } else {
            return 0;
        }
    }

    @Override
    public Object getTrackInfo() {
        if (mIjkMediaPlayer == null) {
            return null;
        }
        return mIjkMediaPlayer.getTrackInfo();
    }

    @Override
    public int getVideoHeight() {
        if (mIjkMediaPlayer == null) {
            return 0;
        }
        return mIjkMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        if (mIjkMediaPlayer == null) {
            return 0;
        }
        return mIjkMediaPlayer.getVideoWidth();
    }

    @Override
    public boolean isLooping() {
        if (mIjkMediaPlayer == null) {
            return false;
        }
        return mIjkMediaPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {
        if (mIjkMediaPlayer == null) {
            return false;
        }
        return mIjkMediaPlayer.isPlaying();
    }

    @Override
    public boolean pause() {
        if (mIjkMediaPlayer == null) {
            return false;
        }
        mIjkMediaPlayer.pause();
        // Returns true as soon as the call is delegated. False means only that no native player
        // exists, not that pausing failed.
        return true;
    }

    @Override
    public void prepareAsync() {
        if (mIjkMediaPlayer == null) {
            return;
        }
        // Must follow setDataSource, which is where all the options are applied. Because
        // start-on-prepared is set to 0, the caller still has to call start after the prepared
        // callback.
        mIjkMediaPlayer.prepareAsync();
    }

    @Override
    public void release() {
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.release();
    }

    @Override
    public void reset() {
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.reset();
    }

    @Override
    public void seekTo(int l) {
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.seekTo(l);
    }

    @Override
    public void selectTrack(int selectTrack) {
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.selectTrack(selectTrack);
    }

    @Override
    public void setDataSource(OutParameters outParameters) throws IOException {
        // Uses the headers carried by outParameters. A null headers field selects the URL-only
        // overload in the private setDataSource.
        setDataSource(outParameters, outParameters.headers);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.setLooping(isLooping);
    }

    @Override
    public void setOnBufferingUpdateListener(IPlayer.OnBufferingUpdateListener listener) {
        // The field is assigned before the null check, so a listener set without a native player
        // is kept but never fired by it.
        mOnBufferingUpdateListener = listener;
        if (mIjkMediaPlayer == null) {
            return;
        }
        // The native player gets a new wrapper on every call, so calling this again replaces the
        // earlier wrapper.
        mIjkMediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateForwarder(this));
    }

    @Override
    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.setOnCompletionListener(new CompletionForwarder(this));
    }

    @Override
    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.setOnErrorListener(new ErrorForwarder(this));
    }

    /**
     * Unlike the other setters, this one has no backing field: the listener goes straight into the
     * wrapper, and it is dropped entirely when there is no native player.
     */
    public void setOnErrorLogListener(IPlayer.OnErrorLogListener listener) {
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.setOnErrorLogListener(new ErrorLogForwarder(this, listener));
    }

    @Override
    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.setOnInfoListener(new InfoForwarder(this));
    }

    @Override
    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.setOnPreparedListener(new PreparedForwarder(this));
    }

    @Override
    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.setOnSeekCompleteListener(new SeekCompleteForwarder(this));
    }

    @Override
    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.setOnVideoSizeChangedListener(new VideoSizeForwarder(this));
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    /**
     * Returns true once the speed is passed on. Range checking, if any, is left to the native
     * player.
     */
    @Override
    public boolean setSpeed(float speed) {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setSpeed(speed);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mIjkMediaPlayer == null) {
            return;
        }
        mIjkMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public boolean start() {
        if (mIjkMediaPlayer == null) {
            return false;
        }
        // Needed even after prepare completes, because auto-start on prepare is switched off in
        // setOption.
        mIjkMediaPlayer.start();
        return true;
    }

    @Override
    public boolean stop() {
        if (mIjkMediaPlayer == null) {
            return false;
        }
        mIjkMediaPlayer.stop();
        return true;
    }

    @Override
    public boolean canPause() {
        // Reports true even when no native player was created; it does not check mIjkMediaPlayer.
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public void updateVolume() {

    }

    /**
     * Options are applied before the data source is set, so they are in place by the time
     * prepareAsync runs. With no native player it throws a bare IOException instead of failing
     * silently.
     */
    private void setDataSource(OutParameters outParameters, Map<String, String> headers)
            throws IOException {
        if (mIjkMediaPlayer == null) {
            throw new IOException();
        }
        setOption(outParameters);

        Uri uri = Uri.parse(outParameters.getPlayUrl());
        if (headers == null) {
            mIjkMediaPlayer.setDataSource(uri.toString());
        } else {
            // The Context overload is used only when headers are present, so that they are sent
            // with the request.
            mIjkMediaPlayer.setDataSource(mContext, uri, headers);
        }
    }

    private boolean isSeekable(String url) {
        boolean isSeekable = true;
        // 带key参数且路径末段无后缀的地址，即使匹配下方规则也可拖动
        boolean isKeyUrlSeekable = false;
        if (url.contains("?key=")) {
            String urlFront = url.substring(0, url.indexOf("?key="));
            if (!TextUtils.isEmpty(urlFront)) {
                // The substring starts at the last slash, so the segment checked includes that
                // leading "/".
                String urlParam = urlFront.substring(urlFront.lastIndexOf("/"), urlFront.length());
                if (!TextUtils.isEmpty(urlParam)) {
                    if (!urlParam.contains(".")) {
                        isKeyUrlSeekable = true;
                    }
                }
            }
        }

        // Matches a word character, a dot, and then one or more non-digits. That is true for most
        // dotted hostnames or file extensions, but not for dotted numeric IPs like 192.168.1.2.
        Pattern pImg = Pattern.compile("\\w\\.[^0-9]+");
        Matcher mImg = pImg.matcher(url);
        if (mImg.find()) {
            isSeekable = isKeyUrlSeekable;
        }
        return isSeekable;
    }

    private void setOption(OutParameters outParameters) {
        // The URL is parsed again here; the host decides the per-site user agent and header
        // handling below.
        Uri uri = Uri.parse(outParameters.getPlayUrl());
        String host = uri.getHost();
        String url = uri.toString();
        SinkLog.i(TAG, "setDataSource url: " + url + " host: " + host);
        if (null == mIjkMediaPlayer) {
            return;
        }
        // Timeouts for older devices. Above API level 20 they are lowered: the two mediacodec
        // timeouts go from 1000000 to 100000, and the two sync timeouts from 180000 to 30000.
        long SYNC_INPUT_TIMEOUT = 180000;
        long MEDIACODEC_INPUT_TIMEOUT = 1000000;
        long MEDIACODEC_OUTPUT_TIMEOUT = 1000000;
        long SYNC_OUTPUT_TIMEOUT = 180000;
        if (Build.VERSION.SDK_INT > 20) {
            MEDIACODEC_INPUT_TIMEOUT = 100000;
            MEDIACODEC_OUTPUT_TIMEOUT = 100000;
            SYNC_INPUT_TIMEOUT = 30000;
            SYNC_OUTPUT_TIMEOUT = 30000;
        }
        // mimeType 101 is the only case that disables video; every other value keeps both streams.
        if (outParameters.mimeType == 101) {
            // 禁用视频流
            mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "vn", 1);
        }
        //不自动播放
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",
                IjkMediaPlayer.SDL_FCC_RV32);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5);
        //seek准确模式
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek",
                Feature.isSupportAccurateSeek(outParameters, PlayerConfig.getInstance()
                        .getCloudConfig()) ? 1 : 0);
        // With accurate seek on, a seek may wait up to 2 * 1000 = 2000 before giving up on exact
        // positioning.
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "accurate-seek-timeout",
                2 * 1000);
        // 设置硬解码
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-avc",
                Feature.isSupportHardwareCodec(outParameters, PlayerConfig.getInstance().getCloudConfig()) ? 1 : 0);

        // HEVC hardware decoding is gated separately from AVC and also consults the Context.
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc",
                Feature.isSupportHevcHardwareCodec(mContext, outParameters, PlayerConfig.getInstance().getCloudConfig()) ? 1 : 0);
        // 设置硬解码后的旋转配置
        int mediacodecAutoRotate = 0;
        // Auto-rotate in the decoder is on only when the session's player-angle-rotate flag is 0.
        // Any other value leaves rotation to other code.
        if (Session.getInstance().isEnablePlayerAngleRotate == 0) {
            mediacodecAutoRotate = 1;
        } else {
            mediacodecAutoRotate = 0;
        }
        SinkLog.i(TAG, "mediacodecAutoRotate: " + mediacodecAutoRotate);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", mediacodecAutoRotate);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-handle-resolution-change", 1);

        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-sync",
                0);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-input-timeout",
                MEDIACODEC_INPUT_TIMEOUT);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-output-timeout",
                MEDIACODEC_OUTPUT_TIMEOUT);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-sync-input-timeout", SYNC_INPUT_TIMEOUT);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-sync-output-timeout", SYNC_OUTPUT_TIMEOUT);
        // Passes the result of Feature.isPpsspsAsFrame straight through as the option value.
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-sps-pps-usage",
                Feature.isPpsspsAsFrame(outParameters, PlayerConfig.getInstance().getCloudConfig()));
        // 设置环路过滤方式
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0);
        // When isSeekable is false the option is simply not set, leaving the player's default
        // rather than forcing 0.
        if (isSeekable(url)) {
            mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "seekable", 1);
        }
        // Drives the reconnect and reconnect_streamed options further down. It ends up true for an
        // empty host, for the two special path markers and for ordinary URLs, and false only for
        // URLs ending in handle_master.m3u8.
        boolean needHttpHeader = false;
        // 按低延时直播流处理
        boolean isLowDelayLive = false;
        // A default user_agent is always issued first whenever there is a host. The URL-marker and
        // host-suffix branches that follow may issue another user_agent after it.
        if (!TextUtils.isEmpty(host)) {
            mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent",
                    "stagefright/1.2 (Linux;Android 6.0)");
            if (url.contains("live-bvc")) {
                mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent",
                        "Bilibili Freedoooooom/MarkII");
                needHttpHeader = true;
            } else if (url.contains("upgcxcode")) {
                mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent",
                        "Bilibili Freedoooooom/MarkII");
                needHttpHeader = true;
            } else if (url.endsWith("handle_master.m3u8")) {
                needHttpHeader = false;
            } else {
                needHttpHeader = true;
            }

            if (host.endsWith("acfun.cn")) {
                mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent",
                        "VLC/2.2.6 LibVLC/2.2.6");
            } else if (host.endsWith("huya.com")) {
                mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent",
                        "Mozilla/5.0 (Windows NT 6.1; WOW64) " +
                                "AppleWebKit/537.36 (KHTML, like Gecko) " +
                                "Chrome/53.0.2785.104 Safari/537.36 " +
                                "Core/1.53.3387.400 " +
                                "QQBrowser/9.6.11984.400");
            } else if (host.endsWith("acgvideo.com")) {
                // For these host suffixes the caller-supplied userAgent is used only if it is
                // non-empty. Otherwise no further user_agent call is made after the earlier ones.
                if (!TextUtils.isEmpty(outParameters.userAgent)) {
                    mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent",
                            outParameters.userAgent);
                }
            } else if (host.endsWith("bilivideo.com")) {
                if (!TextUtils.isEmpty(outParameters.userAgent)) {
                    mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent",
                            outParameters.userAgent);
                }
            } else if (host.endsWith("iqiyi.com")) {
                if (!TextUtils.isEmpty(outParameters.userAgent)) {
                    mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent",
                            outParameters.userAgent);
                }
            } else if (host.endsWith("hifuntv.com") || host.endsWith("mgtv.com")) {
                mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent",
                        "MGDS/Electron/Android/1.1.27.2");
            } else if (host.endsWith("xunlei.com")) {
                mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", "Lavf/58" +
                        ".29.100");
            } else if (host.endsWith("hlspull.yximgs.com")) {
                // This host suffix sets no user agent; it only switches on the low-delay option
                // set below.
                isLowDelayLive = true;
            }
        } else {
            // With no host, for example a bare path, no user agent is set but reconnect is still
            // enabled.
            needHttpHeader = true;
        }
        //RTSP使用TCP传输
        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        //配置超时时间，底层读取流不会超过15S 15000000
        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "timeout", 15 * 1000 * 1000);
        // rw_timeout and stimeout use the same 15000000 value as timeout, so every transport path
        // shares one limit.
        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "rw_timeout", 15 * 1000 * 1000);
        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "stimeout", 15 * 1000 * 1000);
        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "allowed_extensions", "ALL");
        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "http_multiple", 0L);
        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "tcp_nodelay", 1L);
        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "send_buffer_size", 16384);
        // 0x80000 is 524288, the value passed as the receive buffer size.
        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "recv_buffer_size", 0x80000);
        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "send_buffer_timeout", 500 * 1000L);
        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "safe", 0);


        // Looks up per-URL AES data by urlID with the argument 1. When nothing is found, no key
        // options are set at all.
        PlayerInfoBean.AesBean aesBean = PassManager.getInstance()
                .getAesBean(outParameters.urlID, 1);
        if (aesBean != null) {
            mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT,
                    "aes_key", aesBean.key);
            // The IV is optional: only the key is required, and an empty iv is skipped.
            if (!TextUtils.isEmpty(aesBean.iv)) {
                mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT,
                        "aes_iv", aesBean.iv);
            }
        }

        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "protocol_whitelist",
                "rtmp,async,cache,crypto,file,http,https,ijkhttphook,ijkinject,ijklivehook," +
                        "ijklongurl,ijksegment,ijktcphook,pipe,rtp,tcp,tls,udp,ijkurlhook,data");
        mIjkMediaPlayer.setOption(OPT_CATEGORY_PLAYER, "soundtouch", 1);
        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        // Both reconnect options follow needHttpHeader, so handle_master.m3u8 URLs get 0 and most
        // others get 1.
        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "reconnect", needHttpHeader ? 1 : 0);
        mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "reconnect_streamed",
                needHttpHeader ? 1 : 0);

        if (!TextUtils.isEmpty(outParameters.getPlayUrl())
                && (outParameters.getPlayUrl().startsWith("rtsp://") || isLowDelayLive)) {
            SinkLog.i(TAG, "set Option,rtsp");
            //低延时播放
            mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "infbuf", 1);
            // 2 * 1024 * 1024 = 2097152 bytes of probing, while analyzeduration 0 avoids waiting
            // on stream analysis.
            mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "probesize", 2 * 1024 * 1024);//2m
            mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "analyzeduration", 0L);
            mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "max-buffer-size", 0L);

            mIjkMediaPlayer.setOption(OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
            mIjkMediaPlayer.setOption(OPT_CATEGORY_PLAYER, "sync-av-start", 0L);
            // The two low-delay cases differ only here: the low-delay host gets sync type 1 and
            // rtsp gets 2.
            mIjkMediaPlayer.setOption(OPT_CATEGORY_PLAYER, "sync-av-type",
                    isLowDelayLive ? 1 : 2);
            mIjkMediaPlayer.setOption(OPT_CATEGORY_PLAYER, "live-stream", 1L);
            mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
            mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "avioflags", "direct");
            mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "flush_packets", 1);
        } else {
            // Non-live playback allows 3 * 1000 * 1000 = 3000000 of analysis and a buffer of 15 *
            // 1024 * 1024 = 15728640 bytes.
            mIjkMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "analyzeduration", 3 * 1000 * 1000);
            mIjkMediaPlayer.setOption(OPT_CATEGORY_PLAYER, "max-buffer-size", 15 * 1024 * 1024);
        }
    }


}
